/*
 * Abstract record base that holds a payload byte array and a 16-byte identifier, which loadBytes
 * sets to the MD5 digest of the data it is given.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class PayloadRecord extends AbstractRecord {

    private Guid2 propertyValues = new Guid2();
    public long offsetValue = 0;
    private byte[] payload;

    public PayloadRecord(int typeNum, byte type) {
        super(typeNum, type);
    }

    public final Guid2 getPropertyValues() {
        return propertyValues;
    }

    /**
     * The argument is the source: its value is cloned into this record's identifier.
     */
    public final void copyPropertiesTo(Guid2 contextCopy) {
        contextCopy.CloneTo(propertyValues);
    }

    public final byte[] getPayload() {
        return payload;
    }

    public final void setPayload(byte[] value) {
        payload = value;
    }

    // Record type relative to 0xF018.
    public final int getRecordLength() {
        // Only the low 16 bits of the type count; for example, type 0xF01B gives 3.
        return (getHeader().getRecordType() & 0xFFFF) - 0xF018;
    }

    public abstract byte[] getData();

    @Override
    public abstract int getRecordSize();

    protected static Guid2 readRecordId(BinaryReader2 reader) {
        return new Guid2(reader.readBytes(16));
    }

    protected final void loadBytes(byte[] dataCopy) {
        // The identifier is the digest of the data, so equal images get equal identifiers.
        try {
            new Guid2(MessageDigest.getInstance("MD5").digest(dataCopy)).CloneTo(propertyValues);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}
