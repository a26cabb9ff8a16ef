/*
 * One tab stop, a signed 16-bit position and an unsigned 16-bit type, read and written in that
 * order as two 2-byte fields, and ordered by position so stops can be sorted.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public final class TabData implements Comparable {
    private short position;
    private int type;
    /**
     * Back link to the owning collection, set only through setCollection and never by a
     * constructor or readFrom.
     */
    TabStopCollection collection;

    public TabData(short position, int type) {
        this.position = position;
        this.type = type;
    }

    public final short getPosition() {
        return this.position;
    }

    final TabStopCollection getCollection() {
        return this.collection;
    }

    final void setCollection(TabStopCollection value) {
        this.collection = value;
    }

    public final int getType() {
        return this.type;
    }

    TabData(BinaryReader2 reader) {
        this.readFrom(reader);
    }

    final void readFrom(BinaryReader2 reader) {
        this.position = reader.readShort();
        // The mask keeps the type in 0 to 65535.
        this.type = reader.readUShort() & '\uffff';
    }

    final void writeTo(BinaryWriter writer) {
        writer.writeShort(this.position);
        // Masking again means a wider type given to the constructor writes only its low 16 bits,
        // so 0x1FFFF is written as 0xFFFF.
        writer.writeUInt16(this.type & '\uffff');
    }

    public final int compareWith(TabData t) {
        // Only the position counts, so two stops at one position with different types compare as
        // equal.
        return Short.compare(this.getPosition(), t.getPosition());
    }

    @Override
    public int compareTo(Object obj) {
        // A non-TabData argument fails the cast with ClassCastException.
        return this.compareWith((TabData) obj);
    }
}
