package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.util.Arrays;

public class ShortArrays {
    public static boolean arraysEqual(short[] buffer1, short[] buffer2) {
        if (buffer1 == null) {
            throw new ArgumentNullException("buffer1");
        }

        if (buffer2 == null) {
            throw new ArgumentNullException("buffer2");
        }

        int length = buffer1.length;

        if (length != buffer2.length) {
            return false;
        }

        int i = 0;

        while (i < length) {
            if (buffer1[i] != buffer2[i]) {
                return false;
            }

            i++;
        }

        return true;
    }

    /**
     * Computes a hash of the given array of shorts.
     *
     * @param buffer the array
     * @return the hash code of the array.
     */
    public static long arrayHash(short[] buffer) {
        return Arrays.hashCode(buffer);
    }
}
