package com.belvovio.editor.internal.c.a.i.internal.tiff;

/**
 * A tiff settings wrapper.
 */
public class TiffSettingsWrapper {

    private final TiffSettings settings;

    /**
     * Creates an instance of tiff settings wrapper.
     *
     * @param settings The settings.
     */
    public TiffSettingsWrapper(TiffSettings settings) {
        this.settings = settings;
    }
    public byte getInitialOffset() {
        return this.settings.getInitialOffset();
    }
    public byte getEntryCountSize() {
        return this.settings.getEntryCountSize();
    }
    public byte getSizeOfTagValue() {
        return this.settings.getSizeOfTagValue();
    }
    public byte getEntrySize() {
        return this.settings.getEntrySize();
    }
    public int getByteOrder() {
        return this.settings.getByteOrder();
    }
}
