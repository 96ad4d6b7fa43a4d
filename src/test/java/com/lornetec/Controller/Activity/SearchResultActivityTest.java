/*
 * Opens the search results screen with the name and location extras that the search form sends. It
 * then checks the grid of people, the closing on no result, the profile opened by a tap and the
 * back button. Results load in the background, so loadedGrid waits until the grid turns visible
 * before its adapter is read.
 */
package com.lornetec.Controller.Activity;

import static com.lornetec.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.lornetec.Model.UserModel;
import com.lornetec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    /** Opens the results as the search form does, with "Ali " for a name without a surname. */
    private SearchResultActivity search(String name, String location) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        intent.putExtra("searching_name", name);
        intent.putExtra("searching_location", location);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    private GridView loadedGrid(SearchResultActivity activity) throws InterruptedException {
        GridView grid = activity.findViewById(R.id.search_result_grid_view);
        // The grid turning visible is the sign that results are bound, so the adapter is read only
        // after it.
        waitUntil(() -> grid.getVisibility() == View.VISIBLE);
        return grid;
    }

    @Test
    public void gridShowsOneCellPerPersonOfThatName() throws Exception {
        GridView grid = loadedGrid(search("Ali ", ""));

        // Two users match the name when no location is given, and they are listed in this order.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("abc-42", ((UserModel) grid.getAdapter().getItem(0)).Id);
        assertEquals("abc-43", ((UserModel) grid.getAdapter().getItem(1)).Id);
        // The progress overlay is gone once the grid shows.
        assertEquals(View.GONE, grid.getRootView().findViewById(R.id.progress_bar_parent).getVisibility());
    }

    @Test
    public void locationNarrowsTheResults() throws Exception {
        // With "Ankara", only the second of the two earlier matches remains, so the location
        // narrows the results from 2 to 1.
        GridView grid = loadedGrid(search("Ali ", "Ankara"));

        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("abc-43", ((UserModel) grid.getAdapter().getItem(0)).Id);
    }

    @Test
    public void noResultClosesTheScreenWithAToast() throws Exception {
        // A name with no match finishes the activity and shows the no-result toast, so the test
        // waits for isFinishing rather than for the grid.
        SearchResultActivity activity = search("Nobody Known", "");

        waitUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.no_result_for_search), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingACellOpensThatPersonsProfiles() throws Exception {
        // A surname without a name comes with a leading space, the mirror of "Ali " for a name
        // without a surname.
        SearchResultActivity activity = search(" Kaya", "");
        GridView grid = loadedGrid(activity);

        // The first cell is built through the adapter, and its click area carries that person's
        // user id into the profiles intent.
        View cell = grid.getAdapter().getView(0, null, grid);
        cell.findViewById(R.id.single_item_search_result_click_area).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfilesActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("abc-44", started.getStringExtra("user_id"));
    }

    @Test
    public void backButtonClosesTheScreen() {
        SearchResultActivity activity = search("Ali ", "");

        // The back button finishes the screen without waiting for results to load.
        activity.findViewById(R.id.back_button).performClick();

        assertTrue(activity.isFinishing());
    }
}
