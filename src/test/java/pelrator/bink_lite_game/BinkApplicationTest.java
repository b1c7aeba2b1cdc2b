/*
 * Checks that BinkApplication.initClient builds its static Client only once, so a later call with
 * another game id leaves the same object in place. Each incrementModes call widens the client's
 * game-mode range by one, starting from an empty range at location 0.
 */
package pelrator.bink_lite_game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.scoreloop.client.android.core.model.Client;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BinkApplicationTest {

	@Test
	public void initClientMakesOneClientWhoseModesWidenByOne() {
		BinkApplication.initClient(RuntimeEnvironment.getApplication(), "game", "secret");
		Client client = BinkApplication.client;
		assertEquals(0, client.getGameModes().getLength());

		assertEquals(1, BinkApplication.incrementModes());
		assertEquals(2, BinkApplication.incrementModes());
		// A second init must neither replace the client nor reset the two modes counted so far.
		BinkApplication.initClient(RuntimeEnvironment.getApplication(), "other", "secret");

		assertSame(client, BinkApplication.client);
		assertEquals(0, client.getGameModes().getLocation());
		assertEquals(2, client.getGameModes().getLength());
	}
}
