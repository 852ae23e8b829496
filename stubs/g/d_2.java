// Stand-in for androidx.activity's PickMultipleVisualMedia contract: the intent that picks up to maxItems.
package g;

import android.content.Context;
import android.content.Intent;

public class d_2 {
    private final int maxItems;

    public d_2(int maxItems) {
        // There is no check here, while androidx requires maxItems above 1.
        this.maxItems = maxItems;
    }

    public Intent a(Context context, f.j_2 request) {
        return f_2.b(request, maxItems);
    }
}
