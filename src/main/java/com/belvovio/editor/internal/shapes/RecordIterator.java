/*
 * Steps through a byte array four bytes at a time and returns the unsigned 16-bit value read from
 * the last two bytes of each step.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

import java.util.Iterator;

class RecordIterator implements Iterator {
    private final byte[] data;
    private final int stride;
    private int position = 0;

    RecordIterator(byte[] data, int stride) {
        this.data = data;
        this.stride = stride;
    }

    @Override
    public boolean hasNext() {
        // hasNext itself moves to the next record, so call it once before each next or nextValue;
        // a second call skips a record.
        if (this.position < this.data.length) {
            this.position += 4;
            return true;
        }
        return false;
    }

    @Override
    public Object next() {
        return ByteConverter2.readUnsignedShort(this.data, this.position - 2);
    }

    public int nextValue() {
        return ByteConverter2.readUnsignedShort(this.data, this.position - 2);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
