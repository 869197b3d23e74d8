// Stand-in for the Alibaba Baichuan trade service (not served by any registry): the affiliate ids
// a trade would carry.
package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

public class AlibcTaokeParams {
    public String pid;
    public String subPid;
    public Map<String, String> extraParams;
}
