/*
 * Stand-in for the native engine's calls into the payment bridge (QualaTec and
 * QualatecPaymentProvider): ./start steps that make each call on a thread of their own, as the
 * engine's GL thread does. What reaches the engine shows as `engine:` lines.
 */
package host;

import com.cydevan.fusion.QualatecModule.QualaTec;
import com.cydevan.fusion.payment.qualatec.QualatecPaymentProvider;

public final class QualaTecSteps {

	private QualaTecSteps() {
	}

	public static void register(Start start) {
		Start.steps.put("qualatec-init", arg -> engine(QualaTec::initialize));
		Start.steps.put("qualatec-init-baidu", arg -> engine(QualaTec::initializeBaidu));
		Start.steps.put("qualatec-exit", arg -> engine(QualaTec::exitGame));
		Start.steps.put("qualatec-audio", arg -> engine(QualaTec::fetchAudioSettings));
		Start.steps.put("qualatec-notice", arg -> engine(QualaTec::getNotice));
		Start.steps.put("qualatec-use-activity", arg -> engine(() -> QualaTec.useActivity(arg)));
		Start.steps.put("qualatec-more-games", arg -> engine(QualaTec::viewMoreGames));
		Start.steps.put("payment-init", arg -> engine(() -> QualatecPaymentProvider.initialize(Long.parseLong(arg))));
		Start.steps.put("payment-purchase", arg -> engine(() -> QualatecPaymentProvider.purchase(arg)));
	}

	private static void engine(Runnable call) throws InterruptedException {
		Thread thread = new Thread(call, "GLThread");
		thread.start();
		thread.join();
	}
}
