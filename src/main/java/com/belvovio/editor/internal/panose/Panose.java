/*
 * Wraps a ten-byte PANOSE classification and exposes each byte as an unsigned value through its
 * own getter, in fixed order from family type at index 0 to x-height at index 9. toString names
 * each value through the matching enum class in this package.
 */
package com.belvovio.editor.internal.panose;

import com.belvovio.editor.internal.globalization.LineSeparator;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class Panose {
    /**
     * Holds the caller's array itself, not a copy, so later writes to that array change what the
     * getters return.
     */
    private byte[] data;

    public Panose(byte[] data) {
        if (data == null)
            throw new ArgumentNullException("data");

        // Any length other than exactly ten is rejected, which keeps every getter's fixed index in
        // bounds.
        if (data.length != 10)
            throw new ArgumentException("data");

        this.data = data;
    }

    public int getFamilyType() {
        // Masking with 0xFF turns Java's signed byte into 0 to 255; a stored byte of -1 reads as
        // 255.
        return data[0] & 0xFF;
    }

    public int getSerifStyle() {
        return data[1] & 0xFF;
    }

    public int getWeight() {
        return data[2] & 0xFF;
    }

    public int getProportion() {
        return data[3] & 0xFF;
    }

    public int getContrast() {
        return data[4] & 0xFF;
    }

    public int getStrokeVariation() {
        return data[5] & 0xFF;
    }

    public int getArmStyle() {
        return data[6] & 0xFF;
    }

    public int getLetterform() {
        return data[7] & 0xFF;
    }

    public int getMidline() {
        return data[8] & 0xFF;
    }

    public int getXHeight() {
        return data[9] & 0xFF;
    }

    @Override
    public String toString() {
        // Every line, including the last, ends with LineSeparator.version, so the text ends with a
        // separator.
        return "FamilyType: " + Enum.getName(FamilyType.class, this.getFamilyType()) + LineSeparator.version +
                "SerifStyle: " + Enum.getName(SerifStyle.class, this.getSerifStyle()) + LineSeparator.version +
                "Weight: " + Enum.getName(Weight.class, this.getWeight()) + LineSeparator.version +
                "Proportion: " + Enum.getName(Proportion.class, this.getProportion()) + LineSeparator.version +
                "Contrast: " + Enum.getName(Contrast.class, this.getContrast()) + LineSeparator.version +
                "StrokeVariation: " + Enum.getName(StrokeVariation.class, this.getStrokeVariation()) + LineSeparator.version +
                "ArmStyle: " + Enum.getName(ArmStyle.class, this.getArmStyle()) + LineSeparator.version +
                "Letterform: " + Enum.getName(Letterform.class, this.getLetterform()) + LineSeparator.version +
                "Midline: " + Enum.getName(Midline.class, this.getMidline()) + LineSeparator.version +
                "XHeight: " + Enum.getName(XHeight.class, this.getXHeight()) + LineSeparator.version;
    }
}
