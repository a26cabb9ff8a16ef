/*
 * Process-wide parser settings held in static fields, so every caller shares one set; reset
 * restores the defaults and runs once at class load.
 */
package com.belvovio.editor.internal.c.a.pd;

class ParserOptions {
    private static int flags;
    private static boolean flag;
    private static boolean enabled;
    private static int depth;

    static {
        reset();
    }

    static void reset() {
        // enabled is not reset here and keeps its last value, which is false at first.
        flags = 48;
        flag = true;
        depth = 0;
    }

    static int getBufferSize() {
        // Example: after reset flags is 48, so the result is 4096; getting 256 needs flags exactly
        // 128 and flag false.
        if (flags == 128 && !flag)
            return 256;
        else
            return 4096;
    }

    static int getDepth() {
        return depth;
    }

    static void setDepth(int value) {
        depth = value;
    }

    static int getFlags() {
        return flags;
    }

    static void setFlags(int value) {
        flags = value;
    }

    static boolean isFlagSet() {
        return flag;
    }

    static void setFlag(boolean value) {
        flag = value;
    }

    static boolean isEnabled() {
        return enabled;
    }

    static void setEnabled(boolean value) {
        enabled = value;
    }
}
