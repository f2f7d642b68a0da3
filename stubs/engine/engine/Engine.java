// Stand-in for the game's native engine: Robolectric shadows of the bridges' native methods
// (com.taltatia is instrumented, see robolectric.properties) that record, in order and with
// their arguments, each call that reaches native code.
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Engine {
    /** Each call as "Bridge.Method(arg, ...)". */
    public static final List<String> calls = new ArrayList<>();

    static void record(String bridge, String method, Object... args) {
        String text = Arrays.deepToString(args);
        calls.add(bridge + "." + method + "(" + text.substring(1, text.length() - 1) + ")");
    }

    @Implements(className = "com.taltatia.bricknet.FacebookAndroid")
    public static class FacebookAndroid {
        @Implementation protected static void LoginFinishedNative(String errorMsg) {
            record("FacebookAndroid", "LoginFinished", errorMsg);
        }
        @Implementation protected static void GotCurrentSessionInfoNative(String userId, String accessToken, String expiresIn) {
            record("FacebookAndroid", "GotCurrentSessionInfo", userId, accessToken, expiresIn);
        }
    }

    @Implements(className = "com.taltatia.bricknet.FacebookSocialService")
    public static class FacebookSocialService {
        @Implementation protected static void ShareFinishedNative(int result) {
            record("FacebookSocialService", "ShareFinished", result);
        }
        @Implementation protected static void SendRequestFinishedNative(int result, String[] resultIds, int numResultIds) {
            record("FacebookSocialService", "SendRequestFinished", result, resultIds, numResultIds);
        }
    }

    @Implements(className = "com.taltatia.bricknet.GooglePlayGamesManager")
    public static class GooglePlayGamesManager {
        @Implementation protected static void PlayerSignedInNative() {
            record("GooglePlayGamesManager", "PlayerSignedIn");
        }
        @Implementation protected static void PlayerSignedOutNative() {
            record("GooglePlayGamesManager", "PlayerSignedOut");
        }
        @Implementation protected static void GotAchievementDataNative() {
            record("GooglePlayGamesManager", "GotAchievementData");
        }
    }

    @Implements(className = "com.taltatia.mortar.Provider_ChartboostBackend")
    public static class Chartboost {
        @Implementation protected static void AdClosed(String networkZoneId, boolean completed) {
            record("Chartboost", "AdClosed", networkZoneId, completed);
        }
        @Implementation protected static void AdLoaded(String networkZoneId, boolean loaded) {
            record("Chartboost", "AdLoaded", networkZoneId, loaded);
        }
    }

    @Implements(className = "com.taltatia.mortar.Provider_UnityAdsBackend")
    public static class UnityAds {
        @Implementation protected static void AdClosed(boolean success) {
            record("UnityAds", "AdClosed", success);
        }
        @Implementation protected static void AdLoaded(boolean loaded) {
            record("UnityAds", "AdLoaded", loaded);
        }
    }

    @Implements(className = "com.taltatia.mortar.Provider_VungleBackend")
    public static class Vungle {
        @Implementation protected static void AdClosed(boolean completed) {
            record("Vungle", "AdClosed", completed);
        }
        @Implementation protected static void AdLoaded(boolean playable) {
            record("Vungle", "AdLoaded", playable);
        }
    }
}
