package com.evberio;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide singleton over the "ttjb" preferences file holding the consent flags. Both flags
 * default to false.
 */
public class SharedInfoService {

	private SharedPreferences mPreferences;

	private static SharedInfoService util;

	private static final String DONOT_TIP_AGAIN = "not_tip_again";
	private static final String PROTOCL = "protocl";


	/**
	 * Only the first caller's Context is used to open the file; later arguments are ignored.
	 */
	public static synchronized SharedInfoService getInstance(Context ctx) {
		if (null == util)
			util = new SharedInfoService(ctx);
		return util;
	}

	private SharedInfoService(Context ctx) {
		mPreferences = ctx.getSharedPreferences("ttjb", Context.MODE_PRIVATE);
	}

	public void setIsAgreeProtocl(boolean isAgree) {
		// commit writes synchronously, so the flag is saved before the caller continues.
		mPreferences.edit().putBoolean(PROTOCL, isAgree).commit();
	}

	public boolean getIsAgreeProtocol() {
		return mPreferences.getBoolean(PROTOCL, false);
	}

	public void SetDoNotTipAgain(boolean doNotTipAgain) {
		mPreferences.edit().putBoolean(DONOT_TIP_AGAIN, doNotTipAgain)
				.commit();
	}

	public boolean IsDoNotTipAgain() {
		return mPreferences.getBoolean(DONOT_TIP_AGAIN, false);
	}

}
