// Stand-in for FirebaseAuth (e-mail/password sign-in): accounts are held in memory in this process; sign-up, sign-in, sign-out, verification mail and password reset work against them, and auth-state listeners hear of each sign-in and sign-out on the main thread. setEmailVerified is the test hook that stands for the user following the verification mail.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    /** One account: its id, address, password and whether the address has been verified. */
    static final class Account {
        final String uid;
        final String email;
        final String password;
        volatile boolean emailVerified;

        Account(String uid, String email, String password) {
            this.uid = uid;
            this.email = email;
            this.password = password;
        }
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final Map<String, Account> accounts = new HashMap<>();
    private final CopyOnWriteArrayList<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** The listener hears once at once of the current state, and again on every sign-in and sign-out. */
    public void addAuthStateListener(final AuthStateListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.contains(listener)) listener.onAuthStateChanged(this);
        });
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        checkNotEmpty(email);
        checkNotEmpty(password);
        FirebaseUser user;
        synchronized (this) {
            if (!EMAIL.matcher(email).matches()) {
                // Failures here are plain Exceptions with a message, while the real service fails
                // with FirebaseAuthException subclasses that callers can tell apart by type.
                return Tasks.forException(new Exception("That is not a valid email address."));
            }
            if (password.length() < 6) {
                return Tasks.forException(new Exception("The password must have at least 6 characters."));
            }
            String key = email.toLowerCase(Locale.ROOT);
            if (accounts.containsKey(key)) {
                return Tasks.forException(new Exception("An account already exists for this email address."));
            }
            Account account = new Account(UUID.randomUUID().toString().replace("-", ""), email, password);
            accounts.put(key, account);
            user = signIn(account);
        }
        notifyListeners();
        // The task is already complete when returned, while a real sign-up task completes later;
        // the listeners still hear of it afterwards, on the main thread.
        return Tasks.forResult(new AuthResult(user));
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        checkNotEmpty(email);
        checkNotEmpty(password);
        FirebaseUser user;
        synchronized (this) {
            Account account = accounts.get(email.toLowerCase(Locale.ROOT));
            if (account == null) {
                return Tasks.forException(new Exception("No account exists for this email address."));
            }
            if (!account.password.equals(password)) {
                return Tasks.forException(new Exception("The password is wrong for this account."));
            }
            user = signIn(account);
        }
        notifyListeners();
        return Tasks.forResult(new AuthResult(user));
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        checkNotEmpty(email);
        synchronized (this) {
            if (!accounts.containsKey(email.toLowerCase(Locale.ROOT))) {
                return Tasks.forException(new Exception("No account exists for this email address."));
            }
        }
        // No mail leaves the device; this log line is the only record of the request.
        Log.i("FirebaseAuth", "password reset mail sent to " + email);
        return Tasks.forResult(null);
    }

    /** Nobody is signed in afterwards; listeners hear of it as of a sign-in. */
    public void signOut() {
        synchronized (this) {
            currentUser = null;
        }
        notifyListeners();
    }

    /** Tests only: the user has followed the verification link sent to this address. */
    public static void setEmailVerified(String email) {
        synchronized (INSTANCE) {
            Account account = INSTANCE.accounts.get(email.toLowerCase(Locale.ROOT));
            if (account != null) account.emailVerified = true;
        }
    }

    /** The user object keeps the verification state of its sign-in, as a signed-in user does until reloaded. */
    private FirebaseUser signIn(Account account) {
        currentUser = new FirebaseUser(account, account.emailVerified);
        return currentUser;
    }

    private void notifyListeners() {
        for (final AuthStateListener listener : listeners) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listeners.contains(listener)) listener.onAuthStateChanged(this);
            });
        }
    }

    private static void checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("An empty email address or password was given.");
        }
    }
}
