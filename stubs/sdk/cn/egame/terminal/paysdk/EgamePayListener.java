/*
 * Stand-in for China Telecom's billing SDK: the listener of EgamePay.pay (see EgamePay).
 */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void paySuccess(Map<String, String> params);

	void payCancel(Map<String, String> params);

	void payFailed(Map<String, String> params, int code);
}
