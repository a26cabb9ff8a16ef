/*
 * A read-only view over a ten-byte PANOSE classification, where each getter returns one fixed
 * position, from family kind at index 0 to x-height at index 9.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;

class PanoseData {

    private byte[] data;

    public byte getFamilyKind() {
        return this.data[0];
    }

    public byte getSerifStyle() {
        return this.data[1];
    }

    public byte getWeight() {
        return this.data[2];
    }

    public byte getProportion() {
        return this.data[3];
    }

    public byte getContrast() {
        return this.data[4];
    }

    public byte getStrokeVariation() {
        return this.data[5];
    }

    public byte getArmStyle() {
        return this.data[6];
    }

    public byte getLetterform() {
        return this.data[7];
    }

    public byte getMidline() {
        return this.data[8];
    }

    public byte getXHeight() {
        return this.data[9];
    }


    PanoseData(byte[] data) {
        // Trace checks that the array is present and exactly ten bytes long. The array is stored
        // as given, not copied, so later changes by the caller show through the getters.
        Trace.assertTrueWithMessage(data != null, "Data cannot be null");
        Trace.assertTrueWithMessage(data.length == 10, "Length of byte array with PANOSE data must be 10");
        this.data = data;
    }
}
