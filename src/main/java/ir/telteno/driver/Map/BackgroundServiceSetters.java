/*
 * Static helpers that put a TravelInfoLoader and a LoginManager into a BackgroundLocationService's
 * socketManager and sessionStore fields; each call overwrites the value set before it.
 */
package ir.telteno.driver.Map;

import ir.telteno.driver.Login.LoginManager;
import ir.telteno.driver.tracking.TravelInfoLoader;

/**
 * Writes the injected tracking parts into BackgroundLocationService's fields.
 */
public final class BackgroundServiceSetters {

    public static void setServiceState(BackgroundLocationService instance, TravelInfoLoader loader) {
        instance.socketManager = loader;
    }

    public static void setServiceLogin(BackgroundLocationService instance, LoginManager loginManager) {
        instance.sessionStore = loginManager;
    }
}
