package com.belvovio.editor.internal.c.a.i.internal.jpeg3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.util.Arrays;

/**
 * Helper methods for comparing short[] arrays.
 */
public class ShortArrays {

    /**
     * Check for whether two buffers are equal in contents.
     *
     * @param buffer1 The first buffer.
     * @param buffer2 The second buffer.
     * @return true if the arrays are same.
     */
    public static boolean buffersEqual(short[] buffer1, short[] buffer2) {
        if (buffer1 == null) {
            throw new ArgumentNullException ("buffer1");
        }
        if (buffer2 == null) {
            throw new ArgumentNullException ("buffer2");
        }
        int len = buffer1.length;
        if (len != buffer2.length) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            if (buffer1[i] != buffer2[i]) {
                return false;
            }
        }

        return true;
    }

    public static long computeHash(short[] buffer) {
        return Arrays.hashCode(buffer);
    }
}
