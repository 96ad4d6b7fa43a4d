/*
 * Shows one user's profiles on four social networks, and opens the chosen profile once a
 * full-screen ad has closed or failed to load. onCreate binds the views and then calls
 * getUserProfiles. That method runs two background lookups in turn, first the profile list and
 * then a numeric Twitter id, and hands each result back to the main thread. setUpUI then fills the
 * screen from the first list entry. A tap on a network calls openFullScreenAd, whose ad callbacks
 * build the Intent through deepLinkToProfile, and the static
 * BaseApplication.isProfileActivityVisible flag decides whether they still navigate.
 */
package com.lornetec.Controller.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lornetec.Constants.GeneralValues;
import com.lornetec.Controller.BaseActivity;
import com.lornetec.Controller.BaseApplication;
import com.lornetec.Dao.TwitterDao;
import com.lornetec.Dao.UserDao;
import com.lornetec.Model.UserModel;
import com.lornetec.R;
import com.lornetec.Utility.BannerAdListenerHelper;
import com.lornetec.Utility.EventSender;
import com.lornetec.Utility.ToolbarHelper;

import java.util.ArrayList;

/**
 * Every view field below is bound once in onCreate. setUpUI and the ad callbacks later read these
 * fields on the main thread only.
 */
public class ProfilesActivity extends BaseActivity
{
    /**
     * Set to this activity in onCreate, and passed to each Glide call in setUpUI, which ties the
     * image loads to this activity.
     */
    private Context context;
    /**
     * Bold is applied to the four name views and regular to every description and count view.
     */
    private Typeface regularFont;
    private Typeface boldFont;

    //region Layout
    private Toolbar myToolbar;
    private ImageView facebookProfilePic;
    private TextView facebookProfileName;
    private TextView facebookDescription;
    private LinearLayout facebookClickableArea;
    private ImageView twitterProfilePic;
    private TextView twitterProfileName;
    private TextView twitterDescription;
    private TextView twitterTweetsCount;
    private TextView twitterFollowerCount;
    private TextView twitterFollowsCount;
    private ImageView twitterProtectedIcon;
    private LinearLayout twitterClickableArea;
    private ImageView instagramProfilePic;
    private TextView instagramProfileName;
    private TextView instagramDescription;
    private TextView instagramPostCount;
    private TextView instagramFollowerCount;
    private TextView instagramFollowsCount;
    private ImageView instagramProtectedIcon;
    private LinearLayout instagramClickableArea;
    private ImageView swarmProfilePic;
    private TextView swarmProfileName;
    private TextView swarmDescription;
    private TextView swarmFriendsCount;
    private TextView swarmCheckInCount;
    private TextView swarmPhotoCount;
    private LinearLayout foursquareClickableArea;
    private RelativeLayout facebookInfoParent;
    private TextView facebookErrorText;
    private RelativeLayout twitterInfoParent;
    private TextView twitterErrorText;
    private RelativeLayout foursquareInfoParent;
    private TextView foursquareErrorText;
    private RelativeLayout instagramInfoParent;
    private TextView instagramErrorText;
    /**
     * Overlay that is visible while the profiles load and again while a full-screen ad loads.
     * setUpUI, the ad callbacks and onResume hide it.
     */
    private RelativeLayout progressBarParent;
    private LinearLayout profilesHolder;
    private AdView bannerAdd;
    /**
     * Created once in onCreate but loaded only when the user taps a network. The same
     * fullScreenAdRequest is passed to every load.
     */
    private InterstitialAd fullScreenAd;
    private AdRequest fullScreenAdRequest;
    //endregion

    //Business Logic
    private String userId;
    /**
     * Written by the background thread in getUserProfiles and read on the main thread only after
     * the post back. Only element 0 is ever used.
     */
    private ArrayList<UserModel> userModelArrayList;
    /**
     * Filled by the second background lookup. An empty string means no id was found, and
     * deepLinkTwitter then falls back to the web profile URL.
     */
    private String userTwitterId;
    /**
     * Stays true until setUpUI has finished, so onResume never hides the loading overlay before
     * the profiles are on screen.
     */
    private boolean isActivityFirstOpen = true;

    //region onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profiles);
        // Set before anything else, so ad callbacks that arrive later treat this screen as
        // visible.
        BaseApplication.isProfileActivityVisible = true;
        final AdRequest bannerAdRequest = new AdRequest.Builder().build();
        fullScreenAdRequest = new AdRequest.Builder().build();
        context = this;

        // The id passed by the caller keys the profile lookup, the Swarm deep link and the
        // "UserDeepLinked" event.
        userId = getIntent().getStringExtra("user_id");

