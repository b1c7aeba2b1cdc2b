package pelrator.bink_lite_game;

import android.app.Application;
import android.content.Context;

import com.scoreloop.client.android.core.model.Client;
import com.scoreloop.client.android.core.model.Range;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

/**
 * Basic application for initializing global resources as the ScoreloopManager.
 */
public class BinkApplication extends Application {

  /**
   * Created once by initClient and shared; incrementModes needs initClient to have run first.
   */
  static Client client;

  @Override
  public void onCreate() {
    super.onCreate();
    ScoreloopManagerSingleton.init(this);
  }

  /**
   * Later calls keep the first client and ignore their arguments. The game modes are re-set to a
   * new Range with the same location and length.
   */
  static void initClient(Context android_game_context, String gameID, String gameSecret) {
    if (client == null) {
      client = new Client(android_game_context, gameID, gameSecret, null);
      client.setGameModes(new Range(client.getGameModes().getLocation(), client.getGameModes().getLength()));
    }
  }

  /**
   * Widens the game-mode range by one and returns the new length, e.g. location 0, length 3
   * becomes length 4 and returns 4.
   */
  public static int incrementModes() {
    int newlength=client.getGameModes().getLength()+1;
    client.setGameModes(new Range(client.getGameModes().getLocation(), newlength));
    return newlength;
  }

}
