// Stand-in for the legacy shared preferences plugin: its preferences file.
package y8;

import android.content.Context;
import android.content.SharedPreferences;

public class a_2 implements b_2.c_2 {
    public SharedPreferences c;

    public a_2(Context context) {
        c = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
    }
}
