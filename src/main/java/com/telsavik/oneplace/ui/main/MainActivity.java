/*
 * Activity whose onCreate and onDestroy each run the base-class method first and then throw a
 * NullPointerException through throw null.
 */
package com.telsavik.oneplace.ui.main;

import android.os.Bundle;

import base.BaseActivity;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        throw null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        throw null;
    }
}
