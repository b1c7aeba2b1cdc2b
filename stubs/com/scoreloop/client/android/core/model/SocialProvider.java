// Stand-in for the Scoreloop service (not available here): a social network such as
// "com.facebook.v1", one object per identifier, connected once a controller for it has connected.
package com.scoreloop.client.android.core.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SocialProvider {
	private static final Map<String, SocialProvider> providers = new HashMap<String, SocialProvider>();
	private final String identifier;
	private final Set<User> connected = new HashSet<User>();

	private SocialProvider(String identifier) {
		this.identifier = identifier;
	}

	public static synchronized SocialProvider getSocialProviderForIdentifier(String identifier) {
		SocialProvider provider = providers.get(identifier);
		if (provider == null) {
			provider = new SocialProvider(identifier);
			providers.put(identifier, provider);
		}
		return provider;
	}

	public String getIdentifier() {
		return identifier;
	}

	public boolean isUserConnected(User user) {
		return connected.contains(user);
	}

	/** Called by SocialProviderController.connect. */
	public void connect(User user) {
		connected.add(user);
	}
}
