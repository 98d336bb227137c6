/*
 * Completion callback for account creation started by Login. It dismisses the progress dialog and
 * shows the error on failure, and on success it mails a verification link to the newly created
 * user.
 */
package com.garneria.lib.core.premium;

import com.garneria.lib.core.dialogs.DialogUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class SignUpCompleteListener implements OnCompleteListener<AuthResult> {

    final Login login;

    SignUpCompleteListener(Login login) {
        this.login = login;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        login.progressDialog.dismiss();
        if(!task.isSuccessful()){
            DialogUtils.showMessageDialog(login, task.getException().getMessage());
        }
        else{
            task.getResult().getUser().sendEmailVerification();
        }
    }
}
