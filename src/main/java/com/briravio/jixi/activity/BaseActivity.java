package com.briravio.jixi.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the older screens: a FragmentActivity (getSupportFragmentManager) with the generic
 * findViewById.
 */
public class BaseActivity extends AppCompatActivity {
}
