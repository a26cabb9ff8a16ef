/*
 * Holds one field value entry as a set of DXF-style tag objects, each built with its group code,
 * and fills them from a record stream. readRecord takes the current record and a DxfReader,
 * consumes each optional record that matches the next expected code in a fixed order, and returns
 * the first record it did not consume so the caller resumes from there. The getters and setters
 * expose the same tag objects the reader writes into, so replacing one before reading changes
 * where that code's value lands.
 */
package com.belvovio.editor.internal.imaging.internal.fields;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfBinaryValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

/**
 * Field value entry of a {@link FieldEntity}.
 */
public class FieldDataReader {
    private final StringTag fieldValueTag;
    /**
     * Preset to group codes 6 and 1, and readRecord writes code 6 into textValue and code 1 into
     * ownerHandle.
     */
    private StringTag textValue = new StringTag(6);
    private StringTag ownerHandle = new StringTag(1);
    private StringTag sourceHandle;
    private StringTag formatCode;
    private StringTag formatOptions;
    private StringTag formatFlags;
    private IntProperty entryCapacity;
    private IntProperty entryLimit;
    private IntProperty flagBits;
    private IntProperty dataSize;
    private IntProperty valueSize;
    private DoubleProperty encodedValue;
    private DxfBinaryValue binaryPayload;

    public FieldDataReader() {
        this.fieldValueTag = new StringTag(7);
        // The code 7 tag is fixed at this string and never overwritten, since readRecord skips
        // code 7 records instead of storing them.
        this.fieldValueTag.setValue("ACFD_FIELD_VALUE");
        this.entryCapacity = new IntProperty(93);
        this.entryLimit = new IntProperty(94);
        this.flagBits = new IntProperty(90);
        this.dataSize = new IntProperty(91);
        this.encodedValue = new DoubleProperty(140);
        this.sourceHandle = new StringTag(330);
        this.formatCode = new StringTag(300);
        this.formatOptions = new StringTag(302);
        this.formatFlags = new StringTag(304);
        this.valueSize = new IntProperty(92);
        this.binaryPayload = new DxfBinaryValue(310);
        // An empty array rather than null gives the first code 310 record a buffer to append its
        // bytes to.
        this.binaryPayload.setData(new byte[0]);
    }

    /**
     * Returns the text value.
     */
    public final StringTag getTextValue() {
        // Returns the ownerHandle field, which holds the value readRecord takes from a code 1
        // record.
        return this.ownerHandle;
    }

    /**
     * Sets the text value.
     */
    public final void setTextValue(StringTag value) {
        this.ownerHandle = value;
    }

    public final StringTag getFormatCode() {
        return this.formatCode;
    }

    public final void setFormatCode(StringTag value) {
        this.formatCode = value;
    }

    public final StringTag getFormatOptions() {
        return this.formatOptions;
    }

    public final void setFormatOptions(StringTag value) {
        this.formatOptions = value;
    }

    public final StringTag getFormatFlags() {
        return this.formatFlags;
    }

    public final void setFormatFlags(StringTag value) {
        this.formatFlags = value;
    }

    public final StringTag getFieldValueTag() {
        return this.fieldValueTag;
    }

    public final DxfBinaryValue getBinaryPayload() {
        return this.binaryPayload;
    }

    public final void setBinaryPayload(DxfBinaryValue value) {
        this.binaryPayload = value;
    }

    public final IntProperty getValueSize() {
        return this.valueSize;
    }

    public final void setValueSize(IntProperty value) {
        this.valueSize = value;
    }

    public final StringTag getSourceHandle() {
        return this.sourceHandle;
    }

    public final void setSourceHandle(StringTag value) {
        this.sourceHandle = value;
    }

    public final DoubleProperty getEncodedValue() {
        return this.encodedValue;
    }

    public final void setEncodedValue(DoubleProperty value) {
        this.encodedValue = value;
    }

