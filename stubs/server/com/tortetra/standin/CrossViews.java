// Stand-in for the app's API server (which can't be had), written from the app's calls.
package com.tortetra.standin;

import com.alibaba.fastjson.JSONObject;

/**
 * The objects of the content modules (lists, posts, questions, products) as the other modules'
 * answers embed them: each hands on to the owning module's builder.
 */
final class CrossViews {

    private CrossViews() {
    }

    static JSONObject album(Store store, JSONObject row, String viewerUid) {
        return row == null ? null : AlbumModule.view(store, row, viewerUid);
    }

    static JSONObject post(Store store, JSONObject row, String viewerUid) {
        return PostModule.view(store, row, viewerUid);
    }

    static JSONObject question(Store store, JSONObject row, String viewerUid) {
        return PostModule.questionView(store, row, viewerUid);
    }

    static JSONObject product(Store store, JSONObject row, String viewerUid) {
        return row == null ? null : ProductModule.view(store, row, viewerUid);
    }
}
