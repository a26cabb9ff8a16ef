/*
 * Holds a record whose only payload is a rectangle record. The low flags byte and bit 14 are
 * exposed read-only. Equality, hashing and the payload size all come from rectData alone.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.RectangleRecord;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class RectDataRecord extends AbstractDrawRecord {

    public RectDataRecord() {
        // Stamps the record type code when the record is built without a header.
        setType((short) 16399);
    }

    public RectDataRecord(EmfPlusRecord2 header) {
        super(header);
    }

    /**
     * Gets the low byte of flags
     */
    public final byte getFlags50() {
        return getFlagsLowByte();
    }

    /**
     * Gets the 14th bit of flags
     */
    public final boolean isFlag14() {
        return isFlagSet(14);
    }

    private RectangleRecord rectData;

    public final RectangleRecord getRectData() {
        return rectData;
    }

    public final void setRectData(RectangleRecord value) {
        rectData = value;
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, RectData: [{1}]", super.toString(), rectData);
    }

    protected final boolean isEqualTo(RectDataRecord obj) {
        // Two records with equal rectData are equal even if their flag bits differ.
        return ObjectHelper.areEqual(rectData, obj.rectData);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj))
            return false;
        if (ObjectHelper.areSame(this, obj))
            return true;
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
            return false;
        return isEqualTo((RectDataRecord) obj);
    }

    @Override
    public int hashCode() {
        // A null rectangle hashes as 0.
        return (rectData != null) ? rectData.hashCode() : 0;
    }

    @Override
    public int getPayloadSize() {
        // The payload is exactly the rectangle's size, so rectData must be set first.
        return rectData.size();
    }
}