    public final IntProperty getDataSize() {
        return this.dataSize;
    }

    public final void setDataSize(IntProperty value) {
        this.dataSize = value;
    }

    public final IntProperty getFlagBits() {
        return this.flagBits;
    }

    public final void setFlagBits(IntProperty value) {
        this.flagBits = value;
    }

    public final IntProperty getEntryCapacity() {
        return this.entryCapacity;
    }

    public final void setEntryCapacity(IntProperty value) {
        this.entryCapacity = value;
    }

    public final IntProperty getEntryLimit() {
        return this.entryLimit;
    }

    public final void setEntryLimit(IntProperty value) {
        this.entryLimit = value;
    }

    public final StringTag getOwnerHandle() {
        // Returns the textValue field, which holds the value readRecord takes from a code 6
        // record.
        return this.textValue;
    }

    public final void setOwnerHandle(StringTag value) {
        this.textValue = value;
    }

    /**
     * Each check runs once, in the order 6, 7, 93, 90, 1, 91, 140, 330, 92, 310, 94, 300, 302,
     * 304. A match is read into its tag and the reader advances, while a miss leaves the record
     * for the next check. For example, records 6, 93, 1, 300 and then 5 fill textValue,
     * entryCapacity, ownerHandle and formatCode, and the code 5 record is returned. A code that
     * arrives after a later one, such as 93 after 90, is not read and is returned to the caller.
     */
    public final TypedValue readRecord(TypedValue typedValue, DxfReader dxfReader) {
        if (typedValue.getNumber() == 6) {
            this.textValue.readValue(typedValue);
            typedValue = dxfReader.next();
        }

        // Code 7 is consumed but not stored, which leaves fieldValueTag at its preset.
        if (typedValue.getNumber() == 7) {
            typedValue = dxfReader.next();
        }

        if (typedValue.getNumber() == 93) {
            this.entryCapacity.readValue(typedValue);
            typedValue = dxfReader.next();
        }

        if (typedValue.getNumber() == 90) {
            this.flagBits.readValue(typedValue);
            typedValue = dxfReader.next();
        }

        if (typedValue.getNumber() == 1) {
            this.ownerHandle.readValue(typedValue);
            typedValue = dxfReader.next();
        }

        if (typedValue.getNumber() == 91) {
            this.dataSize.readValue(typedValue);
            typedValue = dxfReader.next();
        }

        if (typedValue.getNumber() == 140) {
            this.encodedValue.readValue(typedValue);
            typedValue = dxfReader.next();
        }

        if (typedValue.getNumber() == 330) {
            this.sourceHandle.readValue(typedValue);
            typedValue = dxfReader.next();
        }

        if (typedValue.getNumber() == 92) {
            this.valueSize.readValue(typedValue);
            typedValue = dxfReader.next();
        }

        // Only one code 310 record is taken per call. appendHexBytes is passed the bytes already
        // held along with this record, and its result replaces the stored data.
        if (typedValue.getNumber() == 310) {
            DxfEntityVisitor binaryPayloadReader = new DxfEntityVisitor();
            this.binaryPayload.setData(binaryPayloadReader.appendHexBytes(this.binaryPayload.getData(), typedValue));
            typedValue = dxfReader.next();
        }

        if (typedValue.getNumber() == 94) {
            this.entryLimit.readValue(typedValue);
            typedValue = dxfReader.next();
        }

        if (typedValue.getNumber() == 300) {
            this.formatCode.readValue(typedValue);
            typedValue = dxfReader.next();
        }

        if (typedValue.getNumber() == 302) {
            this.formatOptions.readValue(typedValue);
            typedValue = dxfReader.next();
        }

        if (typedValue.getNumber() == 304) {
            this.formatFlags.readValue(typedValue);
            typedValue = dxfReader.next();
        }

        // When no code matched, this is the record that was passed in, unchanged, and the reader
        // has not advanced.
        return typedValue;
    }
}
