/*
 * Checks that AdsManager gives no ad id until the VIP flag is set, and then answers "VIP". Also
 * checks that the front and back counters share one stored count: one call to each leaves both at
 * 2.
 */
package com.norvovio.mehndidesignartvideo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    @Test
    public void vipAnswersVipAndBothCountersCountTheSameKey() {
        AdsManager ads = new AdsManager(Robolectric.buildActivity(Activity.class).get());
        assertNull(ads.getId(AdsManager.ADMOB_BANNER_Id));
        ads.Set_IsVIP(true);
        assertEquals("VIP", ads.getId(AdsManager.ADMOB_BANNER_Id));

        ads.Save_Ad_Count();
        ads.Back_Save_Ad_Count();
        assertEquals(2, ads.Get_Ad_Count());
        assertEquals(2, ads.Back_Get_Ad_Count());
    }
}
