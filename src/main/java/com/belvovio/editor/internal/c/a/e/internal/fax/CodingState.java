/*
 * Holds a color, a mode and a length for coding, along with its own copy of a ProcessingOptions
 * object, and exposes them only through getters. Instances come either from fixed defaults or from
 * three consecutive ints in a flat array.
 */
package com.belvovio.editor.internal.c.a.e.internal.fax;

import com.belvovio.editor.internal.bundled.graphics.engine.internal.coding.CodingColor;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.imaging.ProcessingOptions;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

public class CodingState
{
    private byte color;
    private byte mode;
    private int length;
    private final ProcessingOptions state = new ProcessingOptions();

    /**
     * Copies the given options into the field's own ProcessingOptions instead of keeping the
     * passed object.
     */
    private CodingState(byte color, byte mode, int length, ProcessingOptions state) {
        this.color = color;
        this.mode = mode;
        this.length = length;
        state.copyTo(this.state);
    }

    public static CodingState createDefault() {
        ProcessingOptions sl = new ProcessingOptions();
        sl.enabled = true;
        sl.label = null;
        // Defaults are color 12, mode 0 and length 0, with options enabled and no label.
        return new CodingState((byte)12, (byte)0, 0, sl.copy());
    }

    public byte getColor() {
        return color;
    }

    public byte getMode() {
        return mode;
    }

    public int getLength() {
        return length;
    }

    /**
     * Reads entry index from a flat array of triples: index 2 takes elements 6, 7 and 8 as color,
     * mode and length, with color and mode narrowed to byte.
     */
    public static CodingState fromArray(int[] array, int index) {
        ProcessingOptions l = new ProcessingOptions();
        l.enabled = true;
        return new CodingState(
                (byte)array[index * 3], (byte)array[index * 3 + 1], array[index * 3 + 2], l.copy());
    }

    @Override
    public String toString() {
        // Text is the CodingColor name of color followed by length; mode is left out.
        return StringHelper.concat(new Object[]{EnumExtensions.toString(CodingColor.class, color), length});
    }
}
