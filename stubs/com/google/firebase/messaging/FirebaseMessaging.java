// Stand-in for the Firebase messaging entry point: its app and its auto-init setting.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.firebase.FirebaseApp;

import tasks.Continuation;
import tasks.TaskSource;

public class FirebaseMessaging {
    public final FirebaseApp firebaseApp;
    public final AutoInit autoInit;

    public FirebaseMessaging(FirebaseApp firebaseApp) {
        this.firebaseApp = firebaseApp;
        this.autoInit = new AutoInit(firebaseApp.getApplicationContext());
    }

    /** Acknowledges a proxied notification; the stand-in back end takes it at once. */
    public Continuation<Void> h() {
        TaskSource<Void> acknowledged = new TaskSource<>();
        acknowledged.setResult(null);
        return acknowledged;
    }

    /** The auto-init setting: the stored preference, else the manifest's meta-data, else null. */
    public static final class AutoInit {
        private final Context context;
        private boolean initialized;
        public Boolean autoInitEnabled;

        public AutoInit(Context context) {
            this.context = context;
        }

        /**
         * When the setting stays unset, Firebase also listens for data-collection default changes;
         * this stub registers no such listener.
         */
        public synchronized void initialize() {
            if (initialized) {
                return;
            }
            initialized = true;
            android.content.SharedPreferences preferences =
                    context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
            if (preferences.contains("auto_init")) {
                autoInitEnabled = preferences.getBoolean("auto_init", false);
                return;
            }
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null && info.metaData.containsKey("firebase_messaging_auto_init_enabled")) {
                    autoInitEnabled = info.metaData.getBoolean("firebase_messaging_auto_init_enabled");
                }
            } catch (PackageManager.NameNotFoundException e) {
                // No meta-data to read: the setting stays unset.
            }
        }
    }
}
