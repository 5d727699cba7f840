package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the UnionPay plug-in's payment screen (billing, not rebuilt): it takes no payment,
 * answers pay_result "fail" (unpaid) and finishes. Only a test's own call may set another answer.
 */
public class PayActivity extends Activity {
	private static String answer = "fail";

	public static void setAnswerForTest(String payResult) {
		answer = payResult;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", answer));
		finish();
	}
}
