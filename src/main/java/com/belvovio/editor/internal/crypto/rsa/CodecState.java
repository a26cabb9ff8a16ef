/*
 * Package-wide static settings: a level, an enabled switch, a flag and a counter, set to defaults
 * when the class loads.
 */
package com.belvovio.editor.internal.crypto.rsa;

class CodecState {
    private static int level;
    private static boolean enabled;
    private static boolean flag;
    private static int counter;

    static {
        reset();
    }

    /**
     * Restores level 0x30, enabled true and counter 0; flag keeps its current value.
     */
    static void reset() {
        //noinspection MagicNumber
        level = 0x30;
        enabled = true;
        counter = 0;
    }

    static int getBufferSize() {
        // Gives 256 only when level is 0x80 and the switch is off, otherwise 4096; right after
        // reset it is 4096.
        return level == 0x80 && !enabled ? 0x100 : 0x1000;
    }

    static int getCounter() {
        return counter;
    }

    static void setCounter(int value) {
        counter = value;
    }

    static int getLevel() {
        return level;
    }

    static void setLevel(int value) {
        level = value;
    }

    static boolean isEnabled() {
        return enabled;
    }

    static void setEnabled(boolean value) {
        enabled = value;
    }

    static boolean isFlag() {
        return flag;
    }

    static void setFlag(boolean value) {
        flag = value;
    }
}
