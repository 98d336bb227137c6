/*
 * Completion callback for an email and password sign-in started by Login. It dismisses the
 * progress dialog and shows the error on failure; success is left to Login's auth state listener,
 * which moves on.
 */
package com.garneria.lib.core.premium;

import com.garneria.lib.core.dialogs.DialogUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class SignInCompleteListener implements OnCompleteListener<AuthResult> {

    final Login login;

    SignInCompleteListener(Login login) {
        this.login = login;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        login.progressDialog.dismiss();
        if(!task.isSuccessful()){
            DialogUtils.showMessageDialog(login, task.getException().getMessage());
        }

    }
}
