// Stand-in for the Firebase app registry: named apps with their context and settings.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseApp {
    private static final Map<String, FirebaseApp> INSTANCES = new LinkedHashMap<>();

    private final Context context;
    private final String name;
    private Boolean dataCollectionDefaultEnabled;
    private boolean automaticResourceManagementEnabled;

    private FirebaseApp(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /**
     * Unlike Firebase, which takes app options here and trims the name, this stub needs only a
     * name and keys apps by it unchanged.
     */
    public static FirebaseApp initializeApp(Context context, String name) {
        synchronized (INSTANCES) {
            if (INSTANCES.containsKey(name)) {
                throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
            }
            FirebaseApp app = new FirebaseApp(context.getApplicationContext(), name);
            INSTANCES.put(name, app);
            return app;
        }
    }

    public static FirebaseApp getInstance(String name) {
        synchronized (INSTANCES) {
            FirebaseApp app = INSTANCES.get(name);
            if (app == null) {
                throw new IllegalStateException("FirebaseApp with name " + name
                        + " doesn't exist. Available app names: " + String.join(", ", INSTANCES.keySet()));
            }
            return app;
        }
    }

    public static List<FirebaseApp> getApps() {
        synchronized (INSTANCES) {
            return new ArrayList<>(INSTANCES.values());
        }
    }

    public Context getApplicationContext() {
        return context;
    }

    public String getName() {
        return name;
    }

    /** Data collection is on unless it has been turned off. */
    public synchronized boolean isDataCollectionDefaultEnabled() {
        // Kept in memory only, unlike Firebase, which persists it and reads a manifest default.
        return dataCollectionDefaultEnabled == null || dataCollectionDefaultEnabled;
    }

    public synchronized void setDataCollectionDefaultEnabled(Boolean enabled) {
        dataCollectionDefaultEnabled = enabled;
    }

    public synchronized boolean isAutomaticResourceManagementEnabled() {
        return automaticResourceManagementEnabled;
    }

    public synchronized void setAutomaticResourceManagementEnabled(boolean enabled) {
        automaticResourceManagementEnabled = enabled;
    }
}