        regularFont = BaseApplication.getInstance().getRegularTypeFace();
        boldFont = BaseApplication.getInstance().getBoldTypeFace();
        myToolbar = findViewById(R.id.my_toolbar);
        facebookProfilePic = findViewById(R.id.facebook_profile_pic);
        facebookProfileName = findViewById(R.id.facebook_profile_name);
        facebookDescription = findViewById(R.id.facebook_description);
        twitterProfilePic = findViewById(R.id.twitter_profile_pic);
        twitterProfileName = findViewById(R.id.twitter_profile_name);
        twitterDescription = findViewById(R.id.twitter_description);
        twitterTweetsCount = findViewById(R.id.twitter_tweet_count);
        twitterFollowerCount = findViewById(R.id.twitter_follower_count);
        twitterFollowsCount = findViewById(R.id.twitter_follows_count);
        twitterProtectedIcon = findViewById(R.id.twitter_protected_icon);
        instagramProfilePic = findViewById(R.id.instagram_profile_pic);
        instagramProfileName = findViewById(R.id.instagram_profile_name);
        instagramDescription = findViewById(R.id.instagram_description);
        instagramPostCount = findViewById(R.id.instagram_post_count);
        instagramFollowerCount = findViewById(R.id.instagram_follower_count);
        instagramFollowsCount = findViewById(R.id.instagram_follows_count);
        instagramProtectedIcon = findViewById(R.id.instagram_protected_icon);
        swarmProfilePic = findViewById(R.id.swarm_profile_pic);
        swarmProfileName = findViewById(R.id.swarm_profile_name);
        swarmDescription = findViewById(R.id.swarm_description);
        swarmFriendsCount = findViewById(R.id.swarm_friends_count);
        swarmCheckInCount = findViewById(R.id.swarm_checkin_count);
        swarmPhotoCount = findViewById(R.id.swarm_photo_count);
        facebookInfoParent = findViewById(R.id.facebook_profile_info_parent);
        facebookErrorText = findViewById(R.id.facebook_error_text);
        twitterInfoParent = findViewById(R.id.twitter_profile_info_parent);
        twitterErrorText = findViewById(R.id.twitter_error_text);
        foursquareInfoParent = findViewById(R.id.foursquare_profile_info_parent);
        foursquareErrorText = findViewById(R.id.foursquare_error_text);
        instagramInfoParent = findViewById(R.id.instagram_profile_info_parent);
        instagramErrorText = findViewById(R.id.instagram_error_text);
        facebookClickableArea = findViewById(R.id.facebook_clickable_area);
        twitterClickableArea = findViewById(R.id.twitter_clickable_area);
        instagramClickableArea = findViewById(R.id.instagram_clickable_area);
        foursquareClickableArea = findViewById(R.id.foursquare_clickable_area);

        profilesHolder = findViewById(R.id.profiles_holder);

        progressBarParent = findViewById(R.id.progress_bar_parent);
        bannerAdd = findViewById(R.id.banner_add);

        facebookProfileName.setTypeface(boldFont);
        facebookDescription.setTypeface(regularFont);
        twitterProfileName.setTypeface(boldFont);
        twitterDescription.setTypeface(regularFont);
        twitterTweetsCount.setTypeface(regularFont);
        twitterFollowerCount.setTypeface(regularFont);
        twitterFollowsCount.setTypeface(regularFont);
        instagramProfileName.setTypeface(boldFont);
        instagramDescription.setTypeface(regularFont);
        instagramPostCount.setTypeface(regularFont);
        instagramFollowerCount.setTypeface(regularFont);
        instagramFollowsCount.setTypeface(regularFont);
        swarmProfileName.setTypeface(boldFont);
        swarmDescription.setTypeface(regularFont);
        swarmFriendsCount.setTypeface(regularFont);
        swarmCheckInCount.setTypeface(regularFont);
        swarmPhotoCount.setTypeface(regularFont);

        // A banner failure is only reported as an event. The rest of the screen still sets up.
        try
        {
            BannerAdListenerHelper bannerAdListenerHelper = new BannerAdListenerHelper(getActivityName());
            bannerAdd.setAdListener(bannerAdListenerHelper.produceBannerAdListener());
            bannerAdd.loadAd(bannerAdRequest);
        }
        catch (Exception ex)
        {
            EventSender.sendEventWithLabel("BannerAdException", getActivityName());
        }

        // The interstitial gets its unit id here but no request yet. Loading waits for a tap in
        // openFullScreenAd.
        fullScreenAd = new InterstitialAd(this);
        fullScreenAd.setAdUnitId(getString(R.string.full_scree_add_unit_id));

