/*
 * Stand-in for China Telecom's billing SDK: the listener of EgamePay.exit (see EgamePay).
 */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgameExitListener {
	void exit(Map<String, String> params);

	void cancel(Map<String, String> params);
}
