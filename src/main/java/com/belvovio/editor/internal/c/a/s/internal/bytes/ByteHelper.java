package com.belvovio.editor.internal.c.a.s.internal.bytes;

public class ByteHelper {
    // returns the given array itself, no copy is made
    public static byte[] identity(byte[] obj)
    {
        return obj;
    }
}
