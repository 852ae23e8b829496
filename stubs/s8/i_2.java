// Stand-in for the Firebase messaging plugin's converter: a remote message as a channel map.
package s8;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class i_2 {
    private i_2() {
    }

    /** The message id, the sender and the data: every extra that is not a reserved key. */
    public static Map<String, Object> b(y6.z_2 message) {
        Bundle extras = message.a;
        Map<String, Object> data = new HashMap<>();
        for (String key : extras.keySet()) {
            // Unlike RemoteMessage.getData, message_type and collapse_key stay in data here.
            if (!key.equals("from") && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, extras.getString(key));
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("messageId", extras.getString("google.message_id"));
        map.put("from", extras.getString("from"));
        map.put("data", data);
        return map;
    }
}
