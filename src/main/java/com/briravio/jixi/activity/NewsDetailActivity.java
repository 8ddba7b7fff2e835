package com.briravio.jixi.activity;

import android.os.Bundle;

import com.briravio.common.base.WebviewActivity;
import com.briravio.jixi.http.AppConfig;

/**
 * An item's page (AppConfig.Commen_Url + "id=" + id, the address the comment screen shares) in the
 * web view screen. Extras "title", "id", "note" and "img" (Strings); title, note and img are what
 * WebviewActivity shows and shares.
 */
public class NewsDetailActivity extends WebviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", AppConfig.Commen_Url + "id=" + getIntent().getStringExtra("id"));
        super.onCreate(savedInstanceState);
    }
}
