/*
 * Declares one operation that turns a byte array into a string, guided by a differences string.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics3;

public interface ByteDecoder {
    String decode(byte[] bytes, String differences);
}
