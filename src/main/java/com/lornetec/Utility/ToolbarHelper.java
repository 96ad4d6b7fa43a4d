/*
 * Installs the given toolbar as the activity's action bar with its built-in title hidden, then
 * shows the page title in the layout's own title view using the app's bold typeface. When a back
 * button is wanted, clicking it logs an event labelled with the activity name and then runs the
 * activity's normal back handling; otherwise the button is hidden. The activity's layout must
 * contain the page_title and back_button views.
 */
package com.lornetec.Utility;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornetec.Controller.BaseActivity;
import com.lornetec.Controller.BaseApplication;
import com.lornetec.R;

/**
 * helper static methods for setting up toolbar
 */
public class ToolbarHelper {
    public static void setUpActionBar(final BaseActivity _activity, Toolbar _myToolbar, String _pageTitle, boolean _hasBackButton){
        TextView pageTitle = _activity.findViewById(R.id.page_title);
        ImageView backButton = _activity.findViewById(R.id.back_button);
        _activity.setSupportActionBar(_myToolbar);
        // Hiding the default title keeps it from showing alongside the custom title view.
        _activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        // set the back button
        if(_hasBackButton){
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is sent before onBackPressed, which may finish the activity.
                    EventSender.sendEventWithLabel("BackButtonPressed", _activity.getActivityName());
                    _activity.onBackPressed();
                }
            });
        }else{
            backButton.setVisibility(View.GONE);
        }
        // set title and its font
        pageTitle.setTypeface(BaseApplication.getInstance().getBoldTypeFace());
        pageTitle.setText(_pageTitle);
    }
}
