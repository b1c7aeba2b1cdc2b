// Stand-in for the Scoreloop service (not available here): told how a connection ended.
package com.scoreloop.client.android.core.controller;

public interface SocialProviderControllerObserver {
	void socialProviderControllerDidCancel(SocialProviderController controller);

	void socialProviderControllerDidEnterInvalidCredentials(SocialProviderController controller);

	void socialProviderControllerDidFail(SocialProviderController controller, Throwable error);

	void socialProviderControllerDidSucceed(SocialProviderController controller);
}
