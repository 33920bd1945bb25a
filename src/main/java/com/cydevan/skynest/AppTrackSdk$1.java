package com.cydevan.skynest;

class AppTrackSdk$1 implements Runnable {
  
  final AppTrackSdk sdk;
  final String sdkName;
  final String arg1;
  final String arg2;
  
  AppTrackSdk$1(AppTrackSdk appTrackSdk, String sdkName, String arg1, String arg2) {
    super();
    sdk = appTrackSdk;
    this.sdkName = sdkName;
    this.arg1 = arg1;
    this.arg2 = arg2;
  }
  
  @Override
  public void run() {
    // Only the first successful load takes effect; later calls are ignored until destroy() clears
    // the delegate.
    if (sdk.delegate == null) {
      sdk.loadSdk(sdkName);
      // start() runs only if loading produced a delegate.
      if (sdk.delegate != null)
        sdk.delegate.start(arg1, arg2);
    }
  }
}
