/*
 * Shows the after-image layout and adds no other state, fragments or navigation handling.
 */
package com.teldabex.stsmapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AfterImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_image);
    }
}
