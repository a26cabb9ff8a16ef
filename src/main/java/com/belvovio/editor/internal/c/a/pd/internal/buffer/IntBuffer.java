/*
 * A fixed-size int array with a movable position and a limit, in the manner of java.nio buffers.
 * Reads and writes share the one position and advance it by one per element. flip turns a written
 * region into a readable one. Write and read methods do not check the limit, so only array
 * indexing bounds them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.buffer;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.e.system.Array;

public class IntBuffer {
    /**
     * A new buffer starts at position 0, with its limit equal to its capacity.
     */
    private IntBuffer(int capacity) {
        this.capacity = capacity;
        this.limit = capacity;
        this.data = new int[capacity];
    }

    private int capacity = 0;
    private int[] data;
    private int position = 0;
    private int limit;

    public static IntBuffer create(int capacity) {
        return new IntBuffer(capacity);
    }

    public int getPosition() {
        return this.position;
    }

    public int getCapacity() {
        return this.capacity;
    }

    public void reset() {
        this.position = 0;
    }

    /**
     * Stores the value at position and then advances. A write past the array end throws
     * ArrayIndexOutOfBoundsException, while going past the limit is not checked.
     */
    public IntBuffer write(int data) {
        this.data[this.position++] = data;
        return this;
    }

    public IntBuffer writeArray(int[] data) {
        return this.writeRange(data, 0, data.length);
    }

    /**
     * Moves the cursor and writes there, so the position ends one past it. For example, writeAt(3,
     * x) leaves the position at 4.
     */
    public IntBuffer writeAt(int position, int data) {
        this.position = position;
        return this.write(data);
    }

    /**
     * Copies count elements starting at data[offset] into this buffer at the position, then
     * advances by count. For example, position 2 with count 3 fills slots 2..4 and leaves the
     * position at 5.
     */
    public IntBuffer writeRange(int[] data, int offset, int count) {
        Array.copyElements(Array.box(data), offset, Array.box(this.data), this.position, count);
        this.position += count;
        return this;
    }

    public IntBuffer append(IntBuffer buffer) {
        final int remaining = buffer.remaining();
        Array.copyElements(Array.box(buffer.data), buffer.position, Array.box(this.data), this.position, remaining);
        // the source buffer is left as fully consumed
        buffer.position = buffer.limit - 1;
        this.position += remaining;
        return this;
    }

    public int read() {
        return this.data[this.position++];
    }

    public int readAt(int position) {
        this.position = position;
        return read();
    }

    /**
     * Fills data[offset] through data[offset + count - 1] by calling read once per element, so
     * this buffer's position advances by count.
     */
    public IntBuffer readRange(int[] data, int offset, int count) {
        for (int i = offset; i < offset + count; i++) {
            data[i] = this.read();
        }

        return this;
    }

    /**
     * Steps the cursor back one, so the next read returns the same element again.
     */
    public void back() {
        this.position--;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int remaining() {
        return this.limit - this.getPosition() - 1;
    }

    public int available() {
        return this.remaining();
    }

    /**
     * The position is clamped to the new limit, so shrinking the limit never leaves the cursor
     * beyond it.
     */
    public void setLimit(int value) {
        this.limit = value;
        if (this.position > this.limit) {
            this.position = this.limit;
        }
    }

    public int getLimit() {
        return this.limit;
    }

    public void dropFirst() {
        int[] a = new int[this.capacity - 1];
        Array.copyElements(Array.box(this.data), 0, Array.box(a), 0, this.getPosition());
        Array.copyElements(Array.box(this.data), this.getPosition(), Array.box(a), this.getPosition() + 1, this.capacity - this.getPosition() + 1);
        this.position--;
        this.limit--;
        this.capacity--;
        this.data = a;
    }

    public boolean hasRemaining() {
        return this.remaining() > 0;
    }

    /**
     * For example, after writing 5 values from position 0 the limit becomes 5 and the position 0,
     * ready to read them back.
     */
    public void flip() {
        this.limit = this.position;
        this.position = 0;
    }

    /**
     * Shares the caller's array instead of copying it, so writes through the buffer change that
     * array. For example, wrapping an array of length 10 with offset 2 and length 4 gives position
     * 2, limit 6 and capacity 10.
     */
    public static IntBuffer wrap(int[] buffer, int offset, int length) {

        IntBuffer b = new IntBuffer(buffer.length);
        b.data = buffer;
        b.position = offset;
        b.limit = offset + length;
        return b;
    }

    /**
     * Returns the backing array itself, not a copy.
     */
    public int[] getData() {
        return data;
    }

    @Override
    public String toString() {
        int[] result = new int[this.remaining()];
        Array.copyElements(Array.box(this.data), this.getPosition(), Array.box(result), 0, result.length);
        ManagedStringBuilder builder = new ManagedStringBuilder();
        // Lists the whole backing array separated by commas, whatever the position and limit are.
        for (int i = 0; i < this.data.length; i++) {
            builder.append(this.data[i]);
            if (i != this.data.length - 1) {
                builder.append(", ");
            }
        }
        return builder.toString();
    }

}
