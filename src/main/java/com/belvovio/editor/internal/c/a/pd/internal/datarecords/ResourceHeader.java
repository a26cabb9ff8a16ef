/*
 * Holds resource header values: five ints, seven bytes, a packed metadata object and a label
 * string. The size setter maps zero to a default, the metadata setter fills the final held
 * instance through copyTo, and the other setters store their arguments as given. copy delegates to
 * the superclass.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PackedByte;
import com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord;

public class ResourceHeader extends DataRecord {
    /**
     * Used when setSize receives 0.
     */
    private static final int DEFAULT_SIZE = 12;
    /**
     * Starts at 0 because the field default does not go through setSize; only an explicit
     * setSize(0) yields 12.
     */
    private int size;
    private int offset;
    private int length;
    private int stride;
    private int alignment;
    private byte typeCode;
    private byte subType;
    private byte encoding;
    private byte flagsByte;
    private byte checksumByte;
    private byte paddingByte;
    private byte marker;
    /**
     * Final, so it is always the same object; getMetadata returns that instance and setMetadata
     * writes into it through copyTo rather than replacing it.
     */
    private final PackedByte metadata = new PackedByte();
    private String label = StringUtils.EMPTY;

    public int getSize() {
        return this.size;
    }

    /**
     * A non-zero value, including a negative one, is kept as is, and 0 becomes 12, so getSize
     * never returns 0 after any setSize call.
     */
    public void setSize(int value) {
        if (value != 0) {
            this.size = value;
        } else {
            this.size = DEFAULT_SIZE;
        }
    }

    public int getOffset() {
        return this.offset;
    }

    public void setOffset(int value) {
        this.offset = value;
    }

    public int getLength() {
        return this.length;
    }

    public void setLength(int value) {
        this.length = value;
    }

    public int getStride() {
        return this.stride;
    }

    public void setStride(int value) {
        this.stride = value;
    }

    public int getAlignment() {
        return this.alignment;
    }

    public void setAlignment(int value) {
        this.alignment = value;
    }

    public byte getTypeCode() {
        return this.typeCode;
    }

    public void setTypeCode(byte value) {
        this.typeCode = value;
    }

    public byte getSubType() {
        return this.subType;
    }

    public void setSubType(byte value) {
        this.subType = value;
    }

    public byte getEncoding() {
        return this.encoding;
    }

    public void setEncoding(byte value) {
        this.encoding = value;
    }

    public byte getFlagsByte() {
        return this.flagsByte;
    }

    public void setFlagsByte(byte value) {
        this.flagsByte = value;
    }

    public byte getChecksumByte() {
        return this.checksumByte;
    }

    public void setChecksumByte(byte value) {
        this.checksumByte = value;
    }

    public byte getPaddingByte() {
        return this.paddingByte;
    }

    public void setPaddingByte(byte value) {
        this.paddingByte = value;
    }

    public byte getMarker() {
        return this.marker;
    }

    public void setMarker(byte value) {
        this.marker = value;
    }

    public PackedByte getMetadata() {
        return this.metadata;
    }

    public void setMetadata(PackedByte value) {
        value.copyTo(this.metadata);
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Stores the given reference with no null or length check.
     */
    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * Returns the superclass copy unchanged, with no extra step for this class's own fields.
     */
    @Override
    public BaseRecord copy() {
        return super.copy();
    }
}
