package com.belvovio.editor.internal.shaded.lib.imaging.internal.collections;

/**
 * A growable list of bytes. Bytes are appended with writeByte and writeBytes, and setByte inserts
 * one byte at an index, moving the bytes from that index one place up; an index equal to length()
 * appends.
 */
public class ByteArrayStream {
    private byte[] items;
    private int size;

    public ByteArrayStream() {
        this(16);
    }

    public ByteArrayStream(int capacity) {
        items = new byte[Math.max(capacity, 1)];
    }

    /**
     * Starts with a copy of the given bytes.
     */
    public ByteArrayStream(byte[] data) {
        items = new byte[Math.max(data.length, 1)];
        System.arraycopy(data, 0, items, 0, data.length);
        size = data.length;
    }

    public int length() {
        return size;
    }

    public byte byteAt(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(Integer.toString(index));
        }
        return items[index];
    }

    /**
     * Inserts value at index (0 to length()).
     */
    public void setByte(int index, byte value) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(Integer.toString(index));
        }
        ensureCapacity(size + 1);
        System.arraycopy(items, index, items, index + 1, size - index);
        items[index] = value;
        size++;
    }

    public void writeByte(byte value) {
        ensureCapacity(size + 1);
        items[size++] = value;
    }

    public void writeBytes(byte[] data) {
        ensureCapacity(size + data.length);
        System.arraycopy(data, 0, items, size, data.length);
        size += data.length;
    }

    public byte[] toByteArray() {
        byte[] result = new byte[size];
        System.arraycopy(items, 0, result, 0, size);
        return result;
    }

    public byte[] toArray() {
        return toByteArray();
    }

    private void ensureCapacity(int needed) {
        if (needed > items.length) {
            byte[] grown = new byte[Math.max(needed, items.length * 2)];
            System.arraycopy(items, 0, grown, 0, size);
            items = grown;
        }
    }
}
