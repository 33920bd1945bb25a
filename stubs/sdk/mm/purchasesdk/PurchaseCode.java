/*
 * Stand-in for the MM purchase SDK: the result codes of Purchase.order that MMPayer reads (see
 * Purchase).
 */
package mm.purchasesdk;

public class PurchaseCode {
	public static final int WEAK_ORDER_OK = 201;
	public static final int WEAK_ORDER_OK_TIMEOUT = 202;
	public static final int WEAK_BILL_CANCEL_FAIL = 203;
	public static final int WEAK_BILL_NOORDER = 204;
	public static final int WEAK_BILL_PAYCODE_ERR = 205;
	public static final int WEAK_BILL_PAYCODE_NULL = 206;
	public static final int WEAK_BILL_INVALID_SIGN = 207;
	public static final int WEAK_BILL_SMS_ERR = 208;
}
