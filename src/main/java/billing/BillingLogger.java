/*
 * Keeps a bounded in-memory history of billing log records and echoes each to the Android debug
 * log. Both log and entries() lock on the deque, so writers on any thread and readers always see
 * whole updates.
 */
package billing;

import android.util.Log;

import com.android.billingclient.api.a_2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/** Keeps the latest billing log records in order and copies each to the Android log. */
public final class BillingLogger {
    private static final int CAPACITY = 100;

    private final ArrayDeque<Entry> entries = new ArrayDeque<>();

    public void log(int code, int op, a_2 result, ErrorDetails details) {
        Entry entry = new Entry(code, op, result, details);
        synchronized (entries) {
            // Full at CAPACITY, the oldest record is dropped first: the 101st record evicts the
            // first, and the size stays 100.
            if (entries.size() == CAPACITY) {
                entries.removeFirst();
            }
            entries.addLast(entry);
        }
        // Written after the lock is released, so slow Android logging does not block other
        // writers.
        Log.d("BillingLogger", entry.toString());
    }

    /** The kept records, oldest first. */
    public List<Entry> entries() {
        synchronized (entries) {
            // A copy, so the caller can iterate it while new records arrive.
            return new ArrayList<>(entries);
        }
    }

    public static final class Entry {
        public final int code;
        public final int op;
        public final a_2 result;
        public final ErrorDetails details;

        Entry(int code, int op, a_2 result, ErrorDetails details) {
            this.code = code;
            this.op = op;
            this.result = result;
            this.details = details;
        }

        /** "code op responseCode", then the details if any. */
        @Override
        public String toString() {
            // For example, code 23, op 4, response code 6 and no details give "23 4 6"; a null
            // result prints "null" in the middle.
            return code + " " + op + " " + (result == null ? null : result.getResponseCode())
                    + (details == null ? "" : " " + details);
        }
    }
}
