/*
 * Drives the launcher screen under Robolectric. Each test starts it from the manifest's launch
 * intent. It then fills or submits the search form and checks the started intent, the toast, the
 * saved Twitter token or the analytics hits written to the log. Network work runs on background
 * threads, so tests that need its result poll with waitUntil. Analytics checks go through
 * dispatchedHits, which advances the main looper one second so that queued hits get logged.
 */
package com.lornetec.Controller.Activity;

import static com.lornetec.AppTestSupport.dispatchedHits;
import static com.lornetec.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lornetec.Controller.BaseApplication;
import com.lornetec.Dao.TwitterDao;
import com.lornetec.R;
import com.lornetec.Utility.TwitterHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the launcher activity that the manifest names, as Android would. */
    private Activity startFromLauncher() throws Exception {
        // Resolving the launcher through the package manager, rather than naming MainActivity,
        // checks the manifest as well. If no launcher activity is declared, the intent is null and
        // the next line fails with a NullPointerException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lornetec");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start, postCreate, resume and visible, so
        // BaseActivity's onResume has already sent the screen view before any test step.
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /**
     * Fills the three fields, taps search and returns the activity that the tap started, or null
     * when none was started. The started queue is consumed, so a later call sees only newer
     * starts.
     */
    private Intent search(Activity activity, String name, String surname, String location) {
        ((EditText) activity.findViewById(R.id.name_edit_text)).setText(name);
        ((EditText) activity.findViewById(R.id.surname_edit_text)).setText(surname);
        ((EditText) activity.findViewById(R.id.location_edit_text)).setText(location);
        activity.findViewById(R.id.search_button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherStartsMainActivityWithItsTitleInLatoBold() throws Exception {
        Activity activity = startFromLauncher();

        assertTrue(activity instanceof MainActivity);
        TextView title = activity.findViewById(R.id.page_title);
        assertEquals(activity.getString(R.string.main_activity_title), title.getText().toString());
        assertNotNull(BaseApplication.getInstance().getBoldTypeFace());
        assertEquals(BaseApplication.getInstance().getBoldTypeFace(), title.getTypeface());
        // A positive height shows the search button was measured and laid out in the visible
        // window.
        assertTrue(activity.findViewById(R.id.search_button).getHeight() > 0);
    }

    @Test
    public void startSavesATwitterTokenThatUsersShowAccepts() throws Exception {
        startFromLauncher();

        // The token is fetched off the UI thread after start, so the test polls until it is no
        // longer "", which is what getTwitterAccessToken returns while nothing is saved.
        waitUntil(() -> !TwitterHelper.getTwitterAccessToken().equals(""));
        // The saved bearer token must be accepted by the users lookup, which resolves the screen
        // name to the id "100042".
        assertEquals("100042", new TwitterDao().getTwitterUserId("aliyilmaz"));
    }

    @Test
    public void filledFormOpensSearchResultsWithNameAndLocation() throws Exception {
        Intent started = search(startFromLauncher(), "Ali", "", "Ankara");

        assertEquals(SearchResultActivity.class.getName(), started.getComponent().getClassName());
        // An empty surname still leaves the joining space, so the name extra is "Ali " with a
        // trailing space.
        assertEquals("Ali ", started.getStringExtra("searching_name"));
        assertEquals("Ankara", started.getStringExtra("searching_location"));
    }

    @Test
    public void emptyNameAndSurnameShowTheErrorAndOpenNothing() throws Exception {
        Activity activity = startFromLauncher();

        // With both name fields empty, the form is rejected even though a location is given;
        // nothing starts and only the error toast appears.
        assertNull(search(activity, "", "", "Ankara"));
        assertEquals(activity.getString(R.string.search_form_error_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchAndScreenViewAreDispatched() throws Exception {
        search(startFromLauncher(), "Ali", "Demir", "");

        // Hits are logged as their map's toString, so the keys appear in the order they were put.
        // The second dispatchedHits call still finds the screen view, because earlier log lines
        // are kept for the whole test.
        assertTrue(dispatchedHits().contains("{type=event, category=Search, screen=MainActivity}"));
        assertTrue(dispatchedHits().contains("{type=screenview, screen=MainActivity}"));
    }

    @Test
    public void bannerReportsItsFailedLoadWithTheScreenName() throws Exception {
        startFromLauncher();

        // The banner's load fails on the main thread after loadAd returns, with error code 2. The
        // event carries that code as its action and the screen name at the start of its label;
        // startsWith leaves the rest of the label unchecked.
        assertTrue(dispatchedHits().stream().anyMatch(hit ->
                hit.startsWith("{type=event, category=BannerAdFailedToLoad, action=2, label=MainActivity")));
    }
}
