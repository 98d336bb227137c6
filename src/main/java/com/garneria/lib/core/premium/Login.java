/*
 * Drives one email and password screen through four modes that show and hide parts of the layout
 * and rebind the main button. Each LoginMode holds the view ids to show and hide, a button title,
 * and an action that calls signIn, signUp or sendResetEmail through the static invoke methods.
 * Requests go to Firebase Auth, and failures come back through the complete listeners or inline
 * callbacks. Success is picked up by the auth state listener, which either switches to the
 * verification mode or opens Sync. That listener is attached only between onStart and onStop.
 */
package com.garneria.lib.core.premium;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.garneria.lib.core.common.activities.BaseActivity;
import com.garneria.lib.core.dialogs.DialogUtils;
import com.garneria.lib.core.LayoutResources;
import com.garneria.lib.core.ViewIds;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * A login screen that offers login via email/password.
 */
public class Login extends BaseActivity{

    private FirebaseAuth auth;
    private FirebaseAuth.AuthStateListener authListener;

    private EditText email;
    private EditText password,
            confirmPassword;
    private AppCompatButton signUpButton,
            forgotPasswordButton,
            backButton;
    private AppCompatButton signOutButton;
    private AppCompatButton sendVerificationButton;

    /**
     * Package visible so the sign-in and sign-up complete listeners can dismiss it.
     */
    ProgressDialog progressDialog;

    private LoginMode mode = LoginMode.ORIGINAL;

    /**
     * Each mode names the ids to make VISIBLE and the ids to make GONE, and an id absent from both
     * keeps whatever visibility it had. For example, moving from ORIGINAL to SIGNUP shows
     * confirm_password_container and back_button and hides forgot_holder, while email and password
     * stay visible.
     */
    enum LoginMode{
        ORIGINAL(new Integer[]{ ViewIds.login_content,
                ViewIds.email,
                ViewIds.password_container,
                ViewIds.forgot_holder },
                new Integer[] { ViewIds.email_verification_layout,
                        ViewIds.confirm_password_container,
                        ViewIds.back_button}, "Login",
                Login::invokeSignIn),
        SIGNUP(new Integer[]{ ViewIds.login_content,
                        ViewIds.email,
                        ViewIds.password_container,
                        ViewIds.confirm_password_container,
                        ViewIds.back_button},
                new Integer[]{ ViewIds.email_verification_layout,
                        ViewIds.forgot_holder}, "Verify Email & SIGN UP",
                Login::invokeSignUp),
        FORGET_PASSWORD(new Integer[]{ViewIds.login_content,
                ViewIds.email,
                ViewIds.back_button},
                new Integer[] {
                        ViewIds.email_verification_layout,
                        ViewIds.confirm_password_container,
                        ViewIds.password_container,
                        ViewIds.forgot_holder}, "RESET PASSWORD",
                Login::invokeResetPassword),
        /**
         * Used when a signed-in user has not verified their email. It swaps login_content for the
         * verification layout and keeps sign-in as the button action.
         */
        EMAIL_VERIFICATION(new Integer[]{ ViewIds.email_verification_layout },
                new Integer[] { ViewIds.login_content }, "Login",
                Login::invokeSignIn);

        Integer[] visibleIds;
        Integer[] hiddenIds;
        String title;
        ModeAction action;

        LoginMode(Integer[] visibleIds, Integer[] hiddenIds, String title, ModeAction action) {
            this.visibleIds = visibleIds;
            this.hiddenIds = hiddenIds;
            this.title = title;
            this.action = action;
        }

        /**
         * The context must be the Login activity itself, since it is cast to both
         * AppCompatActivity and Login. Every listed id must exist in its layout, or findViewById
         * returns null and setVisibility throws. The click listener is replaced on each call, so
         * only the latest mode's action runs.
         */
        public void applyTo(Context context){
            for(int id: visibleIds){
                ((AppCompatActivity)context).findViewById(id)
                        .setVisibility(View.VISIBLE);
            }

            for(int id: hiddenIds){
                ((AppCompatActivity)context).findViewById(id)
                        .setVisibility(View.GONE);
            }

            AppCompatButton login = ((AppCompatActivity)context)
                    .findViewById(ViewIds.login_button);
            login.setText(getTitle());
            login.setOnClickListener(view -> action.run((Login)context));
        }

        interface ModeAction {
            void run(Login context);
        }

        public String getTitle() {
            return title;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.login_layout);

