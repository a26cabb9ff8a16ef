package com.belvovio.editor.internal.bmp2;

import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.ms.System.ByteHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * <p>Describes a color table entry that discretely describes a color by the color intensity of red, green, and blue in a color table.</p>
 * <p>The color dept is 256 color levels each.</p>
 **/
public class RgbQuad extends CopyableObject {
    /**
     * Color intensity of red, Red, 0~255
     **/
    private byte red;

    /**
     * Color intensity of green, Green, 0~255
     **/
    private byte green;

    /**
     * Color intensity of blue, Blue, 0~255
     **/
    private byte blue;

    /**
     * This field is used for padding and MUST be set to 0x00.
     **/
    private byte reserved;

    /**
     * Packed color cache, starting as opaque black. Each color setter replaces only its own byte.
     * Reserved never enters it, so alpha stays 0xFF.
     */
    private int argb = 0xFF000000;


    /**
     * Color intensity of red, Red, 0~255
     **/
    public final byte getRed() {
        return red;
    }
    /**
     * Color intensity of red, Red, 0~255
     **/
    public final void setRed(byte value) {
        red = value;
        argb &= 0xFF00FFFF;
        // Without & 0xFF a negative byte would sign-extend and overwrite alpha and green. Example:
        // setRed((byte)0x80) on black gives 0xFF800000.
        argb |= ((value & 0xFF) << 16);
    }

    /**
     * Color intensity of green, Green, 0~255
     **/
    public final byte getGreen() {
        return green;
    }
    /**
     * Color intensity of green, Green, 0~255
     **/
    public final void setGreen(byte value) {
        green = value;
        argb &= 0xFFFF00FF;
        argb |= ((value & 0xFF) << 8);
    }

    /**
     * Color intensity of blue, Blue, 0~255
     **/
    public final byte getBlue() {
        return blue;
    }
    /**
     * Color intensity of blue, Blue, 0~255
     **/
    public final void setBlue(byte value) {
        blue = value;
        argb &= 0xFFFFFF00;
        // The mask keeps a negative byte from spilling into the red, green and alpha bytes.
        argb |= value & 0xFF;
    }

    /**
     * This field is used for padding and MUST be set to 0x00.
     **/
    public final byte getReserved() {
        return reserved;
    }
    /**
     * This field is used for padding and MUST be set to 0x00.
     **/
    public final void setReserved(byte value) {
        reserved = value;
    }

    /**
     * The result is always fully opaque, whatever reserved holds.
     */
    public final Color2 toArgbColor() {
        return Color2.fromArgb(this.argb);
    }

    @Override
    public String toString() {
        return StringHelper.format
                ("[Red: {0}, Green: {1}, Blue: {2}, Reserved: {3}]",
                        new Object[]{
                                (Object) red,
                                (Object) green,
                                (Object) blue,
                                (Object) reserved
                        }
                );
    }

    /**
     * argb is derived from the color fields through the setters. Comparing it adds nothing when
     * both objects were filled through the setters.
     */
    protected final boolean equalsQuad(RgbQuad anotherObj) {
        return this.red == anotherObj.red &&
                this.green == anotherObj.green &&
                this.blue == anotherObj.blue &&
                this.reserved == anotherObj.reserved &&
                this.argb == anotherObj.argb;
    }

    @Override
    public boolean equals(Object tempVar) {
        RgbQuad another = (RgbQuad)((tempVar instanceof RgbQuad) ? tempVar : null);
        if (ObjectHelper.areSame(null, another)) {
            return false;
        }
        if (ObjectHelper.areSame(this, another)) {
            return true;
        }
        if (ObjectHelper.getType(another) != ObjectHelper.getType(this)) {
            return false;
        }
        return equalsQuad(another);
    }

    @Override
    public int hashCode() {
        int hc = ByteHelper.hashByte(red);
        hc *= 397;
        hc ^= ByteHelper.hashByte(green);
        hc *= 397;
        hc ^= ByteHelper.hashByte(blue);
        hc *= 397;
        hc ^= ByteHelper.hashByte(reserved);
        hc *= 397;
        // argb mixes in the same color bytes again, so hashes stay equal whenever equalsQuad
        // holds.
        hc ^= argb;
        return hc;
    }
}
