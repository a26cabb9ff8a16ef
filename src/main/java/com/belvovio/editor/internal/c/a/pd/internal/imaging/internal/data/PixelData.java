package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.data;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Objects;

/**
 * The variable-length part of a TGA file that follows the header: the image identification, the
 * color map data and the image data, each absent (null) until set.
 */
public final class PixelData {
    private String imageId;
    private boolean imageIdTextual;
    private byte[] colorMapData;
    private byte[] imageData;

    /**
     * Gets the image identification (at most 255 characters are written).
     */
    public String getImageId() {
        return this.imageId;
    }

    public void setImageId(String value) {
        this.imageId = value;
        this.imageIdTextual = true;
    }

    /**
     * Sets the image identification from the raw bytes of the file, one character per byte.
     */
    public void setImageId(byte[] value) {
        this.imageId = value == null ? null : new String(value, StandardCharsets.ISO_8859_1);
        this.imageIdTextual = false;
    }

    /**
     * Whether the identification was set as text (not as the raw bytes of a file): text is
     * written with a terminating zero, so one byte of the 255 is taken.
     */
    public boolean hasPadding() {
        return this.imageIdTextual;
    }

    /**
     * Gets the packed color map entries, or null when the image has no color map.
     */
    public byte[] getColorMapData() {
        return this.colorMapData;
    }

    public void setColorMapData(byte[] value) {
        this.colorMapData = value;
    }

    /**
     * Gets the packed pixels (colors or color map indices), or null when none were set.
     */
    public byte[] getImageData() {
        return this.imageData;
    }

    public void setImageData(byte[] value) {
        this.imageData = value;
    }

    /**
     * A copy whose arrays are copies too.
     */
    public PixelData deepClone() {
        PixelData copy = new PixelData();
        copy.imageId = this.imageId;
        copy.imageIdTextual = this.imageIdTextual;
        copy.colorMapData = this.colorMapData == null ? null : this.colorMapData.clone();
        copy.imageData = this.imageData == null ? null : this.imageData.clone();
        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PixelData)) {
            return false;
        }
        PixelData other = (PixelData) obj;
        return Objects.equals(this.imageId, other.imageId)
                && Arrays.equals(this.colorMapData, other.colorMapData)
                && Arrays.equals(this.imageData, other.imageData);
    }

    @Override
    public int hashCode() {
        int result = this.imageId != null ? this.imageId.hashCode() : 0;
        result = 397 * result ^ Arrays.hashCode(this.colorMapData);
        result = 397 * result ^ Arrays.hashCode(this.imageData);
        return result;
    }
}
