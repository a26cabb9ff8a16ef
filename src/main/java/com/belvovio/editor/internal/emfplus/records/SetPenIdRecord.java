/*
 * Holds a pen-id record. The object id lives in the low flags byte, and the setter limits the pen
 * id to the range 0–63. Only penId takes part in equality and hashing, and the payload is a fixed
 * 4 bytes.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class SetPenIdRecord extends AbstractDrawRecord {

    public SetPenIdRecord() {
        // Stamps the record type code when the record is built without a header.
        setType((short) 16405);
    }

    public SetPenIdRecord(EmfPlusRecord2 header) {
        super(header);
    }

    /**
     * Gets the low byte of flags
     */
    public final byte getObjectId() {
        return getFlagsLowByte();
    }

    public final void setObjectId(byte value) {
        setFlagsLowByte(value);
    }

    private long penId;

    public final long getPenId() {
        return penId;
    }

    public final void setPenId(long value) {
        // Masks to the low 32 bits before the check, so only that unsigned value is range-tested.
        // 63 passes, while 64 and -1 (0xFFFFFFFF) throw. 0x1_0000_0005 passes because its low bits
        // are 5, and it is stored whole.
        if ((value & 0xFFFFFFFFL) > 63L) {
            throw new ArgumentOutOfRangeException("value");
        }

        penId = value;
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, PenId: {1}", super.toString(), penId);
    }

    protected final boolean isEqualTo(SetPenIdRecord obj) {
        return penId == obj.penId;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj))
            return false;
        if (ObjectHelper.areSame(this, obj))
            return true;
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
            return false;
        return isEqualTo((SetPenIdRecord) obj);
    }

    @Override
    public int hashCode() {
        // Narrows to int, keeping the low 32 bits.
        return (int) penId;
    }

    @Override
    public int getPayloadSize() {
        // A fixed 4-byte payload, whatever the pen id is.
        return 4;
    }
}
