package com.anythink.core.common.entity;

/** An ad source of a placement; time in ms. */
public class UnitGroupInfo {
    /**
     * Refresh delay of this source, for example 3000 for three seconds.
     */
    private final long autoRefreshTime;

    public UnitGroupInfo(long autoRefreshTime) {
        this.autoRefreshTime = autoRefreshTime;
    }

    public long getAutoRefreshTime() {
        return autoRefreshTime;
    }
}
