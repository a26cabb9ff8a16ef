/*
 * Callback that takes a byte array and a starting offset into it.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixels;

public interface ByteHandler {
    void onBytes(byte[] bytes, int offset);
}
