/*
 * Contract for components started once with a Context through init.
 */
package com.bridetra.platform.single.config;

import android.content.Context;

/**
 * 初始化接口
 */
public interface Initializer {

    void init(Context context);
}
