// Stand-in for the billing library's lenient message formatter.
package com.google.android.gms.internal.play_billing;

public final class q_2 {
    private q_2() {
    }

    /** Replaces each %s in template with the next argument; extra arguments are left out. */
    public static String a(String template, Object... args) {
        StringBuilder out = new StringBuilder();
        int start = 0;
        int next = 0;
        int at;
        while (next < args.length && (at = template.indexOf("%s", start)) >= 0) {
            out.append(template, start, at).append(args[next++]);
            start = at + 2;
        }
        return out.append(template.substring(start)).toString();
    }
}
