/*
 * Keeps a mode and an enabled flag shared by all threads, and an error code kept per thread. The
 * mode moves from 0x30 to 0xFF in BlockState.writeBlock, then to 0x80 in
 * SignatureBuffer.verifyTail.
 */
package com.belvovio.editor.internal.licensing.aspose.helpers;

public class ErrorState {

    /**
     * Error generation mode
     */
    private static int mode;

    /**
     * Error detection is enabled
     */
    private static boolean enabled;

    /**
     * Error code
     */
    private static final ThreadLocal<Integer> errorCode = new ThreadLocal<Integer>() {
        @Override
        protected Integer initialValue() {
            return 0;
        }
    };

    static {
        clear();
    }

    /**
     * Resets mode and flag for every thread, but the error code only for the calling thread.
     */
    public static void clear() {
        mode = 0x30;
        enabled = true;
        errorCode.set(0);
    }

    static int getErrorCode() {
        return errorCode.get();
    }

    static void setErrorCode(int errorCode) {
        ErrorState.errorCode.set(errorCode);
    }

    static int getMode() {
        return mode;
    }

    static void setMode(int mode) {
        ErrorState.mode = mode;
    }

    static void setEnabled(boolean enabled) {
        ErrorState.enabled = enabled;
    }
}
