// Stand-in for the URL launcher plugin's web view screen: shows the URL of its intent.
package z8;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Browser;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class c_2 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No WebViewClient is set in this stub, unlike the URL launcher plugin's screen, which
        // keeps followed links inside the view.
        WebView view = new WebView(this);
        view.getSettings().setJavaScriptEnabled(getIntent().getBooleanExtra("enableJavaScript", false));
        view.getSettings().setDomStorageEnabled(getIntent().getBooleanExtra("enableDomStorage", false));
        Bundle extra = getIntent().getBundleExtra(Browser.EXTRA_HEADERS);
        Map<String, String> headers = new HashMap<>();
        for (String name : extra.keySet()) {
            headers.put(name, extra.getString(name));
        }
        view.loadUrl(getIntent().getStringExtra("url"), headers);
        setContentView(view);
    }
}
