/*
 * Holds two static values, count at 0 and ready at false. They are set in the static initializer
 * and exposed only through getters.
 */
package com.belvovio.editor.internal.pixels3;

public class ProcessingState {
    private static int count;

    private static boolean ready;

    static {
        count = 0;
        ready = false;
    }

    public static int getCount() {
        return count;
    }

    public static boolean isReady() {
        return ready;
    }
}
