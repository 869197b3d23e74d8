// Stand-in for the Alibaba Baichuan trade service (not served by any registry): the item detail
// page a trade would open.
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage {
    public AlibcDetailPage(String itemId) {
    }
}
