// Stand-in for the image picker plugin's channel messages: the API, its arguments, errors and result.
package v8;

import urllauncher.LaunchMessages;

public final class j_2 {
    private j_2() {
    }

    /** ImagePickerApi. */
    public interface f_2 {
    }

    public enum m_2 { CAMERA, GALLERY }

    public enum c_2 { REAR, FRONT }

    /** SourceSpecification: the source type and, for the camera, which one (null: unchanged). */
    public static final class l_2 {
        public final m_2 a;
        public final c_2 b;

        public l_2(m_2 a, c_2 b) {
            this.a = a;
            this.b = b;
        }
    }

    /** ImageSelectionOptions. */
    public static final class g_2 {
    }

    /** VideoSelectionOptions. */
    public static final class n_2 {
    }

    /** GeneralOptions: allow multiple, use the photo picker, the item limit (null: none). */
    public static final class e_2 {
        public final boolean a;
        public final boolean b;
        public final Long c;

        public e_2(boolean a, boolean b, Long c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }

    /** An error with a code, replied as [code, message, null]. */
    public static class d_2 extends LaunchMessages.FlutterError {
        public d_2(String code, String message) {
            super(code, message, null);
        }
    }

    /** Result of a pick: b(error) fails it. */
    public interface i_2 {
        void b(Throwable error);
    }
}
