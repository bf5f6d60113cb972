/*
 * Callback that the banner refresh timer invokes once its delay has elapsed.
 */
package com.anythink.banner.view;

public interface RefreshableView {
    void timeUpRefreshView();
}
