package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.header;

import java.util.Objects;

/**
 * The 18-byte TGA file header: ID length (1 byte), colour map type (1 byte, 1 = a colour map
 * follows), image type (1 byte), the colour map specification (5 bytes at offset 3) and the
 * image specification (10 bytes at offset 8).
 */
public class TgaHeader {
    /** Header size in bytes. */
    public static final int SIZE = 18;

    private byte idLength;
    private boolean hasColorMap;
    private byte imageType;
    private ColorMapSpec colorMapSpec;
    private ImageSpec imageSpec;

    /**
     * An empty header: no image ID, no colour map, image type 0 (no image data).
     */
    public TgaHeader() {
        this.colorMapSpec = new ColorMapSpec();
        this.imageSpec = new ImageSpec();
    }

    /**
     * Parses the header from the first 18 bytes of data.
     */
    public TgaHeader(byte[] data) {
        this.idLength = data[0];
        this.hasColorMap = data[1] == 1;
        this.imageType = data[2];
        this.colorMapSpec = new ColorMapSpec(data, 3);
        this.imageSpec = new ImageSpec(data, 8);
    }

    /** Length of the image ID field that follows the header (0..255, read as unsigned). */
    public byte getIdLength() {
        return this.idLength;
    }

    public void setIdLength(byte value) {
        this.idLength = value;
    }

    public boolean hasColorMap() {
        return this.hasColorMap;
    }

    public void setHasColorMap(boolean value) {
        this.hasColorMap = value;
    }

    /** 1/9 colour-mapped, 2/10 true colour, 3/11 greyscale (8 and up: run-length encoded). */
    public byte getImageType() {
        return this.imageType;
    }

    public void setImageType(byte value) {
        this.imageType = value;
    }

    public ColorMapSpec getColorMapSpec() {
        return this.colorMapSpec;
    }

    public ImageSpec getImageSpec() {
        return this.imageSpec;
    }

    public TgaHeader deepClone() {
        TgaHeader result = new TgaHeader();
        result.idLength = this.idLength;
        result.hasColorMap = this.hasColorMap;
        result.imageType = this.imageType;
        result.colorMapSpec = this.colorMapSpec == null ? null : this.colorMapSpec.deepClone();
        result.imageSpec = this.imageSpec == null ? null : this.imageSpec.deepClone();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TgaHeader)) {
            return false;
        }
        TgaHeader other = (TgaHeader) obj;
        return this.idLength == other.idLength && this.hasColorMap == other.hasColorMap
                && this.imageType == other.imageType && Objects.equals(this.colorMapSpec, other.colorMapSpec)
                && Objects.equals(this.imageSpec, other.imageSpec);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.idLength, this.hasColorMap, this.imageType, this.colorMapSpec, this.imageSpec);
    }
}
