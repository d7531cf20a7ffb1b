// Stand-in for youth banner's com.youth.banner.listener.OnBannerListener (not served).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
