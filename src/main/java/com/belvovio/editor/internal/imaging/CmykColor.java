/*
 * A value-type CMYK color that packs four 0–255 components into the low 32 bits of a long, with
 * cyan highest and black lowest, plus a flag separating colors built by fromCmyk from the
 * default-constructed one. fromCmyk validates each component before packing, and the getters
 * unpack by shifting. equals, hashCode and the copy methods all work on the pair of flag and
 * packed value.
 */
package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.globalization.BooleanConverter;
import com.belvovio.editor.internal.globalization.LongUtils;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.e.system.Struct;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

public class CmykColor extends Struct {
    private static final CmykColor empty = new CmykColor();
    /**
     * False only for instances made by the public no-argument constructor. valueEquals compares
     * it, so new CmykColor() and fromCmyk(0, 0, 0, 0) are not equal even though both pack to 0.
     */
    private boolean hasValue;
    private long packedValue;

    public CmykColor() {
    }

    private CmykColor(long packedColor) {
        this.packedValue = packedColor;
        this.hasValue = true;
    }

    /**
     * Components come back as signed Java bytes: a cyan of 200 is stored as 0xC8 and returned as
     * -56, so callers wanting 0–255 must mask with 0xff.
     */
    public byte getCyan() {
        return (byte) (int) (this.packedValue >> 24 & 0xffL);
    }

    public byte getMagenta() {
        return (byte) (int) (this.packedValue >> 16 & 0xffL);
    }

    public byte getYellow() {
        return (byte) (int) (this.packedValue >> 8 & 0xffL);
    }

    public byte getBlack() {
        return (byte) (int) (this.packedValue >> 0 & 0xffL);
    }

    /**
     * The four components packed as stored: cyan in bits 24-31 down to black in bits 0-7.
     */
    public long getPacked() {
        return this.packedValue;
    }

    public static CmykColor fromCmyk(int cyan, int magenta, int yellow, int black) {
        checkComponent(cyan, "cyan");
        checkComponent(magenta, "magenta");
        checkComponent(yellow, "yellow");
        checkComponent(black, "black");
        return new CmykColor(packCmyk(cyan, magenta, yellow, black));
    }

    @Override
    public int hashCode() {
        return LongUtils.longHash(this.packedValue) ^ BooleanConverter.toInt(this.hasValue);
    }

    /**
     * This range check is what keeps each component inside its own 8-bit field once packed; the
     * exception carries the component's name.
     */
    private static void checkComponent(int value, String name) {
        if (value >= 0 && value <= 255) {
        } else {
            throw new ArgumentOutOfRangeException(name);
        }
    }

    /**
     * The int result is negative when cyan is 128 or more, because 200 << 24 sets the sign bit.
     * Widening to long sign-extends it, and the mask clears the upper 32 bits so the packed value
     * stays non-negative: (200, 0, 0, 0) packs to 0xC8000000.
     */
    private static long packCmyk(int cyan, int magenta, int yellow, int black) {
        return (cyan << 24 | magenta << 16 | yellow << 8 | black << 0) & 0xffffffffL;
    }

    /**
     * Overwrites both fields of the target, so copy() and both clone methods yield a separate
     * instance equal to this one.
     */
    public void copyTo(CmykColor copied) {
        copied.hasValue = this.hasValue;
        copied.packedValue = this.packedValue;
    }

    public CmykColor copy() {
        CmykColor copied = new CmykColor();
        this.copyTo(copied);
        return copied;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean valueEquals(CmykColor other) {
        return other.hasValue == this.hasValue && other.packedValue == this.packedValue;
    }

    @Override
    public boolean equals(Object obj) {
        assert obj != null;

        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        } else if (ObjectExtensions.referenceEquals(this, obj)) {
            return true;
        } else {
            return obj instanceof CmykColor ? this.valueEquals((CmykColor)obj) : false;
        }
    }

    @Override
    public Object Clone() {
        return this.copy();
    }
}
