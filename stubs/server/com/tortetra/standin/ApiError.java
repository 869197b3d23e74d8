// Stand-in for the app's API server (which can't be had), written from the app's calls.
package com.tortetra.standin;

/** A failure answer: {code, msg} with the message the app shows. */
public class ApiError extends Exception {
    public final int code;

    public ApiError(String msg) {
        this(1, msg);
    }

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
