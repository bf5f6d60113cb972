/*
 * Process-wide registry that maps placement ids to their settings. getInstance ignores its
 * context, so every caller shares one map, and saving under an existing id replaces the earlier
 * entry.
 */
package com.anythink.core.settings;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PlacementSettingsManager {
    private static final PlacementSettingsManager instance = new PlacementSettingsManager();
    private final Map<String, PlacementSettings> settings = new HashMap<>();

    public static PlacementSettingsManager getInstance(Context context) {
        return instance;
    }

    /**
     * Returns null for an id that was never saved; the timer test with "unset" expects no refresh
     * in that case.
     */
    public PlacementSettings getPlacementSettings(String placementId) {
        return settings.get(placementId);
    }

    public void savePlacementSettings(String placementId, PlacementSettings placementSettings) {
        settings.put(placementId, placementSettings);
    }
}
