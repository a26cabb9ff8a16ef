/*
 * Wraps a ten-byte PANOSE classification and exposes each byte as an unsigned int digit. The
 * digits follow the standard order, from family type through x-height. toString pairs each digit
 * with its EnumBase class to print a readable name per line. Instances rely on the length check in
 * the constructor, so every getter can index 0 to 9 without further bounds checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.panose;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.SystemEnvironment;

public class PanoseClassification {
    /**
     * Holds the caller's array itself, not a copy. Later writes to that array change what the
     * getters return.
     */
    private byte[] data;

    public PanoseClassification(byte[] data) {
        // A null array fails with ArgumentNullException, while any other length, such as 9 or 11
        // bytes, fails with ArgumentException. Both exceptions name the parameter data.
        if (data == null) {
            throw new ArgumentNullException("data");
        }
        if (data.length != 10) {
            throw new ArgumentException("data");
        }
        this.data = data;
    }

    public int getFamilyType() {
        // Java bytes are signed, so masking with 255 yields 0 to 255. Without it, a stored byte of
        // -1 would read as -1 instead of 255.
        return this.data[0] & 255;
    }

    public int getSerifStyle() {
        return this.data[1] & 255;
    }

    public int getWeight() {
        return this.data[2] & 255;
    }

    public int getProportion() {
        return this.data[3] & 255;
    }

    public int getContrast() {
        return this.data[4] & 255;
    }

    public int getStrokeVariation() {
        return this.data[5] & 255;
    }

    public int getArmStyle() {
        return this.data[6] & 255;
    }

    public int getLetterform() {
        return this.data[7] & 255;
    }

    public int getMidline() {
        return this.data[8] & 255;
    }

    public int getXHeight() {
        return this.data[9] & 255;
    }

    @Override
    public String toString() {
        // Emits ten "Label: name" lines, each ending with SystemEnvironment.lineSeparator,
        // including the last. Every digit is looked up against its own constant class.
        return "FamilyType: " + EnumBase.getName(FamilyType.class, getFamilyType()) + SystemEnvironment.lineSeparator + "SerifStyle: " + EnumBase.getName(SerifStyle.class, getSerifStyle()) + SystemEnvironment.lineSeparator + "Weight: " + EnumBase.getName(Weight.class, getWeight()) + SystemEnvironment.lineSeparator + "Proportion: " + EnumBase.getName(Proportion.class, getProportion()) + SystemEnvironment.lineSeparator + "Contrast: " + EnumBase.getName(Contrast.class, getContrast()) + SystemEnvironment.lineSeparator + "StrokeVariation: " + EnumBase.getName(StrokeVariation.class, getStrokeVariation()) + SystemEnvironment.lineSeparator + "ArmStyle: " + EnumBase.getName(ArmStyle.class, getArmStyle()) + SystemEnvironment.lineSeparator + "Letterform: " + EnumBase.getName(Letterform.class, getLetterform()) + SystemEnvironment.lineSeparator + "Midline: " + EnumBase.getName(Midline.class, getMidline()) + SystemEnvironment.lineSeparator + "XHeight: " + EnumBase.getName(XHeight.class, getXHeight()) + SystemEnvironment.lineSeparator;
    }
}
