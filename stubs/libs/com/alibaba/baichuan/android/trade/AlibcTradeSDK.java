// Stand-in for the Alibaba Baichuan trade service (not served by any registry): nothing was set
// up, so there is nothing to tear down.
package com.alibaba.baichuan.android.trade;

public class AlibcTradeSDK {
    public static void destory() {
    }
}
