/*
 * Record of type 0x0201 with a declared length of 6, written as a 16-bit type and length followed
 * by first, last and flags, each as an unsigned 16-bit value.
 */
package com.belvovio.editor.internal.shapes;

class FontRecord3 extends RecordBase2 {

    private int first, last, flags;

    FontRecord3(int first, int last, int flags) {
        setType(0x0201);
        setLengthInt(6);
        this.first = first;
        this.last = last;
        this.flags = flags;
    }

    @Override
    void write(RecordWriter writer) throws Exception {
        writer.writeInt16(getType2());
        writer.writeInt16(getLength());
        writer.writeUInt16(first);
        writer.writeUInt16(last);
        writer.writeUInt16(flags);
    }
}
