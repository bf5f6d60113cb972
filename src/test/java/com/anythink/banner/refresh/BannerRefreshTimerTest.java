/*
 * Drives the banner refresh timer on the main looper's paused clock and counts how often the view
 * is refreshed. Each start call stores settings for "banner" in the shared registry, overwriting
 * the earlier ones, then sets the placement and starts the timer.
 */
package com.anythink.banner.refresh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.banner.view.RefreshableView;
import com.anythink.core.common.base.SdkManager;
import com.anythink.core.common.entity.UnitGroupInfo;
import com.anythink.core.settings.PlacementSettings;
import com.anythink.core.settings.PlacementSettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BannerRefreshTimerTest {
    private int refreshed;
    private final RefreshableView view = () -> refreshed++;
    private final BannerRefreshTimer timer = new BannerRefreshTimer(view);

    private void start(int autoRefresh, int refreshTimeSource, long autoRefreshTime) {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication());
        PlacementSettingsManager.getInstance(SdkManager.getInstance().getContext())
                .savePlacementSettings("banner", new PlacementSettings(autoRefresh, refreshTimeSource, autoRefreshTime));
        timer.setPlacementId("banner");
        timer.start();
    }

    private static void waitMs(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void refreshesOnceAfterThePlacementsTime() {
        start(1, 1, 5000);
        // At 4999 ms the 5000 ms delay has not yet elapsed. The next millisecond fires it, and the
        // extra minute shows that the timer does not repeat on its own.
        waitMs(4999);
        assertTrue(timer.isScheduled());
        assertEquals(0, refreshed);
        waitMs(1);
        assertFalse(timer.isScheduled());
        waitMs(60000);
        assertEquals(1, refreshed);
    }

    @Test
    public void takesTheUnitGroupTimeForSourceTwoAndNeverUnderTwoSeconds() {
        CustomBannerAdapter adapter = new CustomBannerAdapter() {};
        timer.setAdapter(adapter);
        adapter.setUnitGroupInfo(new UnitGroupInfo(3000));
        // Source 2 takes the unit group's 3000 ms over the placement's 60000 ms. The adapter's
        // unit group is read when start runs, not when setAdapter runs.
        start(1, 2, 60000);
        waitMs(3000);
        assertEquals(1, refreshed);
        adapter.setUnitGroupInfo(new UnitGroupInfo(500));
        start(1, 2, 60000);
        // A 500 ms unit-group time is raised to 2000 ms: nothing happens at 1999 ms, and the
        // refresh comes at 2000 ms.
        waitMs(1999);
        assertEquals(1, refreshed);
        waitMs(1);
        assertEquals(2, refreshed);
    }

    @Test
    public void refreshesNothingWhenOffCancelledOrUnset() {
        // autoRefresh 0 schedules nothing. The next start is cancelled, and a placement with no
        // saved settings starts nothing either.
        start(0, 1, 5000);
        start(1, 1, 5000);
        timer.cancel();
        timer.setPlacementId("unset");
        timer.start();
        waitMs(60000);
        assertEquals(0, refreshed);
    }
}
