package com.tortetra.main.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.tortetra.main.activity.BaseActivity;
import com.tortetra.main.common.MainApplication;
import com.tortetra.main.utils.GlideImageLoader;
import com.tortetra.main.utils.HuaTJ;

/**
 * Base of the tab fragments: page stay time for HuaTJ (counted from the last onResume, as in
 * BaseActivity), runOnUiThread and showToast through the hosting activity.
 */
public class BaseFragment extends Fragment implements HuaTJ.HuaTJSetting {

    public GlideImageLoader glide = new GlideImageLoader();
    long pageStartTime = 0;

    @Override
    public void onResume() {
        super.onResume();
        pageStartTime = System.currentTimeMillis();
    }

    @Override
    public String getPageStayTime() {
        if (pageStartTime == 0) {
            return "0";
        }
        return String.valueOf(Long.valueOf((System.currentTimeMillis() - pageStartTime) / 1000).intValue());
    }

    /**
     * Runs r on the UI thread of the hosting activity; dropped when the fragment is detached.
     */
    public void runOnUiThread(Runnable r) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(r);
        }
    }

    public void showToast(String msg) {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showToast(msg);
        } else {
            MainApplication.showToast(msg);
        }
    }
}
