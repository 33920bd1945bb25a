package com.bridetra.platform.single.pay;

import com.bridetra.platform.single.net.NetCallback;

/**
 * 创建订单后续任务
 *
 */
public interface OrderTask {

    /**
     * 提交订单到服务端
     */
	void submit(NetCallback callback);

    /**
     * 查询订单
     */
	void queryOrder();
}
