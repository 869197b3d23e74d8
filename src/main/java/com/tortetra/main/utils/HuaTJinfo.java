package com.tortetra.main.utils;

/**
 * Where a statistics event happens: the page (location) and the element (action), sent by HuaTJ
 * as l= and a=.
 */
public class HuaTJinfo {
    private String location;
    private String action;

    public HuaTJinfo(String location, String action) {
        this.location = location;
        this.action = action;
    }

    public String getLocation() {
        return location;
    }

    public String getAction() {
        return action;
    }

    /**
     * Changes the action of this info and returns it, for HuaTJ.add(info.setAction(...), ...).
     */
    public HuaTJinfo setAction(String action) {
        this.action = action;
        return this;
    }
}
