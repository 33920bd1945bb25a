/*
 * Stand-in for the native engine's side of QualatecPaymentProvider's `native` callback: records
 * the purchase status the engine is handed (see Engine).
 */
package host;

import com.cydevan.fusion.payment.qualatec.QualatecPaymentProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(QualatecPaymentProvider.class)
public class ShadowQualatecPaymentProvider {

	@Implementation
	protected static void purchaseResponse(long payment, int status, String transactionId) {
		Engine.record("purchaseResponse", payment, status, transactionId);
	}
}
