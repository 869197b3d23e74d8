// Stand-in for the Alibaba Baichuan trade service (not served by any registry): no trade page is
// opened and nothing is bought. show() answers unpaid: callback.onFailure(NOT_PAID, "trade service
// not available here: not paid").
package com.alibaba.baichuan.android.trade;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {
    public static final int NOT_PAID = -1;

    public static void show(Activity activity, AlibcDetailPage page, AlibcShowParams showParams,
                            AlibcTaokeParams taokeParams, Map<String, String> trackParams, AlibcTradeCallback callback) {
        callback.onFailure(NOT_PAID, "trade service not available here: not paid");
    }
}
