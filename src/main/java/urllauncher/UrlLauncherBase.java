/*
 * Holds the activity that URLs are launched from and turns request headers into a Bundle for the
 * browser.
 */
package urllauncher;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

/** Launches URLs from the current foreground activity, null while there is none. */
public class UrlLauncherBase implements LaunchMessages.Api {
    /**
     * Public and mutable; null means there is no foreground activity.
     */
    public Activity activity;

    /** Told of the launcher's calls. */
    public interface UrlLauncherListener {
    }

    /** The request headers as the browser's headers extra. */
    public static Bundle toBundle(Map<String, String> headers) {
        Bundle bundle = new Bundle();
        // Each header becomes one string entry; an empty map gives an empty Bundle.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            bundle.putString(header.getKey(), header.getValue());
        }
        return bundle;
    }
}
