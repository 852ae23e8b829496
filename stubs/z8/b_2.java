// Stand-in for the URL launcher plugin: opens a URL in a custom tab or in its web view screen.
package z8;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;

import urllauncher.LaunchMessages;
import urllauncher.UrlLauncherBase;

public class b_2 extends UrlLauncherBase implements a_2.d_2 {
    private final Context context;

    public b_2(Context context) {
        this.context = context;
    }

    /** openUrlInApp: true once the custom tab or web view screen started, false if nothing can show it. */
    public boolean c(String url, Boolean allowCustomTab, a_2.e_2 options, a_2.a_3 browserOptions) {
        if (activity == null) {
            throw new LaunchMessages.NoActivityException();
        }
        Bundle headers = toBundle(options.c);
        Intent intent;
        if (Boolean.TRUE.equals(allowCustomTab)) {
            Bundle session = new Bundle();
            session.putBinder("android.support.customtabs.extra.SESSION", null);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtras(session)
                    .putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", browserOptions.a ? 1 : 0);
        } else {
            intent = new Intent(activity, c_2.class).putExtra("url", url)
                    .putExtra("enableJavaScript", options.a).putExtra("enableDomStorage", options.b);
        }
        intent.putExtra(Browser.EXTRA_HEADERS, headers);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

    /** supportsCustomTabs: whether an installed browser offers the custom tabs service. */
    public boolean d() {
        Intent service = new Intent("android.support.customtabs.action.CustomTabsService");
        return !context.getPackageManager().queryIntentServices(service, 0).isEmpty();
    }
}
