/*
 * Bundles a color type byte, a bit depth byte and an int value with its own StyleInfo, which holds
 * an enabled flag and a label. The three factories differ only in what they fill in. createDefault
 * uses type 0x0C with an enabled style and no label. fromName keeps the name as the label, with a
 * disabled style and zero fields. fromArray reads a triple the same way CodeEntry.fromArray does.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs3.FaxCodes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StyleInfo;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public class ColorSpec {

    /**
     * Never replaced; the constructor applies the passed style to it, and getSettings returns this
     * same instance.
     */
    private final StyleInfo settings = new StyleInfo();
    private byte colorType;
    private byte bitDepth;
    private int value;

    private ColorSpec(byte colorType, byte bitDepth, int value, StyleInfo style) {
        super();
        this.colorType = colorType;
        this.bitDepth = bitDepth;
        this.value = value;
        // The caller's style is passed to copyTo, with this object's settings as the target.
        style.copyTo(settings);
    }

    public static ColorSpec createDefault() {
        StyleInfo style = new StyleInfo();
        style.enabled = true;
        style.label = null;
        return new ColorSpec((byte) 0x0C, (byte) 0x00, (int) 0x00, style);
    }

    public StyleInfo getSettings() {
        return settings;
    }

    public byte getColorType() {
        return colorType;
    }

    public void setColorType(byte colorType) {
        this.colorType = colorType;
    }

    public byte getBitDepth() {
        return bitDepth;
    }

    public void setBitDepth(byte bitDepth) {
        this.bitDepth = bitDepth;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public static ColorSpec fromName(String name) {
        StyleInfo style = new StyleInfo();
        style.label = name;
        style.enabled = false;
        return new ColorSpec((byte) 0x00, (byte) 0x00, (int) 0x00, style);
    }

    public static ColorSpec fromArray(int[] values, int index) {
        int offset = index * 3;
        // Casting to byte keeps the low 8 bits, so 0x1FF becomes -1.
        byte colorType = (byte) values[offset];
        byte bitDepth = (byte) values[offset + 1];
        int value = values[offset + 2];
        StyleInfo style = new StyleInfo();
        style.enabled = true;
        return new ColorSpec(colorType, bitDepth, value, style);
    }

    @Override
    public String toString() {
        // Joins the FaxCodes name for colorType and the formatted value, with no separator between
        // them.
        return StringUtils.concat(new String[]{EnumBase.getName(FaxCodes.class, this.colorType), IntUtils.formatInt(this.value)});
    }
}
