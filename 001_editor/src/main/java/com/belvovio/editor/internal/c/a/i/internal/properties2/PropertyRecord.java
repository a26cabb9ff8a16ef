/*
 * Base of the property records. It holds a resource context, a record type, size, count and a
 * 16-bit flags word that subclasses read and write as single bits, nibbles and bytes. The shown
 * subclasses all take an existing record in their constructors and come through the copy
 * constructor, so each typed view starts from that record's header values.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.collection.EmfPlusRecord2;
import com.belvovio.editor.internal.c.a.i.internal.context2.ResourceContext;

public class PropertyRecord extends EmfPlusRecord2 {
    private final ResourceContext source;
    private short type;

    private short flags;
    private int size;
    private int count;

    public PropertyRecord(ResourceContext source) {
        this.source = source;
    }

    public PropertyRecord(PropertyRecord record) {
        // The new record shares the source record's ResourceContext.
        this(record.getSource());
        setType((short) record.getType());

        // The field is assigned directly rather than through setFlags, so an override such as
        // NamedRecord's zero check does not run here. record.getFlags() still calls the source
        // record's own getter.
        flags = record.getFlags();
        size = record.getSize();
        count = record.getCount();
    }

    public final ResourceContext getSource() {
        return source;
    }

    public final int getType() {
        return type;
    }

    public final void setType(short value) {
        type = value;
    }

    public short getFlags() {
        return flags;
    }

    public void setFlags(short value) {
        flags = value;
    }

    @Override
    public int getSize() {
        return size;
    }

    public void setSize(int value) {
        size = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }

    final byte getFlagsLow() {
        return (byte) (flags & 0xFF);
    }

    final void setFlagsLow(byte value) {
        // The compound assignments narrow back to short on their own. The low byte is cleared
        // first so that only the new byte's bits remain there.
        flags &= (~0xFF);
        flags |= TypeHelper.toInt(Byte.valueOf(value), 6);
    }

    final byte getFlagsHigh() {
        return (byte) ((flags & 0xFF00) >> 8);
    }

    final void setFlagsHigh(byte value) {
        // Keeping only bits 0-7 clears the old high byte before the new one is shifted into bits
        // 8-15.
        flags &= 0xFF;
        flags |= (short) (TypeHelper.toInt(Byte.valueOf(value), 6) << 8);
    }

    final boolean testFlag(int pos) {
        // For pos 15 the short is sign-extended when widened, but masking with 0x8000 still yields
        // 0x8000, so the test also works for the top bit.
        int mask = 1 << pos;
        return (flags & mask) == mask;
    }

    public final byte getLowByte() {
        return (byte) (flags & 0xFF);
    }

    final void setFlag(int pos, boolean value) {
        int mask = 1 << pos;
        // Reads through the overridable getFlags but writes the field directly. For example, flags
        // 0x0001 with setFlag(15, true) give 0x8001, which is a negative short.
        flags = (short) (value ? getFlags() | mask : getFlags() & (~mask));
    }

    final void setLowByte(byte value) {
        flags &= (~0xFF);
        flags |= TypeHelper.toInt(Byte.valueOf(value), 6);
    }

    @Override
    public int getRecordType() {
        return getType();
    }
}
