package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusGraphicsVersion;

public final class EmfPlusHeader extends EmfPlusControlRecordType {

    /**
     * Null until setVersion is called. isValid treats null as invalid rather than throwing.
     */
    private EmfPlusGraphicsVersion version;
    /**
     * Separate from the record flags. Dual is bit 0 of the record flags, while video display is
     * bit 0 of this field.
     */
    private int emfPlusFlags;
    private int logicalDpiX;
    private int logicalDpiY;


    /**
     * Construct EmfPlusHeader object.
     * @param baseRecord Base record data
     */
    public EmfPlusHeader(EmfPlusRecord baseRecord) {
        super(baseRecord);
        // 16385 is 0x4001, the type isValid requires. It is set after super, so it overrides the
        // type copied from baseRecord.
        setType((short) 16385);
    }

    /**
     * D:  Dual - If this flag is set, the metafile contains both EMF and EMF+ records. Otherwise,
     * the metafile contains only EMF+ records.
     * @return  Dual value
     */
    public boolean getDualMode() {
         return isFlagSet(0);
    }

    /**
     * D:  Dual - If this flag is set, this value contains both EMF and EMF+ records. Otherwise, the metafile contains only EMF+ records.
     * @param value Dual value to set
     */
    public void setDualMode(boolean value) {
        setFlag(0, value);
    }

    /**
     * V:  Dispay - If this flag is set, the resolution specified in EmfPlusRecordHeader headers
     * is for a video display device. Otherwise, the resolution is for a printing device.
     * @return Display value
     */
    public boolean getVideoDisplay() {
        // Tests only bit 0; the other bits of emfPlusFlags are ignored.
        return  (emfPlusFlags & 0x00000001) > 0;
    }

    /**
     * V:  Dispay - If this flag is set, this value indicates that the resolution specified in EmfPlusRecordHeader headers
     * is for a video display device. Otherwise, the resolution is for a printing device.
     * @param value Dispay value to set
     */
    public void setVideoDisplay(boolean value) {
        // Clears bit 0 first and sets it only when requested, so the other 31 bits stay as they
        // were.
        emfPlusFlags &= 0xFFFFFFFE;

        if (value)
            emfPlusFlags |= 0x00000001;
    }

    /**
     * EMF+ Flags value.
     */
    public int getEmfPlusFlags() {
        return emfPlusFlags;
    }

    public void setEmfPlusFlags(int value) {
        this.emfPlusFlags = value;
    }

    /**
     * Device horizontal resolution, in dots per inch.
     */
    public int getLogicalDpiX() {
        return logicalDpiX;
    }

    public void setLogicalDpiX(int value) {
        this.logicalDpiX = value;
    }

    /**
     * Device vertical resolution, in dots per inch.
     */
    public int getLogicalDpiY() {
        return logicalDpiY;
    }

    public void setLogicalDpiY(int value) {
        this.logicalDpiY = value;
    }


    /**
     * Version of the graphics used to create the metafile, as defined in section 2.1.1.28.
     */
    public EmfPlusGraphicsVersion getVersion() {
        return version;
    }

    public void setVersion(EmfPlusGraphicsVersion value) {
        this.version = value;
    }

    // Header record type 16385, size 28, data size 16 and signature 900097 (0xDBC01)
    public boolean isValid() {
        // All three must match exactly. For example, size 32 with data size 16 is rejected.
        if (getType() != 16385 || getSize() != 28 || getDataSize() != 16)
            return false;

        if (version == null || version.getMetafileSignature() != 900097)
            return false;

        return true;
    }
}
