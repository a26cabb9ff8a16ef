package com.belvovio.editor.internal.c.a.s.internal.elements;

import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;
import com.belvovio.editor.internal.c.a.s.internal.nodes3.ElementReader;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

import java.util.List;

/**
 * An EMF comment record (EMR_COMMENT). Its data may hold EMF+ records, behind the "EMF+"
 * identifier: consecutive EMF+ comments are merged into one, and finish reads the EMF+ records of
 * the merged data as the children of the block.
 */
public class CompositeElement extends BaseRecord {
    /** "EMF+" read as a little-endian int. */
    private static final int EMF_PLUS_SIGNATURE = 0x2B464D45;

    private byte[] bytes = new byte[0];
    private int length;
    private List<PropertyRecord> children;

    @Override
    public int getRecordType() {
        return 70;
    }

    /** The payload starts with the data size, then the comment data. */
    @Override
    public void read(byte[] dataPacket, int offset, int type) {
        int size = readInt(dataPacket, offset);
        bytes = new byte[size];
        System.arraycopy(dataPacket, offset + 4, bytes, 0, size);
        length = size;
    }

    public final byte[] getBytes() {
        return bytes;
    }

    public final void setBytes(byte[] value) {
        bytes = value;
    }

    public final int getLength() {
        return length;
    }

    public final void setLength(int value) {
        length = value;
    }

    /** True when the comment data holds EMF+ records. */
    public boolean isMergeable() {
        return bytes != null && bytes.length >= 4 && readInt(bytes, 0) == EMF_PLUS_SIGNATURE;
    }

    /** Reads the EMF+ records of the (merged) data. */
    public void finish() {
        children = ElementReader.readElements(this);
    }

    public final List<PropertyRecord> getChildren() {
        return children;
    }

    public final boolean hasProperties() {
        return children != null;
    }

    public final List<PropertyRecord> getProperties() {
        return children;
    }

    private static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16 | (data[offset + 3] & 0xFF) << 24;
    }
}
