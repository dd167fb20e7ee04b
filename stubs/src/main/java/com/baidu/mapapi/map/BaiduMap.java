// Stand-in for the Baidu map SDK's BaiduMap: keeps the location data, map status and overlays.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private MyLocationData locationData;
    private MapStatus mapStatus;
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
        mapStatus = new MapStatus(update.target, update.zoom);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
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
