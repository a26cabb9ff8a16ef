/*
 * Carries a texture brush's flags, wrap mode and optional extra data as plain fields, set and read
 * through getter and setter pairs with no checks.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects;

public final class EmfPlusTextureBrushData extends EmfPlusBaseBrushData {
    private int brushDataFlags;
    private int wrapMode;
    /**
     * Starts null until set. Nothing here reads brushDataFlags to decide whether this object is
     * present.
     */
    private EmfPlusTextureBrushOptionalData optionalData;

    public int getBrushDataFlags() {
        return brushDataFlags;
    }

    public void setBrushDataFlags(int value) {
        brushDataFlags = value;
    }

    public int getWrapMode() {
        return wrapMode;
    }

    public void setWrapMode(int value) {
        wrapMode = value;
    }

    public EmfPlusTextureBrushOptionalData getOptionalData() {
        return optionalData;
    }

    public void setOptionalData(EmfPlusTextureBrushOptionalData value) {
        optionalData = value;
    }
}
