/*
 * Narrows an int to short by keeping its low 16 bits, so 65535 becomes -1.
 */
package com.belvovio.editor.internal.metafile.convert;

public class ShortConverter {
    public static short toShort(int intValue){
        return (short) intValue;
    }
}
