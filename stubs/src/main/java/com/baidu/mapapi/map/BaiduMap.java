// Stand-in for the Baidu map SDK's BaiduMap: keeps the location data and overlays.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private MyLocationData locationData;
    private final List<Overlay> overlays = new ArrayList<>();

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Overlay(options);
        overlays.add(overlay);
        return overlay;
    }

    /** Stand-in only: the overlays added so far. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }
}
