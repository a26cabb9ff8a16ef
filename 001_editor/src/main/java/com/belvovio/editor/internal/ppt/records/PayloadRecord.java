package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.core.presentation.slides.internal.support.UnitConverter;
import com.belvovio.editor.internal.core.presentation.slides.ms.System.Guid;

public abstract class PayloadRecord extends AbstractRecord {

    /**
     * Never reassigned. loadBytes and copyPropertiesTo write into this instance instead.
     */
    private Guid propertyValues = new Guid();
    public long offsetValue = 0;
    private byte[] payload;

    public PayloadRecord(int typeNum, byte type) {
        super(typeNum, type);
    }

    public final Guid getPropertyValues() {
        return propertyValues;
    }

    public final void copyPropertiesTo(Guid contextCopy) {
        // Overwrites this record's propertyValues with contextCopy.
        contextCopy.cloneTo(propertyValues);
    }

    public final byte[] getPayload() {
        return payload;
    }

    public final void setPayload(byte[] value) {
        payload = value;
    }

    // Record type relative to 0xF018.
    public final int getRecordLength() {
        // The mask reads the type as unsigned 16 bits. For example, type 0xF01A gives 2.
        return (getHeader().getRecordType() & 0xFFFF) - 0xF018;
    }

    public abstract byte[] toBytes();

    @Override
    public abstract int getRecordSize();

    protected static Guid readRecordId(BinaryReader2 reader) {
        // Consumes exactly 16 bytes.
        return new Guid(reader.readBytes(16));
    }

    protected final void loadBytes(byte[] dataCopy) {
        UnitConverter.toGuid(dataCopy).cloneTo(propertyValues);
    }
}
