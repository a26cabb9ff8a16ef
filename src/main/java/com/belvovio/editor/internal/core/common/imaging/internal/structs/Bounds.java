/*
 * Holds a rectangle as four int edges; readArray reads count of them, four ints each in left, top,
 * right, bottom order.
 */
package com.belvovio.editor.internal.core.common.imaging.internal.structs;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

public class Bounds {
    public int left;

    public int top;

    public int right;

    public int bottom;

    public static Bounds[] readArray(BinaryReader2 reader, int count) {
        // A count of 0 yields an empty array; a negative count throws NegativeArraySizeException.
        Bounds[] rects = new Bounds[count];
        for (int i = 0; i < count; i++) {
            Bounds rect = new Bounds();
            rect.left = reader.readInt();
            rect.top = reader.readInt();
            rect.right = reader.readInt();
            rect.bottom = reader.readInt();
            rects[i] = rect;
        }
        return rects;
    }
}
