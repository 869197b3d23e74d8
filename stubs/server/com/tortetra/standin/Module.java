// Stand-in for the app's API server (which can't be had), written from the app's calls.
package com.tortetra.standin;

/** One group of API modules (m=...): registers its handlers and loads its seed data. */
public interface Module {
    void register(ApiServer s);
}
