// Stand-in for androidx.core's InputConnectionCompat.OnCommitContentListener.
package plugin.dispatch;

import android.os.Bundle;

public interface e_2 {
    boolean e(f_2 info, int flags, Bundle opts);
}
