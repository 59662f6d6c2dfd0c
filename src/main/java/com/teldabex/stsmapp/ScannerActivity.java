/*
 * Creates an activity that sets no layout; onCreate only calls the superclass.
 */
package com.teldabex.stsmapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ScannerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
