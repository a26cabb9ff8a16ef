/*
 * Record keyed by an identifier that must be one of the recognized ones. It also carries an index,
 * a byte array and a color value, and it only allows its flags word to be set to zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.pdf.model.ColorBase;
import com.belvovio.editor.internal.c.a.pd.internal.guid.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.KnownGuids;

public final class NamedObject extends FlagRecord {
    /**
     * Final. setName copies into this instance, so getName returns the live identifier, not a
     * copy.
     */
    private final Guid2 name = new Guid2();
    private int index;
    private byte[] data;
    private ColorBase value;

    public NamedObject(PdfObject o) {
        super(o);
    }

    @Override
    public short getFlags() {
        return super.getFlags();
    }

    @Override
    public void setFlags(short value) {
        // Same rule as DataObject: any nonzero value throws, and the flags are left unchanged.
        if (value != 0) {
            throw new ArgumentOutOfRangeException("value");
        }

        super.setFlags(value);
    }


    public Guid2 getName() {
        return name;
    }

    public void setName(Guid2 value) {
        // Validates the text form of the identifier before anything is copied. An unrecognized
        // identifier throws and leaves the current name intact. A null argument throws
        // NullPointerException.
        if (!KnownGuids.isKnownGuid(value.toString())) {
            throw new ArgumentOutOfRangeException("value");
        }

        value.copyTo(name);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        // Both the byte array and the color are stored by reference, without checks.
        data = value;
    }

    public ColorBase getValue() {
        return value;
    }

    public void setValue(ColorBase value) {
        this.value = value;
    }
}