        try
        {
            // The title starts empty; setUpUI sets it again with the user's name once the data
            // arrives.
            ToolbarHelper.setUpActionBar(this, myToolbar, "", true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            EventSender.sendEvent("ToolbarSetupException");
            Log.e(GeneralValues.APP_TAG, "ProfilesActivity title kurulamadı.");
        }
        // Must come after every view is bound, because the chain it starts ends in setUpUI, which
        // touches all of them.
        getUserProfiles();
    }
    //endregion

    //region Lifecycle methods
    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // The banner is paused before super.onPause, and resumed again after super.onResume below.
        if (bannerAdd != null) {
            bannerAdd.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        // Set true again on every resume, so it matches whether this activity is in use while ad
        // callbacks run.
        BaseApplication.isProfileActivityVisible = true;
        super.onResume();

        if (bannerAdd != null) {
            bannerAdd.resume();
        }
        // After the first load, coming back here clears the overlay that openFullScreenAd left
        // showing, for example on return from the opened profile app.
        if (!isActivityFirstOpen)
            progressBarParent.setVisibility(View.GONE);
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        // The only place the flag turns false. A paused activity keeps it true.
        BaseApplication.isProfileActivityVisible = false;
        if (bannerAdd != null) {
            bannerAdd.destroy();
        }
        super.onDestroy();
    }
    //endregion

    //region private void getUserProfiles()
    private void getUserProfiles()
    {
        // Created on the main thread, since onCreate calls this method. Its posts therefore run
        // there, which the view changes in setUpUI require.
        final Handler profilesHandler = new Handler();
        final Thread profilesThread = new Thread(new Runnable() {
            public void run() {
                UserDao userDao = new UserDao();
                // The network lookup runs on the background thread so the main thread is not
                // blocked while it waits.
                userModelArrayList = userDao.getUserProfiles(userId);

                profilesHandler.post(new Runnable() {
                    public void run()
                    {
                        // An empty list ends the screen with a toast. No Twitter lookup starts and
                        // setUpUI never runs.
                        if (userModelArrayList.size() == 0)
                        {
                            EventSender.sendEvent("GetProfilesFail");
                            Toast.makeText(ProfilesActivity.this, getResources().getString(R.string.error_text), Toast.LENGTH_LONG).show();
                            finish();
                        }
                        else
                        {
                            EventSender.sendEvent("GetProfilesSuccess");

                            // The second lookup waits for the first, because it needs the Twitter
                            // name from element 0.
                            final Handler twitterHandler = new Handler();
                            final Thread twitterThread = new Thread(new Runnable() {
                                public void run() {
                                    TwitterDao twitterDao = new TwitterDao();
                                    // The handle is passed without "@": for example "@example"
                                    // becomes "example".
                                    userTwitterId = twitterDao.getTwitterUserId(userModelArrayList.get(0).twitterModel.Name.replace("@", ""));

                                    twitterHandler.post(new Runnable() {
                                        public void run()
                                        {
                                            // Both outcomes go on to setUpUI. A missing id only
                                            // changes which link deepLinkTwitter builds later.
                                            if (!userTwitterId.equals(""))
                                            {
                                                EventSender.sendEvent("GetTwitterIdSuccess");
                                            }
                                            else
                                            {
                                                EventSender.sendEvent("GetTwitterIdFail");
                                            }

                                            // Runs only after both background results are stored,
                                            // so every field it reads has been set.
                                            setUpUI();
                                        }
                                    });
                                }
                            });
                            twitterThread.start();
                        }
                    }
                });
            }
        });
        profilesThread.start();
    }
    //endregion

