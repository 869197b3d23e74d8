// Stand-in for the Alibaba Baichuan trade service (not served by any registry): what a finished
// trade did (added to cart, or paid).
package com.alibaba.baichuan.trade.biz.context;

public enum AlibcResultType {
    TYPECART, TYPEPAY
}
