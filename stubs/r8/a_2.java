// Stand-in for the Firebase core plugin: the app list, the options from resources, and reply listening.
package r8;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import plugin.dispatch.MessageDispatcher;
import tasks.TaskExecutors;

public class a_2 implements e_2.a_2, e_2.b_2 {
    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    /** initializeCore: one response per app, its name and data-collection setting. */
    public List<Map<String, Object>> c() {
        List<Map<String, Object>> responses = new ArrayList<>();
        for (FirebaseApp app : FirebaseApp.getApps()) {
            // Each map here holds only the name and the flag, while the plugin also sends the
            // app's options and plugin constants.
            Map<String, Object> response = new LinkedHashMap<>();
            response.put("name", app.getName());
            response.put("isAutomaticDataCollectionEnabled", app.isDataCollectionDefaultEnabled());
            responses.add(response);
        }
        return responses;
    }

    /** optionsFromResource: the app's options from its google-services string resources. */
    public Map<String, Object> d() {
        String appId = string("google_app_id");
        if (appId == null) {
            throw new IllegalStateException("No google_app_id string resource");
        }
        // Only four keys here, while FirebaseOptions.fromResource also reads the database URL,
        // storage bucket and tracking id.
        Map<String, Object> options = new LinkedHashMap<>();
        options.put("apiKey", string("google_api_key"));
        options.put("appId", appId);
        options.put("messagingSenderId", string("gcm_defaultSenderId"));
        options.put("projectId", string("project_id"));
        return options;
    }

    private String string(String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    /** Replies through result once the source's task has ended. */
    public static void b(h4.j_2<Object> source, e_2.g_2 result) {
        source.getTask().addListener(TaskExecutors.direct, new MessageDispatcher(3, result));
    }
}
