package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;

/**
 * A device-independent bitmap of a metafile record: its header (info or core), the color table
 * bytes and the pixel bits. The cached image, when set, holds the whole bitmap as one block
 * (header, colors and bits) that the serializer loads the parts from.
 */
public class WmfDeviceIndependentBitmap extends WmfObject {

    private WmfBitmapBaseHeader header;
    private byte[] colorsData;
    private byte[] aData;
    private byte[] cachedImage;

    public WmfBitmapBaseHeader getHeader() {
        return this.header;
    }

    public void setHeader(WmfBitmapBaseHeader value) {
        this.header = value;
    }

    /** @return The color table, as stored (null when there is none). */
    public byte[] getColorsData() {
        return this.colorsData;
    }

    public void setColorsData(byte[] value) {
        this.colorsData = value;
    }

    /** @return The pixel bits. */
    public byte[] getAData() {
        return this.aData;
    }

    public void setAData(byte[] value) {
        this.aData = value;
    }

    public byte[] getCachedImage() {
        return this.cachedImage;
    }

    public void setCachedImage(byte[] value) {
        this.cachedImage = value;
    }

    /**
     * @return A copy that shares no header or array with this bitmap.
     */
    public MetaObject deepClone() {
        WmfDeviceIndependentBitmap clone = (WmfDeviceIndependentBitmap) copy();
        clone.header = this.header != null ? (WmfBitmapBaseHeader) this.header.copy() : null;
        clone.colorsData = this.colorsData != null ? this.colorsData.clone() : null;
        clone.aData = this.aData != null ? this.aData.clone() : null;
        clone.cachedImage = this.cachedImage != null ? this.cachedImage.clone() : null;
        return clone;
    }
}
