package com.briravio.jixi.activity;

import android.os.Bundle;
import android.widget.CalendarView;

/**
 * The calendar of the member centre: a month view that starts at today.
 */
public class CalendarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new CalendarView(this));
    }
}
