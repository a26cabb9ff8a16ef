/*
 * Holds default TIFF layout constants as overridable getters. TiffSettingsWrapper exposes the
 * protected ones to callers outside a subclass.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiff;

/**
 * A tiff settings.
 */
public abstract class TiffSettings {
    protected byte getInitialOffset() {
        return (byte) 4;
    }

    public byte getEntryCountSize() {
        return (byte) 2;
    }

    public byte getSizeOfTagValue() {
        return (byte) 4;
    }

    public byte getEntrySize() {
        return (byte) 12;
    }

    protected int getByteOrder() {
        return 0x4949;
    }
}
