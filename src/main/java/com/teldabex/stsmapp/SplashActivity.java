package com.teldabex.stsmapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.NewDesign.MainActivity;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.tasks.LoginTask;
import com.teldabex.stsmapp.views.ProgressDialog;

/**
 * The app's start. It loads the work saved to files, then opens the home screen for a logged-in
 * user, or shows the login form.
 */
public class SplashActivity extends AppCompatActivity {

    private EditText usernameText;
    private EditText passwordText;
    private Button loginButton;
    private ProgressDialog progressDialog = new ProgressDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened and submitted jobs, their photos and the CM and NOC lists come back from the
        // files written before the app was last closed.
        DataModel.getInstance().setData(getApplicationContext());

        if (AppPreferences.getInstance(getApplicationContext()).getLoggedIn()) {
            openMainActivity();
            return;
        }

        setContentView(R.layout.activity_splash);
        usernameText = (EditText) findViewById(R.id.username);
        passwordText = (EditText) findViewById(R.id.password);
        loginButton = (Button) findViewById(R.id.login_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * An empty field is refused here, before anything is sent to the server.
     */
    private void login() {
        String username = usernameText.getText().toString().trim();
        String password = passwordText.getText().toString();
        if (username.isEmpty()) {
            Toast.makeText(SplashActivity.this, "Please enter your username", Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.isEmpty()) {
            Toast.makeText(SplashActivity.this, "Please enter your password", Toast.LENGTH_SHORT).show();
            return;
        }

        loginButton.setEnabled(false);
        progressDialog.showUncancelled("Logging in...", SplashActivity.this);
        new LoginTask(new LoginTask.OnTaskCompleted() {
            @Override
            public void onTaskCompleted(boolean flag, String msg) {
                progressDialog.dismiss();
                loginButton.setEnabled(true);
                if (flag) {
                    openMainActivity();
                } else {
                    Toast.makeText(SplashActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            }
        }, getApplicationContext(), username, password).execute();
    }

    private void openMainActivity() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        // Finishing removes the splash screen, so Back from the home screen leaves the app.
        finish();
    }
}
