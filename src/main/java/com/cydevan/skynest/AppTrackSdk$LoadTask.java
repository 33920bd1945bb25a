/*
 * Loads and starts a backend on the UI thread; it does nothing when one is already loaded and
 * calls start only if loading succeeded.
 */
package com.cydevan.skynest;

class AppTrackSdk$LoadTask implements Runnable {
  
  final AppTrackSdk sdk;
  final String sdkName;
  final String serverAccept;
  final String appId;
  
  AppTrackSdk$LoadTask(AppTrackSdk appTrackSdk, String sdkName, String serverAccept, String appId) {
    super();
    sdk = appTrackSdk;
    this.sdkName = sdkName;
    this.serverAccept = serverAccept;
    this.appId = appId;
  }
  
  @Override
  public void run() {
    if (sdk.delegate == null) {
      sdk.loadSdk(sdkName);
      if (sdk.delegate != null)
        sdk.delegate.start(serverAccept, appId);
    }
  }
}