        AppBarLayout layout = findViewById(ViewIds.main_appbar);
        // The app bar takes half the screen's pixel height, so a 1920 px screen gives a 960 px
        // bar. The cast assumes the bar sits in a CoordinatorLayout.
        float height = getResources().getDisplayMetrics().heightPixels;
        ((CoordinatorLayout.LayoutParams)layout.getLayoutParams()).height = (int) (height/2);
        Toolbar toolbar = findViewById(ViewIds.main_toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        //create the views
        initViews();

        //On auth changed listener
        auth = FirebaseAuth.getInstance();

        // Firebase calls this when it is registered and again whenever the sign-in state changes,
        // so an already signed-in user skips the form. A null user is ignored, leaving the current
        // mode as it is.
        authListener = firebaseAuth ->  {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if(user != null){
                    if(!user.isEmailVerified()){
                        setMode(LoginMode.EMAIL_VERIFICATION);
                    }
                    else{
                        // goToSync finishes this activity, so going back from Sync does not return
                        // to the login form.
                        goToSync();
                    }
                }
        };


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        auth.addAuthStateListener(authListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //Detach Listener
        if(authListener != null){
            auth.removeAuthStateListener(authListener);
        }
    }

    private void initViews(){
        email = findViewById(ViewIds.email);

        password = findViewById(ViewIds.password);
        confirmPassword = findViewById(ViewIds.confirm_password);

        forgotPasswordButton =  findViewById(ViewIds.forgot_password_button);
        forgotPasswordButton.setOnClickListener(view ->  setMode(LoginMode.FORGET_PASSWORD));

        signUpButton =  findViewById(ViewIds.sign_up_button);
        signUpButton.setOnClickListener(view -> setMode(LoginMode.SIGNUP));

        backButton =  findViewById(ViewIds.back_button);
        backButton.setOnClickListener(view -> setMode(LoginMode.ORIGINAL));

        signOutButton =  findViewById(ViewIds.sign_out);
        // An unverified user is signed out and returns to the login form, as does no user. A
        // verified user goes on to Sync.
        signOutButton.setOnClickListener(view -> {
            FirebaseUser user =
                    FirebaseAuth.getInstance().getCurrentUser();
            if(user != null){
                if(!user.isEmailVerified()){
                    FirebaseAuth.getInstance().signOut();
                    setMode(LoginMode.ORIGINAL);
                }
                else{
                    Login.this.goToSync();
                }
            }
            else{
                setMode(LoginMode.ORIGINAL);
            }
        });

        sendVerificationButton =
                findViewById(ViewIds.send_verification_mail);

        // Only an existing, unverified user gets a mail. The result of the call is not observed,
        // so nothing is shown either way.
        sendVerificationButton.setOnClickListener(view -> {
            FirebaseUser user =
                    FirebaseAuth.getInstance().getCurrentUser();
            if(user != null && !user.isEmailVerified()){
                user.sendEmailVerification();
            }

        });

        // It is not cancellable, so each request path below must dismiss it itself.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait..");
        progressDialog.setCancelable(false);

        // Applying the first mode also binds the login button, which has no listener until a mode
        // is set.
        setMode(LoginMode.ORIGINAL);
    }

    private void signIn(){
        progressDialog.show();
        try {
            // validateInput throws after the dialog is already up, so the catch both dismisses it
            // and shows the message.
            validateInput();
            auth.signInWithEmailAndPassword(email.getText().toString(),
                            password.getText().toString())
                    .addOnCompleteListener(this, new SignInCompleteListener(this));
        } catch (Exception e) {
            progressDialog.dismiss();
            DialogUtils.showMessageDialog(this, e.getMessage());
        }
    }

    private void signUp(){
        // The match check runs before the dialog is shown, so a mismatch returns without touching
        // it. Two empty fields match and are then rejected by validateInput.
        if(!password.getText().toString().equals(confirmPassword.getText().toString()) ){
            DialogUtils.showMessageDialog(this, "Password and Confirm Password should match.");
            return;
        }
        progressDialog.show();
        try {
            validateInput();
            // On success Firebase signs the new account in, so the auth state listener switches to
            // EMAIL_VERIFICATION.
            auth.createUserWithEmailAndPassword(email.getText().toString(), password.getText().toString()).addOnCompleteListener(this, new SignUpCompleteListener(this));
        } catch (Exception e) {
            progressDialog.dismiss();
            DialogUtils.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * Only emptiness is checked, so whitespace-only text passes and any other problem is reported
     * by the Firebase call.
     */
    private void validateInput() throws Exception{
        if(email.getText().toString().isEmpty() || password.getText().toString().isEmpty()){
            throw new Exception("Email and Password cannot be empty");
        }
    }

    private void goToSync(){
        Intent intent = new Intent(Login.this, Sync.class);
        startActivity(intent);
        finish();
    }

    /**
     * The fields are cleared after applyTo, so every mode switch wipes the typed email and
     * passwords, including the switch the auth listener makes.
     */
    private void setMode(LoginMode mode){
        this.mode = mode;
        this.mode.applyTo(this);
        email.setText("");
        password.setText("");
        confirmPassword.setText("");
    }

    /**
     * No emptiness check runs here. A synchronous throw from the request is caught and reported
     * the same way as an asynchronous failure, and every path dismisses the dialog.
     */
    private void sendResetEmail(){
        progressDialog.show();
        try{
            auth.sendPasswordResetEmail(email.getText().toString())
                    .addOnSuccessListener(v -> {
                        progressDialog.dismiss();
                        DialogUtils.showMessageDialog(Login.this, "Mail Sent. Please Follow Instructions in the Mail to Reset Password.");
                    })
                    .addOnFailureListener(e -> {
                        progressDialog.dismiss();
                        DialogUtils.showMessageDialog(Login.this, e.getMessage());
                    });
        }
        catch (Exception ex){
            progressDialog.dismiss();
            DialogUtils.showMessageDialog(Login.this, ex.getMessage());
        }
    }

    /**
     * Static bridges that let the LoginMode constants reach Login's private request methods
     * through method references.
     */
    static void invokeSignIn(Login login){
        login.signIn();
    }
    static void invokeResetPassword(Login login){
        login.sendResetEmail();
    }
    static void invokeSignUp(Login login){
        login.signUp();
    }
}
