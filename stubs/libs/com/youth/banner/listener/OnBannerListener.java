// Replacement of the youth banner library (not served by any registry): told which page of a
// Banner was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
