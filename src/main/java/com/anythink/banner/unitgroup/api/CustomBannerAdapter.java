/*
 * Base for banner adapters, holding the unit group whose refresh time the banner timer uses when a
 * placement's refresh source is 2.
 */
package com.anythink.banner.unitgroup.api;

import com.anythink.core.common.entity.UnitGroupInfo;

public abstract class CustomBannerAdapter {
    private UnitGroupInfo unitGroupInfo;

    public void setUnitGroupInfo(UnitGroupInfo unitGroupInfo) {
        this.unitGroupInfo = unitGroupInfo;
    }

    public UnitGroupInfo getUnitGroupInfo() {
        return unitGroupInfo;
    }
}
