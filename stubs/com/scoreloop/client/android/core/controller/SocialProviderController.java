// Stand-in for the Scoreloop service (not available here): connects the session's user to a
// social network; the answer is posted to the main looper.
package com.scoreloop.client.android.core.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.SocialProvider;

public class SocialProviderController {
	private final Session session;
	private final SocialProviderControllerObserver observer;
	private final SocialProvider provider;

	private SocialProviderController(Session session, SocialProviderControllerObserver observer, SocialProvider provider) {
		this.session = session;
		this.observer = observer;
		this.provider = provider;
	}

	public static SocialProviderController getSocialProviderController(Session session,
			SocialProviderControllerObserver observer, SocialProvider provider) {
		return new SocialProviderController(session, observer, provider);
	}

	public SocialProvider getSocialProvider() {
		return provider;
	}

	public void connect(Activity activity) {
		provider.connect(session.getUser());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				observer.socialProviderControllerDidSucceed(SocialProviderController.this);
			}
		});
	}
}
