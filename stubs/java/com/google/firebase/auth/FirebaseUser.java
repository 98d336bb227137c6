// Stand-in for FirebaseUser (the signed-in account): id, e-mail and verification state of an in-memory FirebaseAuth account; sending the verification mail is logged.
package com.google.firebase.auth;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final FirebaseAuth.Account account;
    private final boolean emailVerified;

    FirebaseUser(FirebaseAuth.Account account, boolean emailVerified) {
        this.account = account;
        this.emailVerified = emailVerified;
    }

    public String getUid() {
        return account.uid;
    }

    public String getEmail() {
        return account.email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public Task<Void> sendEmailVerification() {
        Log.i("FirebaseAuth", "verification mail sent to " + account.email);
        return Tasks.forResult(null);
    }
}
