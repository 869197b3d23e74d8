// Stand-in for the Alibaba Baichuan trade service (not served by any registry): how a trade page
// would be shown.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    public AlibcShowParams(OpenType openType, boolean clientFailOpenH5) {
    }
}
