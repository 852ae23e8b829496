// Stand-in for a Firebase core runnable: sets an app's data-collection (kind 1) or resource-management flag.
package o7;

import com.google.firebase.FirebaseApp;

public class o_2 implements Runnable {
    private final String appName;
    private final Boolean enabled;
    private final h4.j_2<Object> source;
    private final int kind;

    public o_2(String appName, Boolean enabled, h4.j_2<Object> source, int kind) {
        this.appName = appName;
        this.enabled = enabled;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            FirebaseApp app = FirebaseApp.getInstance(appName);
            if (kind == 1) {
                app.setDataCollectionDefaultEnabled(enabled);
            } else {
                app.setAutomaticResourceManagementEnabled(enabled);
            }
            source.setResult(null);
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
