/*
 * Opens the profiles screen for a user id under Robolectric. It checks how the backend's profile
 * data is shown, hidden or replaced, and which intent each network's tap starts. loaded polls
 * until the profiles holder turns visible, the sign used here that the data has been bound. open
 * alone is used where the screen is expected to close instead. Which apps are present is set per
 * test with install, so the same profile yields app deep links in one test and web pages in
 * another.
 */
package com.lornetec.Controller.Activity;

import static com.lornetec.AppTestSupport.dispatchedHits;
import static com.lornetec.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lornetec.R;
import com.lornetec.Utility.TwitterHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfilesActivityTest {

    /**
     * The id travels in the "user_id" extra, the same key the search results screen puts on its
     * intent for this screen.
     */
    private ProfilesActivity open(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfilesActivity.class);
        intent.putExtra("user_id", userId);
        return Robolectric.buildActivity(ProfilesActivity.class, intent).setup().get();
    }

    private ProfilesActivity loaded(String userId) throws InterruptedException {
        ProfilesActivity activity = open(userId);
        // The data arrives on a background thread; waitUntil idles the main looper on each pass,
        // so the UI updates posted back to it get to run.
        waitUntil(() -> activity.findViewById(R.id.profiles_holder).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Registers each name with the shadow package manager, so the screen's check for that app
     * finds it installed. Packages not passed stay absent, and those networks take their web
     * fallback.
     */
    private static void install(String... packageNames) {
        for (String packageName : packageNames) {
            PackageInfo packageInfo = new PackageInfo();
            packageInfo.packageName = packageName;
            packageInfo.applicationInfo = new ApplicationInfo();
            packageInfo.applicationInfo.packageName = packageName;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
        }
    }

    /** Taps a section; the interstitial stand-in fails to load and the deep link starts. */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the interstitial's failure callback, which is posted after
        // loadAd returns; only then is the started intent there to read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Every network opens through ACTION_VIEW, whether by app or web page. A tap that started
        // nothing fails here with a NullPointerException rather than an assertion.
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started;
    }

    @Test
    public void profileShowsTheDataAndHidesNullFields() throws Exception {
        ProfilesActivity activity = loaded("abc-42");

        assertEquals("Ali Yilmaz", text(activity, R.id.page_title));
        assertEquals("Ali Yılmaz", text(activity, R.id.facebook_profile_name));
        assertEquals("/aliyilmaz", text(activity, R.id.facebook_description));
        assertEquals("@aliyilmaz", text(activity, R.id.twitter_profile_name));
        assertEquals("Coffee and code", text(activity, R.id.twitter_description));
        assertEquals("1520 tweets", text(activity, R.id.twitter_tweet_count));
        assertEquals("180 following", text(activity, R.id.twitter_follows_count));
        assertEquals(View.VISIBLE, visibility(activity, R.id.twitter_protected_icon));
        assertEquals("85 posts", text(activity, R.id.instagram_post_count));
        // A null field is hidden in one of two ways: a description goes INVISIBLE and keeps its
        // space, while a count goes GONE and frees it.
        assertEquals(View.INVISIBLE, visibility(activity, R.id.instagram_description));
        assertEquals(View.GONE, visibility(activity, R.id.instagram_follows_count));
        assertEquals(View.VISIBLE, visibility(activity, R.id.instagram_protected_icon));
        assertEquals("Ali Y.", text(activity, R.id.swarm_profile_name));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.swarm_description));
        assertEquals("740 check-ins", text(activity, R.id.swarm_checkin_count));
        // The network's error text stays GONE when its data is present, and the progress overlay
        // is gone once loading has ended.
        assertEquals(View.GONE, visibility(activity, R.id.facebook_error_text));
        assertEquals(View.GONE, visibility(activity, R.id.progress_bar_parent));
    }

    @Test
    public void swarmPhotoListReplacesANullCountAndIsReported() throws Exception {
        ProfilesActivity activity = loaded("abc-42");

        // The photo count was null but a list of three photos came with it, so the list size is
        // shown and an event reports the mismatch. The prefix match leaves its action and label
        // unchecked.
        assertEquals("3 photos", text(activity, R.id.swarm_photo_count));
        assertTrue(dispatchedHits().stream().anyMatch(hit ->
                hit.startsWith("{type=event, category=SwarmPhotoCountNullButArraySizeNotZero,")));
    }

    @Test
    public void unlinkedNetworksShowTheirNotFoundText() throws Exception {
        // This user has no Instagram or Foursquare link. Their info blocks go GONE and the
        // not-found texts show, while the linked Twitter block stays visible with its empty fields
        // hidden.
        ProfilesActivity activity = loaded("abc-44");

        assertEquals(View.GONE, visibility(activity, R.id.instagram_profile_info_parent));
        assertEquals(View.VISIBLE, visibility(activity, R.id.instagram_error_text));
        assertEquals(View.GONE, visibility(activity, R.id.foursquare_profile_info_parent));
        assertEquals(View.VISIBLE, visibility(activity, R.id.foursquare_error_text));
        assertEquals(View.VISIBLE, visibility(activity, R.id.twitter_profile_info_parent));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.twitter_description));
        assertEquals(View.GONE, visibility(activity, R.id.twitter_tweet_count));
        assertEquals(View.GONE, visibility(activity, R.id.twitter_protected_icon));
    }

    @Test
    public void unknownIdClosesWithTheErrorText() throws Exception {
        // Uses open rather than loaded, because the holder never turns visible for an unknown id;
        // the test waits for the screen to finish instead.
        ProfilesActivity activity = open("abc-99");

        waitUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.error_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedNetworksOpenTheirInstalledApps() throws Exception {
        // The token is saved before the screen opens, so the lookup of the numeric Twitter user id
        // used by the deep link can succeed.
        new TwitterHelper(RuntimeEnvironment.getApplication()).saveTwitterToken();
        install("com.facebook.katana", "com.twitter.android", "com.instagram.android", "com.foursquare.robin");
        ProfilesActivity activity = loaded("abc-42");

        assertEquals("fb://profile/ali.yilmaz.42", tap(activity, R.id.facebook_clickable_area).getDataString());
        assertEquals("twitter://user?user_id=100042", tap(activity, R.id.twitter_clickable_area).getDataString());
        // Instagram's app link is an http URL pinned to the Instagram package, unlike the custom
        // schemes of the other networks, so the package is checked too.
        Intent instagram = tap(activity, R.id.instagram_clickable_area);
        assertEquals("http://instagram.com/_u/ali.yilmaz", instagram.getDataString());
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals("swarm://users/42", tap(activity, R.id.foursquare_clickable_area).getDataString());
    }

    @Test
    public void tappedNetworksOpenTheirWebPagesWithoutTheApps() throws Exception {
        // No apps are installed, so each tap falls back to the network's web address for the same
        // profile.
        ProfilesActivity activity = loaded("abc-42");

        assertEquals("http://facebook.com/ali.yilmaz.42", tap(activity, R.id.facebook_clickable_area).getDataString());
        assertEquals("https://twitter.com/aliyilmaz", tap(activity, R.id.twitter_clickable_area).getDataString());
        assertEquals("https://instagram.com/ali.yilmaz", tap(activity, R.id.instagram_clickable_area).getDataString());
        assertEquals("https://foursquare.com/user/42", tap(activity, R.id.foursquare_clickable_area).getDataString());
    }

    @Test
    public void twitterOpensItsWebPageWhenItsIdLookupFails() throws Exception {
        // No token was saved, so users/show refuses the lookup.
        install("com.twitter.android");
        // The Twitter app is installed, so only the failed id lookup can send the tap to the web
        // page.
        ProfilesActivity activity = loaded("abc-42");

        assertEquals("https://twitter.com/aliyilmaz", tap(activity, R.id.twitter_clickable_area).getDataString());
    }
}
