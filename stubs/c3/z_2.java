// Stand-in for the transport runtime's schema manager: opens the event database and creates its tables.
package c3;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class z_2 extends SQLiteOpenHelper {
    public z_2(Context context) {
        super(context, "transport_events.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The transport runtime also creates events, contexts, metadata and payloads tables; this
        // stub creates only these two.
        db.execSQL("CREATE TABLE log_event_dropped (log_source VARCHAR(45) NOT NULL, reason INTEGER NOT NULL,"
                + " events_dropped_count BIGINT NOT NULL, PRIMARY KEY(log_source, reason))");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)");
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[] {System.currentTimeMillis()});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS log_event_dropped");
        db.execSQL("DROP TABLE IF EXISTS global_log_event_state");
        onCreate(db);
    }
}
