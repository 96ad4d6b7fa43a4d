/*
 * Shows the users matching the name and location that MainActivity passes in. onCreate reads the
 * extras and sets up the toolbar and banner ad. It then calls getSearchResults, which queries
 * UserDao on a worker thread and posts the outcome back through a Handler made on the main thread.
 * A non-empty result is bound to the grid through SearchResultGridViewAdapter and the progress
 * overlay is hidden. An empty result shows a Toast and closes the activity. The result list is
 * assigned on the worker thread and read in the posted Runnable.
 */
package com.lornetec.Controller.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lornetec.Adapter.SearchResultGridViewAdapter;
import com.lornetec.Constants.GeneralValues;
import com.lornetec.Controller.BaseActivity;
import com.lornetec.Dao.UserDao;
import com.lornetec.Model.UserModel;
import com.lornetec.R;
import com.lornetec.Utility.BannerAdListenerHelper;
import com.lornetec.Utility.EventSender;
import com.lornetec.Utility.ToolbarHelper;

import java.util.ArrayList;

/**
 * Bu sınıf arama işleminden sonra kişileri grid view vasıtasıyla ekranda gösteriyor.
 *
 */

public class SearchResultActivity extends BaseActivity
{
    /**
     * Used by the posted callback to build the no-result Toast after the search finishes.
     */
    private Context context;

    private String searchingName;

    private String searchingLocation;

    private GridView searchResultGridView;

    /**
     * Assigned on the worker thread and read on the main thread once the Handler runs. The same
     * list object becomes the adapter's data.
     */
    private ArrayList<UserModel> userModelArrayList;

    private SearchResultGridViewAdapter searchResultGridViewAdapter;

    private RelativeLayout progressBarParent;

    private AdView bannerAdd;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_result);

        AdRequest adRequest = new AdRequest.Builder().build();

        context = this;

        // MainActivity builds this as name plus space plus surname, so it can carry a leading or
        // trailing space.
        searchingName = getIntent().getStringExtra("searching_name");

        // May be an empty string when no location was typed; it reaches the DAO unchanged.
        searchingLocation = getIntent().getStringExtra("searching_location");

        Toolbar myToolbar = findViewById(R.id.my_toolbar);

        searchResultGridView = findViewById(R.id.search_result_grid_view);

        progressBarParent = findViewById(R.id.progress_bar_parent);

        bannerAdd = findViewById(R.id.banner_add);

        try
        {
            ToolbarHelper.setUpActionBar(this, myToolbar, this.getResources().getString(R.string.search_result_title_text), true);
        }
        catch(Exception e)
        {
            e.printStackTrace();

            EventSender.sendEvent("ToolbarSetupException");

            Log.e(GeneralValues.APP_TAG, "SearchResultActivity title kurulamadı.");
        }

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

        // Called last so the grid, progress overlay and context fields are set before the posted
        // callback uses them.
        getSearchResults();
    }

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

    @Override
    public void onDestroy()
    {
        if(bannerAdd != null)
            bannerAdd.destroy();

        super.onDestroy();
    }
    private void getSearchResults()
    {
        // Created in onCreate on the main thread, so it is bound to the main looper. Runnables
        // posted to it from the search thread therefore run on the UI thread.
        final Handler searchHandler = new Handler();

        Thread searchThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                UserDao userDao = new UserDao();

                // The blocking search runs here, off the main thread.
                userModelArrayList = userDao.getSearchResults(searchingName, searchingLocation);

                searchHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Any non-empty list counts as success, and the grid is built from it.
                        if(userModelArrayList.size() > 0)
                        {
                            EventSender.sendEvent("SearchSuccess");

                            setUpUI();
                        }
                        else
                        {
                            EventSender.sendEvent("SearchFail");

                            Toast.makeText(context, context.getResources().getString(R.string.no_result_for_search), Toast.LENGTH_SHORT).show();

                            // This already runs on the main thread through the Handler, so
                            // runOnUiThread executes the block at once. finish then closes the
                            // screen and returns to the form that started it.
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    progressBarParent.setVisibility(View.GONE);

                                    searchResultGridView.setVisibility(View.VISIBLE);

                                    finish();
                                }
                            });

                        }
                    }
                });
            }
        });

        searchThread.start();
    }
    /**
     * Called from the Handler callback on the main thread. It builds the adapter over the result
     * list, attaches it to the grid, then hides the progress overlay and shows the grid.
     */
    private void setUpUI()
    {
        searchResultGridViewAdapter = new SearchResultGridViewAdapter(this,
                                                                      R.layout.single_item_search_result,
                                                                      userModelArrayList);

        searchResultGridView.setAdapter(searchResultGridViewAdapter);

        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                progressBarParent.setVisibility(View.GONE);

                searchResultGridView.setVisibility(View.VISIBLE);
            }
        });
    }
}
