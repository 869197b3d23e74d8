package com.tortetra.main.model;

/**
 * One row of the cash history (?m=cashxp&c=get_xpcash_detail). amount is a signed string,
 * e.g. "5" or "-20"; create_time is unix seconds.
 */
public class CashHistoryModel extends BaseModel {

    private String amount;
    private String desc;
    private String create_time;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
