// Stand-in for the Aliyun mobile analytics service (not served by any registry): records nothing.
package com.alibaba.sdk.android.man;

public class MANServiceProvider {

    public static class Analytics {
        public void userRegister(String userNick) {
        }

        public void updateUserAccount(String userNick, String userId) {
        }
    }

    public static class Service {
        private final Analytics analytics = new Analytics();

        public Analytics getMANAnalytics() {
            return analytics;
        }
    }

    private static final Service SERVICE = new Service();

    public static Service getService() {
        return SERVICE;
    }
}
