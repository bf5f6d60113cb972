/*
 * Schedules automatic banner refreshes for one placement. start reads the placement settings,
 * replaces any running DelayTimer and picks a delay from the adapter's unit group or the
 * placement, with a 2000 floor. When the timer fires, the flag is cleared and the view, held
 * weakly, is asked to refresh; if the view has been collected the timer is cancelled instead.
 * start and cancel are synchronized on this object.
 */
package com.anythink.banner.refresh;

import android.text.TextUtils;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.banner.view.RefreshableView;
import com.anythink.core.common.base.SdkManager;
import com.anythink.core.common.entity.UnitGroupInfo;
import com.anythink.core.common.timer.DelayTimer;
import com.anythink.core.settings.PlacementSettings;
import com.anythink.core.settings.PlacementSettingsManager;

import java.lang.ref.WeakReference;

public class BannerRefreshTimer {
    
    DelayTimer timer;
    String placementId;
    CustomBannerAdapter adapter;
    /**
     * True from a successful start until the timer fires or cancel runs.
     */
    private boolean scheduled = false;
    /**
     * Weak so a pending timer does not keep the banner view alive.
     */
    WeakReference<RefreshableView> listenerRef;
    private Runnable timeUpTask;
    
    public BannerRefreshTimer(RefreshableView listener) {
        listenerRef = new WeakReference<>(listener);
        timeUpTask = new Runnable() {
            @Override
            public void run() {
                // Cleared before onTimeUp so the view sees isScheduled false while refreshing and
                // can call start again.
                scheduled = false;
                onTimeUp();
            }
        };
    }

    public final void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
    
    public final boolean isScheduled() {
        return scheduled;
    }
    
    public final synchronized void start() {
        // With no placement ID nothing changes, not even a running timer.
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        PlacementSettings placementSettings = PlacementSettingsManager.getInstance(SdkManager.getInstance().getContext()).getPlacementSettings(placementId);
        
        // The old timer is stopped before the settings check, so a start with auto-refresh off
        // still ends any running refresh.
        if (timer != null) {
            cancel();
        }

        if (placementSettings == null || placementSettings.getAutoRefresh() != 1) return;

        scheduled = true;

        long refreshTime = 0;
        // source 2: the refresh time comes from the adapter's unit group
        if (placementSettings.getRefreshTimeSource() == 2 && adapter != null) {
            UnitGroupInfo unitgroupInfo = adapter.getUnitGroupInfo();
            if (unitgroupInfo != null) {
                refreshTime = unitgroupInfo.getAutoRefreshTime();
            }
        }

        // Example: unit group gives 0, placement gives 1500, so refreshTime becomes 1500 and is
        // then raised to 2000; a placement value of 30000 is kept.
        if (refreshTime <= 0) {
            refreshTime = placementSettings.getAutoRefreshTime();
        }
        // refresh no more often than every 2 seconds
        if (refreshTime <= 2000L) {
            refreshTime = 2000L;
        }

        timer = new DelayTimer(refreshTime, timeUpTask, (byte) 0);
        timer.start();

    }
    
    private void onTimeUp() {
        RefreshableView bannerView = null;
        // Always non-null after construction; only the referenced view can be gone.
        if (listenerRef != null) {
            bannerView = listenerRef.get();
        }

        if (bannerView != null) {
            bannerView.timeUpRefreshView();
        } else {
            cancel();
        }
    }

    public final void setAdapter(CustomBannerAdapter adapter) {
        this.adapter = adapter;
    }
    
    /**
     * Can be called when no timer exists; it still resets the flag.
     */
    public final synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        scheduled = false;
    }





}
