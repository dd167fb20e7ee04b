// Stand-in for the Baidu map SDK: a marker icon (nothing is decoded for the plain map view).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    public void recycle() {
    }
}
