/*
 * Immutable refresh settings for one placement: an on/off switch, which source supplies the
 * refresh time, and the placement's own time. In the timer tests, autoRefresh 0 disables refresh,
 * and refreshTimeSource 2 swaps in the unit group's time.
 */
package com.anythink.core.settings;

/** A placement's settings; times in ms. */
public class PlacementSettings {
    private final int autoRefresh;
    private final int refreshTimeSource;
    private final long autoRefreshTime;

    public PlacementSettings(int autoRefresh, int refreshTimeSource, long autoRefreshTime) {
        this.autoRefresh = autoRefresh;
        this.refreshTimeSource = refreshTimeSource;
        this.autoRefreshTime = autoRefreshTime;
    }

    public int getAutoRefresh() {
        return autoRefresh;
    }

    public int getRefreshTimeSource() {
        return refreshTimeSource;
    }

    public long getAutoRefreshTime() {
        return autoRefreshTime;
    }
}
