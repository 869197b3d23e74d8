// Stand-in for the Alibaba Baichuan trade service (not served by any registry): the outcome of a
// finished trade. The stand-in never finishes one (it answers unpaid), so none is ever made.
package com.alibaba.baichuan.trade.biz.context;

import java.util.List;

public class AlibcTradeResult {
    public static class PayResult {
        public List<String> paySuccessOrders;
    }

    public AlibcResultType resultType;
    public PayResult payResult;
}
