/*
 * Keeps two consent-related booleans in a private preferences file, reached through a lazily
 * created process-wide instance. The first Context passed to getInstance opens the file, and later
 * contexts are ignored. Both values read as false until written, and the writes use commit, so
 * they finish before returning.
 */
package com.evberio;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedInfoService {

	private SharedPreferences mPreferences;

	private static SharedInfoService instance;

	private static final String DONOT_TIP_AGAIN = "not_tip_again";
	private static final String PROTOCOL = "protocl";


	public static synchronized SharedInfoService getInstance(Context ctx) {
		if (null == instance)
			instance = new SharedInfoService(ctx);
		return instance;
	}

	private SharedInfoService(Context ctx) {
		// The file name is fixed, so every caller shares the same two keys.
		mPreferences = ctx.getSharedPreferences("ttjb", Context.MODE_PRIVATE);
	}

	public void setIsAgreeProtocol(boolean isAgree) {
		mPreferences.edit().putBoolean(PROTOCOL, isAgree).commit();
	}

	public boolean getIsAgreeProtocol() {
		return mPreferences.getBoolean(PROTOCOL, false);
	}

	public void SetDoNotTipAgain(boolean doNotTipAgain) {
		mPreferences.edit().putBoolean(DONOT_TIP_AGAIN, doNotTipAgain)
				.commit();
	}

	public boolean IsDoNotTipAgain() {
		return mPreferences.getBoolean(DONOT_TIP_AGAIN, false);
	}

}
