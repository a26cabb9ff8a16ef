/*
 * Narrows an int to a short by a plain cast, keeping only the low 16 bits, so 32768 becomes
 * -32768.
 */
package com.belvovio.editor.internal.c.a.i.internal.conversion2;

public class ShortConverter {

    public static short toShort(int value)
    {
        return (short) value;
    }
}
