// Stand-in for the Baidu map SDK initializer: nothing to set up for the plain map view.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
