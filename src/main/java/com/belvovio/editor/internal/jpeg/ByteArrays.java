/*
 * A thin wrapper over System.arraycopy with the same argument order and bounds rules.
 */
package com.belvovio.editor.internal.jpeg;

public class ByteArrays {
    public static void copyBytes(byte[] src, int srcIndex, byte[] dest, int destIndex, int length) {
        System.arraycopy(src, srcIndex, dest, destIndex, length);
    }

}
