/*
 * Stops the loaded backend and clears it, so a later load can create a fresh one.
 */
package com.cydevan.skynest;

class AppTrackSdk$DestroyTask implements Runnable {
  
  final AppTrackSdk sdk;
  
  AppTrackSdk$DestroyTask(AppTrackSdk appTrackSdk) {
    super();
    sdk = appTrackSdk;
  }
  
  @Override
  public void run() {
    if (sdk.delegate != null) {
      sdk.delegate.stop();
      sdk.delegate = null;
    }
  }
}
