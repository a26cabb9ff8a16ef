package com.belvovio.editor.internal.imaging.util;

/**
 * Stores static state: mode, flag and position.
 */
class CodecState {
    private static int mode;
    private static boolean flag;
    private static int position;

    static {
        // Runs reset() once at class load, so the defaults apply before any caller touches the
        // state.
        reset();
    }

    /**
     * Resets the state to default values.
     */
    static void reset() {
        mode = 48;
        flag = true;
        position = 0;
    }

    /**
     * Determines buffer size based on mode and flag.
     * @return Buffer size
     */
    static int bufferSize() {
        // Only mode 128 with the flag cleared gives 256. The defaults (48, true) and every other
        // combination give 4096.
        if (mode == 128 && !flag) {
            return 256;
        } else {
            return 4096;
        }
    }

    static void setPosition(int position) {
        CodecState.position = position;
    }

    static int getMode() {
        return mode;
    }

    static void setMode(int mode) {
        CodecState.mode = mode;
    }

    static void setFlag(boolean flag) {
        CodecState.flag = flag;
    }
}
