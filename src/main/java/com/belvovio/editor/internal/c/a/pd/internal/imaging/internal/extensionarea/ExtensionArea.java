package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.extensionarea;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Nullable;

import java.util.Arrays;
import java.util.Objects;

/**
 * The extension area of a TGA file: its size (495 bytes plus any variable data), the date/time
 * stamp, the attributes type, and the scan line table, postage stamp image and color correction
 * table that follow it, with the file offsets the writer computes for those three.
 */
public class ExtensionArea {
    private int extensionSize;
    private byte[] variableData;
    private Nullable<DateTimeValue> dateTime = new Nullable<DateTimeValue>();
    private byte attributesType;
    private long[] scanLineTable;
    private long scanLineTableOffset;
    private PostageStampImage postageStampImage;
    private long postageStampOffset;
    private int[] colorCorrectionTable;
    private long colorCorrectionTableOffset;

    /**
     * Gets the size of the extension area in bytes (a 16-bit field).
     */
    public int getExtensionSize() {
        return this.extensionSize;
    }

    public void setExtensionSize(int value) {
        this.extensionSize = value;
    }

    /**
     * Gets the bytes that follow the 495-byte fixed part, or null when there are none.
     */
    public byte[] getVariableData() {
        return this.variableData;
    }

    /**
     * Gets the date/time stamp; it has no value when the file gave none.
     */
    public Nullable<DateTimeValue> getDateTime() {
        return this.dateTime;
    }

    public void setDateTime(Nullable<DateTimeValue> value) {
        this.dateTime = value;
    }

    /**
     * Gets the attributes type (0: no alpha, 2: alpha to be ignored, 3: alpha, 4: premultiplied
     * alpha).
     */
    public byte getAttributesType() {
        return this.attributesType;
    }

    public void setAttributesType(byte value) {
        this.attributesType = value;
    }

    /**
     * Gets the scan line table (one offset per image row), or null when there is none.
     */
    public long[] getScanLineTable() {
        return this.scanLineTable;
    }

    public void setScanLineTable(long[] value) {
        this.scanLineTable = value;
    }

    public long getScanLineTableOffset() {
        return this.scanLineTableOffset;
    }

    public void setScanLineTableOffset(long value) {
        this.scanLineTableOffset = value;
    }

    public PostageStampImage getPostageStampImage() {
        return this.postageStampImage;
    }

    public void setPostageStampImage(PostageStampImage value) {
        this.postageStampImage = value;
    }

    public long getPostageStampOffset() {
        return this.postageStampOffset;
    }

    public void setPostageStampOffset(long value) {
        this.postageStampOffset = value;
    }

    /**
     * Gets the color correction table (256 entries of four 16-bit values), or null when there is
     * none.
     */
    public int[] getColorCorrectionTable() {
        return this.colorCorrectionTable;
    }

    public void setColorCorrectionTable(int[] value) {
        this.colorCorrectionTable = value;
    }

    public long getColorCorrectionTableOffset() {
        return this.colorCorrectionTableOffset;
    }

    public void setColorCorrectionTableOffset(long value) {
        this.colorCorrectionTableOffset = value;
    }

    /**
     * A copy whose arrays and postage stamp are copies too.
     */
    public ExtensionArea deepClone() {
        ExtensionArea copy = new ExtensionArea();
        copy.extensionSize = this.extensionSize;
        copy.variableData = this.variableData == null ? null : this.variableData.clone();
        copy.dateTime = this.dateTime == null ? null : this.dateTime.copyValue();
        copy.attributesType = this.attributesType;
        copy.scanLineTable = this.scanLineTable == null ? null : this.scanLineTable.clone();
        copy.scanLineTableOffset = this.scanLineTableOffset;
        copy.postageStampImage = this.postageStampImage == null ? null : this.postageStampImage.deepClone();
        copy.postageStampOffset = this.postageStampOffset;
        copy.colorCorrectionTable = this.colorCorrectionTable == null ? null : this.colorCorrectionTable.clone();
        copy.colorCorrectionTableOffset = this.colorCorrectionTableOffset;
        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExtensionArea)) {
            return false;
        }
        ExtensionArea other = (ExtensionArea) obj;
        return this.extensionSize == other.extensionSize
                && Arrays.equals(this.variableData, other.variableData)
                && Objects.equals(this.dateTime, other.dateTime)
                && this.attributesType == other.attributesType
                && Arrays.equals(this.scanLineTable, other.scanLineTable)
                && this.scanLineTableOffset == other.scanLineTableOffset
                && Objects.equals(this.postageStampImage, other.postageStampImage)
                && this.postageStampOffset == other.postageStampOffset
                && Arrays.equals(this.colorCorrectionTable, other.colorCorrectionTable)
                && this.colorCorrectionTableOffset == other.colorCorrectionTableOffset;
    }

    @Override
    public int hashCode() {
        int result = this.extensionSize;
        result = 397 * result ^ Arrays.hashCode(this.variableData);
        result = 397 * result ^ Objects.hashCode(this.dateTime);
        result = 397 * result ^ this.attributesType;
        result = 397 * result ^ Arrays.hashCode(this.scanLineTable);
        result = 397 * result ^ Long.hashCode(this.scanLineTableOffset);
        result = 397 * result ^ Objects.hashCode(this.postageStampImage);
        result = 397 * result ^ Long.hashCode(this.postageStampOffset);
        result = 397 * result ^ Arrays.hashCode(this.colorCorrectionTable);
        result = 397 * result ^ Long.hashCode(this.colorCorrectionTableOffset);
        return result;
    }
}
