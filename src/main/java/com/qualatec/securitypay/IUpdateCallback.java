package com.qualatec.securitypay;

/**
 * Outcome of the app update check.
 */
public interface IUpdateCallback {
    void onUpdateResult(boolean forcedUpdate, int updateStatusCode, int curVersionCode,
            int latestVersionCode, String updateInfo);
}