    //region private void setUpUI()
    private void setUpUI()
    {
        try
        {
            // The toolbar title becomes the user's NameSurname. A failure is only logged, and the
            // empty title from onCreate stays.
            ToolbarHelper.setUpActionBar(this, myToolbar, userModelArrayList.get(0).NameSurname, true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            EventSender.sendEvent("ToolbarSetupException");
            Log.e(GeneralValues.APP_TAG, "ProfilesActivity title kurulamadı.");
        }

        // Each network's PhotoUrl decides its whole section. An empty URL hides the info block and
        // shows the error text, and no click listener is attached for that network.
        String facebookProfilePhotoUrl = userModelArrayList.get(0).facebookModel.PhotoUrl;
        String twitterProfilePhotoUrl = userModelArrayList.get(0).twitterModel.PhotoUrl;
        String instagramProfilePhotoUrl = userModelArrayList.get(0).instagramModel.PhotoUrl;
        String foursquareProfilePhotoUrl = userModelArrayList.get(0).foursquareModel.PhotoUrl;

        if (facebookProfilePhotoUrl.equals(""))
        {
            EventSender.sendEvent("FacebookNotFound");
            facebookInfoParent.setVisibility(View.GONE);
            facebookErrorText.setVisibility(View.VISIBLE);
        }
        else
        {
            EventSender.sendEvent("FacebookFound");

            try
            {
                // Shows the placeholder until the photo arrives and skips the fade-in.
                // DiskCacheStrategy.SOURCE keeps the downloaded original on disk. A failure is
                // only reported, and the placeholder stays.
                Glide
                        .with(context)
                        .load(facebookProfilePhotoUrl)
                        .placeholder(R.drawable.default_profile_photo)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(facebookProfilePic);
            }
            catch (Exception e)
            {
                EventSender.sendEvent("GlideException");
            }

            // The literal text "null" marks a missing value. Names and descriptions then turn
            // INVISIBLE, keeping their space, while the count views below turn GONE and collapse.
            if (!userModelArrayList.get(0).facebookModel.Name.equals("null"))
                facebookProfileName.setText(userModelArrayList.get(0).facebookModel.Name);
            else
            {
                EventSender.sendEventWithLabel("ProfileNullData", "FacebookName");
                facebookProfileName.setVisibility(View.INVISIBLE);
            }

            // Only the Facebook description goes through replaceTurkishCharacters. The
            // descriptions of the other three networks are shown as given.
            if (!userModelArrayList.get(0).facebookModel.Description.equals("null"))
                facebookDescription.setText(replaceTurkishCharacters(userModelArrayList.get(0).facebookModel.Description));
            else
            {
                EventSender.sendEventWithLabel("ProfileNullData", "FacebookDescription");
                facebookDescription.setVisibility(View.INVISIBLE);
            }

            // Attached only when the profile exists, so a tap on a network without a photo URL
            // does nothing.
            facebookClickableArea.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    EventSender.sendEvent("FacebookClicked");
                    openFullScreenAd("Facebook");
                }
            });
        }

        if (twitterProfilePhotoUrl.equals(""))
        {
            EventSender.sendEvent("TwitterNotFound");
            twitterInfoParent.setVisibility(View.GONE);
            twitterErrorText.setVisibility(View.VISIBLE);
        }
        else
        {
            EventSender.sendEvent("TwitterFound");

            try
            {
                Glide
                        .with(context)
                        .load(twitterProfilePhotoUrl)
                        .placeholder(R.drawable.default_profile_photo)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(twitterProfilePic);
            }
            catch (Exception e)
            {
                EventSender.sendEvent("GlideException");
            }

            if (!userModelArrayList.get(0).twitterModel.Name.equals("null"))
                twitterProfileName.setText(userModelArrayList.get(0).twitterModel.Name);
            else
            {
                EventSender.sendEventWithLabel("ProfileNullData", "TwitterName");
                twitterProfileName.setVisibility(View.INVISIBLE);
            }

            if (!userModelArrayList.get(0).twitterModel.Description.equals("null"))
                twitterDescription.setText(userModelArrayList.get(0).twitterModel.Description);
            else
            {
                EventSender.sendEventWithLabel("ProfileNullData", "TwitterDescription");
                twitterDescription.setVisibility(View.INVISIBLE);
            }

            // Counts arrive as strings and are placed into format resources. For example, a
            // TweetsCount of "250" fills the placeholder of profiles_twitter_tweet_count_text.
            if (!userModelArrayList.get(0).twitterModel.TweetsCount.equals("null"))
            {
                twitterTweetsCount.setText(getResources().getString(R.string.profiles_twitter_tweet_count_text, userModelArrayList.get(0).twitterModel.TweetsCount));
            }
            else
            {
                EventSender.sendEventWithLabel("ProfileNullData", "TwitterTweetCount");
                twitterTweetsCount.setVisibility(View.GONE);
            }

            if (!userModelArrayList.get(0).twitterModel.FollowersCount.equals("null"))
            {
                twitterFollowerCount.setText(getResources().getString(R.string.profiles_twitter_followers_count_text, userModelArrayList.get(0).twitterModel.FollowersCount));
            }
            else
            {
                EventSender.sendEventWithLabel("ProfileNullData", "TwitterFollowerCount");
                twitterFollowerCount.setVisibility(View.GONE);
            }

            if (!userModelArrayList.get(0).twitterModel.FollowingsCount.equals("null"))
            {
                twitterFollowsCount.setText(getResources().getString(R.string.profiles_twitter_following_count_text, userModelArrayList.get(0).twitterModel.FollowingsCount));
            }
            else
            {
                EventSender.sendEventWithLabel("ProfileNullData", "TwitterFollowingCount");
                twitterFollowsCount.setVisibility(View.GONE);
            }

            // For a protected account, the lock icon is tinted light grey. SRC_IN keeps the icon's
            // shape and replaces its colour. The icon is made visible even if the tinting step
            // throws.
            if (userModelArrayList.get(0).twitterModel.IsProtected)
            {
                EventSender.sendEvent("TwitterProtected");

                try
                {
                    Drawable protectedDrawable = ContextCompat.getDrawable(this, R.drawable.protected_icon);
                    protectedDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.light_grey), PorterDuff.Mode.SRC_IN));
                    twitterProtectedIcon.setImageDrawable(protectedDrawable);
                }
                catch (Exception ex)
                {

                }

                twitterProtectedIcon.setVisibility(View.VISIBLE);
            }

            twitterClickableArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventSender.sendEvent("TwitterClicked");
                    openFullScreenAd("Twitter");
                }
            });
        }

        // Follows the same rules as the Twitter block, with PhotosCount shown as the post count
        // and IsProtected shown as the same grey lock.
        if (instagramProfilePhotoUrl.equals(""))
        {
            EventSender.sendEvent("InstagramNotFound");
            instagramInfoParent.setVisibility(View.GONE);
            instagramErrorText.setVisibility(View.VISIBLE);
        }
        else
        {
            EventSender.sendEvent("InstagramFound");

            try
            {
                Glide
                        .with(context)
                        .load(instagramProfilePhotoUrl)
                        .placeholder(R.drawable.default_profile_photo)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(instagramProfilePic);
            }
            catch (Exception e)
            {
                EventSender.sendEvent("GlideException");
            }

            if (!userModelArrayList.get(0).instagramModel.Name.equals("null"))
                instagramProfileName.setText(userModelArrayList.get(0).instagramModel.Name);
            else
            {
                EventSender.sendEventWithLabel("ProfileNullData", "InstagramName");
                instagramProfileName.setVisibility(View.INVISIBLE);
            }

            if (!userModelArrayList.get(0).instagramModel.Description.equals("null"))
                instagramDescription.setText(userModelArrayList.get(0).instagramModel.Description);
            else
            {
                EventSender.sendEventWithLabel("ProfileNullData", "InstagramDescription");
                instagramDescription.setVisibility(View.INVISIBLE);
            }

            if (!userModelArrayList.get(0).instagramModel.PhotosCount.equals("null"))
            {
                instagramPostCount.setText(getResources().getString(R.string.profiles_instagram_post_count_text, userModelArrayList.get(0).instagramModel.PhotosCount));
            }
            else
            {
                EventSender.sendEventWithLabel("ProfileNullData", "InstagramPostCount");
                instagramPostCount.setVisibility(View.GONE);
            }

            if (!userModelArrayList.get(0).instagramModel.FollowersCount.equals("null"))
            {
                instagramFollowerCount.setText(getResources().getString(R.string.profiles_instagram_follower_count_text, userModelArrayList.get(0).instagramModel.FollowersCount));
            }
            else
            {
                EventSender.sendEventWithLabel("ProfileNullData", "InstagramFollowerCount");
                instagramFollowerCount.setVisibility(View.GONE);
            }

            if (!userModelArrayList.get(0).instagramModel.FollowingsCount.equals("null"))
            {
                instagramFollowsCount.setText(getResources().getString(R.string.profiles_instagram_follows_count_text, userModelArrayList.get(0).instagramModel.FollowingsCount));
            }
            else
            {
                EventSender.sendEventWithLabel("ProfileNullData", "InstagramFollowingCount");
                instagramFollowsCount.setVisibility(View.GONE);
            }

            if (userModelArrayList.get(0).instagramModel.IsProtected)
            {
                EventSender.sendEvent("InstagramProtected");

                try
                {
                    Drawable protectedDrawable = ContextCompat.getDrawable(this, R.drawable.protected_icon);
                    protectedDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, R.color.light_grey), PorterDuff.Mode.SRC_IN));
                    instagramProtectedIcon.setImageDrawable(protectedDrawable);
                }
                catch (Exception ex)
                {

                }

                instagramProtectedIcon.setVisibility(View.VISIBLE);
            }

            instagramClickableArea.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    EventSender.sendEvent("InstagramClicked");
                    openFullScreenAd("Instagram");
                }
            });
        }

        // The Swarm section reads foursquareModel and uses the same hide and show rules, plus a
        // photo count that can come from the photo list.
        if (foursquareProfilePhotoUrl.equals(""))
        {
            EventSender.sendEvent("SwarmNotFound");
            foursquareInfoParent.setVisibility(View.GONE);
            foursquareErrorText.setVisibility(View.VISIBLE);
        }
        else
        {
            EventSender.sendEvent("SwarmFound");

            try
            {
                Glide
                        .with(context)
                        .load(foursquareProfilePhotoUrl)
                        .placeholder(R.drawable.default_profile_photo)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(swarmProfilePic);
            }
            catch (Exception e)
            {
                EventSender.sendEvent("GlideException");
            }

            if (!userModelArrayList.get(0).foursquareModel.Name.equals("null"))
                swarmProfileName.setText(userModelArrayList.get(0).foursquareModel.Name);
            else
            {
                EventSender.sendEventWithLabel("ProfileNullData", "SwarmName");
                swarmProfileName.setVisibility(View.INVISIBLE);
            }

            if (!userModelArrayList.get(0).foursquareModel.Description.equals("null"))
                swarmDescription.setText(userModelArrayList.get(0).foursquareModel.Description);
            else
            {
                EventSender.sendEventWithLabel("ProfileNullData", "SwarmDescription");
                swarmDescription.setVisibility(View.INVISIBLE);
            }

            if (!userModelArrayList.get(0).foursquareModel.FriendsCount.equals("null"))
            {
                swarmFriendsCount.setText(getResources().getString(R.string.profiles_foursquare_friend_count_text, userModelArrayList.get(0).foursquareModel.FriendsCount));
            }
            else
            {
                EventSender.sendEventWithLabel("ProfileNullData", "SwarmFriendsCount");
                swarmFriendsCount.setVisibility(View.GONE);
            }

            if (!userModelArrayList.get(0).foursquareModel.CheckinCount.equals("null"))
            {
                swarmCheckInCount.setText(getResources().getString(R.string.profiles_foursquare_checkin_count_text, userModelArrayList.get(0).foursquareModel.CheckinCount));
            }
            else
            {
                EventSender.sendEventWithLabel("ProfileNullData", "SwarmCheckInCount");
                swarmCheckInCount.setVisibility(View.GONE);
            }

            // A worked case: PhotosCount "null" with three photos in the list sends the event and
            // shows "3". PhotosCount "12" with an empty list shows "12". With neither, the view is
            // hidden.
            if (!userModelArrayList.get(0).foursquareModel.PhotosCount.equals("null") || userModelArrayList.get(0).foursquareModel.Photos.size() > 0)
            {
                // The photo list size takes precedence over the reported count
                if (userModelArrayList.get(0).foursquareModel.Photos.size() > 0)
                {
                    // A reported count of "null" is checked before the list size replaces it.
                    if (userModelArrayList.get(0).foursquareModel.PhotosCount.equals("null"))
                    {
                        EventSender.sendEvent("SwarmPhotoCountNullButArraySizeNotZero");
                    }

                    // The count is written back into the model itself, so later reads of this
                    // model see the list size in place of the reported count.
                    userModelArrayList.get(0).foursquareModel.PhotosCount = String.valueOf(userModelArrayList.get(0).foursquareModel.Photos.size());
                }

                swarmPhotoCount.setText(getResources().getString(R.string.profiles_foursquare_photo_count_text, userModelArrayList.get(0).foursquareModel.PhotosCount));
            }
            else
            {
                EventSender.sendEventWithLabel("ProfileNullData", "SwarmPhotoCount");
                swarmPhotoCount.setVisibility(View.GONE);
            }

            foursquareClickableArea.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    EventSender.sendEvent("SwarmClicked");
                    openFullScreenAd("Swarm");
                }
            });
        }

        // Revealed only after all four sections are filled, so the user never sees half-built
        // cards.
        profilesHolder.setVisibility(View.VISIBLE);
        progressBarParent.setVisibility(View.GONE);
        // Makes the overlay take every touch when openFullScreenAd shows it again, so the cards
        // behind it can't be tapped while an ad loads.
        progressBarParent.setClickable(true);

        // From here on, onResume may hide the overlay.
        isActivityFirstOpen = false;
    }
    //endregion

    //region private String replaceTurkishCharacters(String string)
    private String replaceTurkishCharacters(String string)
    {
        // Works on a char array, so the result keeps the input's length. Twelve Turkish letters
        // map to plain ASCII and every other char is left as it is; for example, "güneş" becomes
        // "gunes" and "İ" becomes "I". An empty string comes back empty.
        char[] stringAsCharArray = string.toCharArray();
        for (int i = 0; i < stringAsCharArray.length; i++)
        {
            if (stringAsCharArray[i] == 'ç')
                stringAsCharArray[i] = 'c';
            else if (stringAsCharArray[i] == 'ğ')
                stringAsCharArray[i] = 'g';
            else if (stringAsCharArray[i] == 'ı')
                stringAsCharArray[i] = 'i';
            else if (stringAsCharArray[i] == 'ö')
                stringAsCharArray[i] = 'o';
            else if (stringAsCharArray[i] == 'ş')
                stringAsCharArray[i] = 's';
            else if (stringAsCharArray[i] == 'ü')
                stringAsCharArray[i] = 'u';
            else if (stringAsCharArray[i] == 'Ç')
                stringAsCharArray[i] = 'C';
            else if (stringAsCharArray[i] == 'Ğ')
                stringAsCharArray[i] = 'G';
            else if (stringAsCharArray[i] == 'İ')
                stringAsCharArray[i] = 'I';
            else if (stringAsCharArray[i] == 'Ö')
                stringAsCharArray[i] = 'O';
            else if (stringAsCharArray[i] == 'Ş')
                stringAsCharArray[i] = 'S';
            else if (stringAsCharArray[i] == 'Ü')
                stringAsCharArray[i] = 'U';
        }
        return new String(stringAsCharArray);
    }
    //endregion

    //region private void openFullScreenAd(final String socialNetworkName)
    private void openFullScreenAd(final String socialNetworkName)
    {
        // The overlay blocks further taps until a callback below hides it or onResume runs.
        progressBarParent.setVisibility(View.VISIBLE);

        try
        {
            // A new listener replaces the old one on every tap, so the callbacks always act on the
            // network named by the latest tap.
            fullScreenAd.setAdListener(new AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                    // The ad is shown from the load callback, so it appears only after its content
                    // has arrived.
                    if (fullScreenAd.isLoaded())
                    {
                        fullScreenAd.show();
                    }

                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened()
                {
                    EventSender.sendEvent("FullScreenAdOpened");
                    super.onAdOpened();
                }

                @Override
                public void onAdClosed()
                {
                    EventSender.sendEvent("FullScreenAdClosed");

                    try
                    {
                        // Navigation happens only while the flag says this activity is in use.
                        // Otherwise the listener is removed, so no further callbacks reach this
                        // activity.
                        if (BaseApplication.isProfileActivityVisible)
                        {
                            Intent deepLinkIntent = deepLinkToProfile(ProfilesActivity.this, socialNetworkName);

                            if (deepLinkIntent != null)
                                startActivity(deepLinkIntent);
                            else
                                Toast.makeText(ProfilesActivity.this, getResources().getString(R.string.error_text_2), Toast.LENGTH_LONG).show();

                            // Hidden after startActivity or the toast, so the overlay is gone when
                            // the user comes back.
                            progressBarParent.setVisibility(View.GONE);
                        }
                        else
                        {
                            if (fullScreenAd != null)
                                fullScreenAd.setAdListener(null);
                        }
                    }
                    catch (Exception ex)
                    {
                        // No app opens the link: the error shows and the overlay no longer blocks the screen.
                        Toast.makeText(ProfilesActivity.this, getResources().getString(R.string.error_text_2), Toast.LENGTH_LONG).show();
                        progressBarParent.setVisibility(View.GONE);
                    }

                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int error)
                {
                    // A failed ad load takes the same path as a closed ad, so the profile still
                    // opens when no ad is available.
                    EventSender.sendEvent("FullScreenAdFailedToLoad");

                    try
                    {
                        if (BaseApplication.isProfileActivityVisible)
                        {
                            Intent deepLinkIntent = deepLinkToProfile(ProfilesActivity.this, socialNetworkName);

                            if (deepLinkIntent != null)
                                startActivity(deepLinkIntent);
                            else
                                Toast.makeText(ProfilesActivity.this, getResources().getString(R.string.error_text_2), Toast.LENGTH_LONG).show();

                            progressBarParent.setVisibility(View.GONE);
                        }
                        else
                        {
                            if (fullScreenAd != null)
                                fullScreenAd.setAdListener(null);
                        }
                    }
                    catch (Exception ex)
                    {
                        // No app opens the link: the error shows and the overlay no longer blocks the screen.
                        Toast.makeText(ProfilesActivity.this, getResources().getString(R.string.error_text_2), Toast.LENGTH_LONG).show();
                        progressBarParent.setVisibility(View.GONE);
                    }
                    super.onAdFailedToLoad(error);
                }

                @Override
                public void onAdLeftApplication()
                {
                    // Only recorded; navigating to the profile waits for onAdClosed.
                    EventSender.sendEvent("FullScreenAdClickedByUser");
                    super.onAdLeftApplication();
                }
            });

            // Reuses the request built in onCreate. The listener above must be set first, or the
            // load callbacks would go to the previous one.
            fullScreenAd.loadAd(fullScreenAdRequest);
        }
        catch (Exception ex)
        {

        }
    }
    //endregion

    //region Deeplinks
    private Intent deepLinkToProfile(Context context, String socialNetworkName)
    {
        // A name outside the four handled ones leaves this null, and the callers then show the
        // error_text_2 toast.
        Intent deepLinkIntent = null;

        if (socialNetworkName.equals("Facebook"))
            deepLinkIntent = deepLinkFacebook(context);
        else if (socialNetworkName.equals("Twitter"))
            deepLinkIntent = deepLinkTwitter(context);
        else if (socialNetworkName.equals("Swarm"))
            deepLinkIntent = deepLinkSwarm(context);
        else if (socialNetworkName.equals("Instagram"))
            deepLinkIntent = deepLinkInstagram(context);

        // The event is sent only when a link was built, labelled with the user id and the network
        // name.
        if (deepLinkIntent != null)
            EventSender.sendEventWithActionAndLabel("UserDeepLinked", userId, socialNetworkName);

        return deepLinkIntent;
    }

    private Intent deepLinkFacebook(Context context)
    {
        Intent deepLinkIntent;

        try
        {
            // getPackageInfo throws when the app is not installed, which moves control to the
            // catch and its web URL.
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            String fbid = userModelArrayList.get(0).facebookModel.ProfileUrl.replace("http://facebook.com/", "");
            deepLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/" + fbid));
        }
        catch (Exception e)
        {
            deepLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(userModelArrayList.get(0).facebookModel.ProfileUrl));
        }

        return deepLinkIntent;
    }

    private Intent deepLinkTwitter(Context context)
    {
        Intent deepLinkIntent;

        if (!userTwitterId.equals(""))
        {
            try
            {
                context.getPackageManager().getPackageInfo("com.twitter.android", 0);
                deepLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=" + userTwitterId));
            }
            catch (Exception e)
            {
                deepLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(userModelArrayList.get(0).twitterModel.ProfileUrl));
            }
        }
        else
            deepLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(userModelArrayList.get(0).twitterModel.ProfileUrl));

        return deepLinkIntent;
    }

    private Intent deepLinkSwarm(Context context)
    {
        Intent deepLinkIntent = null;
        String[] userIdParts;
        try
        {
            // The last dash-separated part of userId is the id used in the links: for example,
            // "ab-cd-42" gives "42", and an id without "-" is used whole. If the split throws,
            // null is returned.
            userIdParts = userId.split("-");
        }
        catch (Exception e)
        {
            return null;
        }

        try
        {
            // Tries the Swarm app first, then the Foursquare app, then the web ProfileUrl. If
            // building that last Intent throws, null is returned.
            context.getPackageManager().getPackageInfo("com.foursquare.robin", 0);
            deepLinkIntent = new Intent(Intent.ACTION_VIEW,  Uri.parse("swarm://users/" + userIdParts[userIdParts.length - 1]));
        }
        catch (Exception e)
        {
            try
            {
                context.getPackageManager().getPackageInfo("com.joelapenna.foursquared", 0);
                deepLinkIntent = new Intent(Intent.ACTION_VIEW,  Uri.parse("foursquare://users/" + userIdParts[userIdParts.length - 1]));
            }
            catch (Exception ex)
            {
                try
                {
                    deepLinkIntent = new Intent(Intent.ACTION_VIEW,  Uri.parse(userModelArrayList.get(0).foursquareModel.ProfileUrl));
                }
                catch (Exception exc)
                {

                }
            }
        }

        return deepLinkIntent;
    }

    private Intent deepLinkInstagram(Context context)
    {
        Intent deepLinkIntent;

        try
        {
            context.getPackageManager().getPackageInfo("com.instagram.android", 0);
            deepLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/" + userModelArrayList.get(0).instagramModel.Name.replace("@", "")));
            deepLinkIntent.setPackage("com.instagram.android");
        }
        catch (Exception e)
        {
            // Reached when the Instagram app is not installed; the web ProfileUrl opens in
            // whatever handles it.
            deepLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(userModelArrayList.get(0).instagramModel.ProfileUrl));
        }

        return deepLinkIntent;
    }
    //endregion
}
