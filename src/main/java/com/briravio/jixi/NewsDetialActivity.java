package com.briravio.jixi;

import android.os.Bundle;

import com.briravio.common.base.WebviewActivity;

import http.AppConfig;

/**
 * A news item by its id (extra newsId): its page, shown by the app's web view screen.
 */
public class NewsDetialActivity extends WebviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", AppConfig.mainUrl + "apps/index.php?c=show&id=" + getIntent().getStringExtra("newsId"));
        super.onCreate(savedInstanceState);
    }
}
