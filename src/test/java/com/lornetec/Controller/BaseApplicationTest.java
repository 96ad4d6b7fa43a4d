/*
 * Checks dp and px conversion under the hdpi qualifier, with values whose products fall between
 * whole numbers.
 */
package com.lornetec.Controller;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class BaseApplicationTest {

    @Test
    public void conversionsUseTheDeviceDensitySetAtStartAndTruncate() {
        BaseApplication application = BaseApplication.getInstance();

        // Density 1.5: 3 dp is 4.5 px and 4 px is 2.67 dp.
        assertEquals(4, application.dpToPx(3));
        assertEquals(2, application.pxToDp(4));
        // 100 dp gives exactly 150 px, so an exact product is left unchanged.
        assertEquals(150, application.dpToPx(100));
    }
}
