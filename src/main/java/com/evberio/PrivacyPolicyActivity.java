package com.evberio;

/**
 * The privacy policy screen: the terms screen's layout and back button, with the publisher's
 * privacy policy page in its web view.
 */
public class PrivacyPolicyActivity extends TermsActivity {
	@Override
	protected String pageUrl() {
		return "http://www.publisher.example/privacy.html";
	}
}
