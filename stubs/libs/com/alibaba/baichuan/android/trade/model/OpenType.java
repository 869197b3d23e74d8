// Stand-in for the Alibaba Baichuan trade service (not served by any registry): how a trade page
// would be opened.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto
}
