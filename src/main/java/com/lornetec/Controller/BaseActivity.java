package com.lornetec.Controller;

import android.support.v7.app.AppCompatActivity;

import com.lornetec.Utility.EventSender;

/**
 * Base of every screen. Its name labels the screen's events, and each time the screen shows, a
 * screen view is sent under that name.
 */
public class BaseActivity extends AppCompatActivity
{
    /**
     * The class's simple name, such as "MainActivity".
     */
    public String getActivityName()
    {
        return getClass().getSimpleName();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        EventSender.sendScreenView(getActivityName());
    }
}
