// Stand-in for the app's API server (which can't be had), written from the app's calls.
package com.tortetra.standin;

/** Answers one m/c path; the returned value becomes "data" in {code:0,msg:"",data}. */
public interface Handler {
    Object handle(Call call) throws ApiError;
}
