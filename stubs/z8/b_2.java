// Stand-in for the URL launcher plugin: opens a URL in a custom tab or in its web view screen.
package z8;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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

    /**
     * openUrlInApp: true once the custom tab or web view screen started, false if nothing can show it.
     * A custom tab that no browser takes falls back to the web view screen.
     */
    public boolean c(String url, Boolean allowCustomTab, a_2.e_2 options, a_2.a_3 browserOptions) {
        if (activity == null) {
            throw new LaunchMessages.NoActivityException();
        }
        Bundle headers = toBundle(options.c);
        if (Boolean.TRUE.equals(allowCustomTab)) {
            Bundle session = new Bundle();
            session.putBinder("android.support.customtabs.extra.SESSION", null);
            Intent tab = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtras(session)
                    .putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", browserOptions.a ? 1 : 0);
            if (start(tab.putExtra(Browser.EXTRA_HEADERS, headers))) {
                return true;
            }
        }
        Intent screen = new Intent(activity, c_2.class).putExtra("url", url)
                .putExtra("enableJavaScript", options.a).putExtra("enableDomStorage", options.b);
        return start(screen.putExtra(Browser.EXTRA_HEADERS, headers));
    }

    private boolean start(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

    /** supportsCustomTabs: whether the browser that opens http links offers the custom tabs service. */
    public boolean d() {
        PackageManager manager = context.getPackageManager();
        ResolveInfo browser = manager.resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), 0);
        if (browser == null) {
            return false;
        }
        Intent service = new Intent("android.support.customtabs.action.CustomTabsService")
                .setPackage(browser.activityInfo.packageName);
        return !manager.queryIntentServices(service, 0).isEmpty();
    }
}
