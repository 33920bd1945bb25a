package com.bridetra.platform.single.callback;

public interface CompleteCallback {

    void onComplete();
}
