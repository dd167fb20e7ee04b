// Stand-in for the WeChat open SDK: the lowest WeChat API level that supports sign-in and pay.
package com.tencent.mm.opensdk.constants;

public final class Build {
    public static final int PAY_SUPPORTED_SDK_INT = 0x21000000;
}
