/*
 * Sets no layout and adds nothing beyond the base activity's default creation.
 */
package com.teldabex.stsmapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class CMScannerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
    }
}
