package com.bridetra.platform.single.callback;

public interface PayCallback {

    void onSuccess();

    void onComplete();
}
