// Stand-in for the Umeng share service (not served by any registry): a web-page card to share
// (link, title, thumbnail, description). Nothing is sent anywhere, so nothing is kept.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
