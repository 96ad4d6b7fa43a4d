/*
 * Builds the search form screen with name, surname and location fields, a search button, a toolbar
 * and a banner ad. Tapping search needs a name or a surname. It then starts SearchResultActivity
 * with "searching_name" and "searching_location" extras, which that activity reads in its
 * onCreate. A background thread saves the Twitter token while the form is in use. The lifecycle
 * overrides pass pause, resume and destroy on to the ad view.
 */
package com.lornetec.Controller.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lornetec.Constants.GeneralValues;
import com.lornetec.Controller.BaseActivity;
import com.lornetec.Controller.BaseApplication;
import com.lornetec.R;
import com.lornetec.Utility.BannerAdListenerHelper;
import com.lornetec.Utility.EventSender;
import com.lornetec.Utility.ToolbarHelper;
import com.lornetec.Utility.TwitterHelper;

/**
 * Bu sınıf uygulamanın ana ekranını oluşturuyor.
 *
 */

public class MainActivity extends BaseActivity
{
    /**
     * These typefaces are created once in BaseApplication.onCreate and only fetched here.
     */
    private Typeface regularFont;

    private Typeface boldFont;

    /**
     * Kept so the click listener can build its Toast from the activity.
     */
    private Context context;

    private AdView bannerAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        AdRequest adRequest = new AdRequest.Builder().build();

        regularFont = BaseApplication.getInstance().getRegularTypeFace();

        boldFont = BaseApplication.getInstance().getBoldTypeFace();

        context = this;

        final EditText nameEditText = findViewById(R.id.name_edit_text);

        final EditText surnameEditText = findViewById(R.id.surname_edit_text);

        final EditText locationEditText = findViewById(R.id.location_edit_text);

        Button searchButton = findViewById(R.id.search_button);

        Toolbar myToolbar = findViewById(R.id.my_toolbar);

        bannerAdd = findViewById(R.id.banner_add);

        nameEditText.setTypeface(regularFont);

        locationEditText.setTypeface(regularFont);

        searchButton.setTypeface(boldFont);

        // Any failure while wiring or loading the ad only sends an event labelled with the
        // activity name, and the form still loads.
        try
        {
            BannerAdListenerHelper bannerAdListenerHelper = new BannerAdListenerHelper(this.getActivityName());

            bannerAdd.setAdListener(bannerAdListenerHelper.produceBannerAdListener());

            bannerAdd.loadAd(adRequest);
        }
        catch(Exception e)
        {
            EventSender.sendEventWithLabel("BannerAdException", this.getActivityName());
        }

        // A toolbar setup failure is printed, reported and logged under the app tag, and the
        // screen carries on without the title.
        try
        {
            ToolbarHelper.setUpActionBar(this, myToolbar, this.getResources().getString(R.string.main_activity_title), false);
        }
        catch(Exception e)
        {
            e.printStackTrace();

            EventSender.sendEvent("ToolbarSetupException");

            Log.e(GeneralValues.APP_TAG, "MainActivity title resource' u alınamadı.");
        }

        searchButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String searchingName = nameEditText.getText().toString();

                String searchingSurName = surnameEditText.getText().toString();

                String searchingLocation = locationEditText.getText().toString();

                // The search runs when at least one of name or surname is non-empty, so a location
                // on its own is rejected with the error Toast.
                if(!searchingName.equals("") || !searchingSurName.equals(""))
                {
                    Intent searchIntent = new Intent(MainActivity.this, SearchResultActivity.class);

                    // Name and surname are joined with one space, so "Ann" and "Lee" become "Ann
                    // Lee", while "Ann" and "" become "Ann " with a trailing space.
                    searchIntent.putExtra("searching_name", searchingName + " " + searchingSurName);

                    searchIntent.putExtra("searching_location", searchingLocation);

                    EventSender.sendEvent("Search");

                    // The location event is sent only when a location was typed, and its label is
                    // the location text.
                    if(!searchingLocation.equals(""))
                        EventSender.sendEventWithLabel("SearchWithLocation", searchingLocation);

                    startActivity(searchIntent);
                }
                else
                {
                    EventSender.sendEvent("SearchWithBlankFieldsError");

                    Toast.makeText(context,context.getResources().getString(R.string.search_form_error_text),Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Twitter token'ı arka planda alınıp kaydediliyor.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // The thread is started and not waited on, so onCreate returns and the form works
                // whether or not the token has been saved yet.
                new TwitterHelper(MainActivity.this).saveTwitterToken();
            }
        }).start();

    }

    /**
     * The ad is paused before the activity's own pause, and in onResume it is resumed after super,
     * so it does not run while the screen is in the background.
     */
    @Override
    public void onPause()
    {
        if(bannerAdd != null)
            bannerAdd.pause();

        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if(bannerAdd != null)
            bannerAdd.resume();
    }

    /**
     * The ad view is destroyed before super.onDestroy, while the activity still exists.
     */
    @Override
    public void onDestroy()
    {
        if(bannerAdd != null)
            bannerAdd.destroy();

        super.onDestroy();
    }
}
