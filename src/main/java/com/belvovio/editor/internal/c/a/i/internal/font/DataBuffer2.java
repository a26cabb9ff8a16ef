/*
 * Abstract byte store whose logical size is kept within a fixed capacity. Subclasses supply
 * single-byte and chunk access, while this class checks bounds, raises size to cover written
 * bytes, and moves data in BUFFER_SIZE chunks to another buffer or to and from streams. Reads
 * outside the size return -1 or 0 instead of throwing, and writes outside the capacity throw
 * IndexOutOfRangeException. The resizable flag is only stored and reported here.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;
import com.belvovio.editor.internal.c.a.i.system.io.StreamWriter;

abstract class DataBuffer2 {
    private int capacity;
    private boolean resizable;
    /**
     * Chunk size for the copy and stream loops; each call allocates its own buffer of this size.
     */
    private static int BUFFER_SIZE = 8192;
    private int size;

    /**
     * capacity is set before setSize so the requested size is clamped: size 100 with capacity 64
     * gives 64.
     */
    protected DataBuffer2(int size, int capacity, boolean resizable) {
        this.capacity = capacity;
        this.setSize(size);
        this.resizable = resizable;
    }

    protected DataBuffer2(int size, int capacity) {
        this(size, capacity, false);
    }

    public int readByte(int index) {
        // Returns 0..255 so that -1 can signal any index outside 0..size-1.
        return index >= 0 && index < this.size ? this.getByteAt(index) & 255 : -1;
    }

    public int readBytes(int index, byte[] buffer) {
        return this.readInto(index, buffer, 0, buffer.length);
    }

    public int readInto(int index, byte[] buffer, int offset, int count) {
        // count is clamped to the bytes left before size: with size 10, index 8 and count 5,
        // readChunkAt is asked for 2. An index outside 0..size-1 returns 0, which ends the chunk
        // loops below.
        return index >= 0 && index < this.size ? this.readChunkAt(index, buffer, offset, MathUtils.min(count, this.size - index)) : 0;
    }

    public int getSize() {
        return this.size;
    }

    public int getCapacity() {
        return this.capacity;
    }

    public boolean isResizable() {
        return this.resizable;
    }

    /**
     * Returns the stored, possibly clamped value.
     */
    public int setSize(int value) {
        this.size = MathUtils.min(value, this.capacity);
        return this.size;
    }

    public void writeByte(int index, byte value) {
        if (index >= 0 && index < this.getCapacity()) {
            this.setByteAt(index, value);
            // size only grows, so a write inside the current size leaves it unchanged.
            this.size = MathUtils.max(this.size, index + 1);
        } else {
            throw new IndexOutOfRangeException("Attempt to write outside the bounds of the data.");
        }
    }

    public int writeBytes(int index, byte[] buffer) {
        return this.writeInto(index, buffer, 0, buffer.length);
    }

    public int writeInto(int index, byte[] buffer, int offset, int count) {
        if (index >= 0 && index < this.getCapacity()) {
            // Clamped to the room left in capacity, so fewer than count bytes may be written:
            // capacity 10, index 8 and count 5 write 2 and raise size to 10.
            int written = this.writeChunkAt(index, buffer, offset, MathUtils.min(count, this.getCapacity() - index));
            this.size = MathUtils.max(this.size, index + written);
            return written;
        } else {
            throw new IndexOutOfRangeException("Attempt to write outside the bounds of the data.");
        }
    }

    public int copyTo(DataBuffer2 destination) {
        return this.copyRangeTo(destination, 0, this.getSize());
    }

    /**
     * offset applies to the source; the data always lands at index 0 of the destination.
     */
    public int copyRangeTo(DataBuffer2 destination, int offset, int count) {
        return this.copyFromOffset(0, destination, offset, count);
    }

    /**
     * Copies chunks until readInto returns 0. Each chunk lands at the same relative place in the
     * destination, whose writeInto throws if that place is outside its capacity; bytes its clamp
     * drops still count toward the returned total.
     */
    public int copyFromOffset(int destinationOffset, DataBuffer2 destination, int sourceOffset, int count) {
        int read = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        int copied = 0;

        for (int chunk = MathUtils.min(buffer.length, count); (read = this.readInto(copied + sourceOffset, buffer, 0, chunk)) > 0; chunk = MathUtils.min(buffer.length, count)) {
            destination.writeInto(copied + destinationOffset, buffer, 0, read);
            copied += read;
            count -= read;
        }

        return copied;
    }

    public int writeTo(StreamWriter writer) {
        return this.writeRangeTo(writer, 0, this.getSize());
    }

    public int writeRangeTo(StreamWriter writer, int offset, int count) {
        int read = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        int written = 0;

        // Each chunk is sized from what is still owed, count - written, so a count of 20000 reads
        // chunks of 8192, 8192 and 3616. Bytes go straight to the writer's base stream.
        for (int chunk = MathUtils.min(buffer.length, count); (read = this.readInto(written + offset, buffer, 0, chunk)) > 0; chunk = MathUtils.min(buffer.length, count - written)) {
            writer.getBaseStream().write(buffer, 0, read);
            written += read;
        }

        return written;
    }

    /**
     * Fills from index 0 with at most count bytes, stopping when the stream read returns 0 or
     * less. A write shortened by the capacity limit raises IOException.
     */
    public void readFromLimited(StreamReader reader, int count) {
        int read = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        int position = 0;

        for (int chunk = MathUtils.min(buffer.length, count); (read = reader.getBaseStream().read(buffer, 0, chunk)) > 0; chunk = MathUtils.min(buffer.length, count)) {
            if (this.writeInto(position, buffer, 0, read) != read) {
                throw new IOException("Error writing bytes.");
            }

            position += read;
            count -= read;
        }

    }

    /**
     * Reads the stream to its end into this buffer starting at index 0. Past capacity, a shortened
     * write raises IOException, and a write starting exactly at capacity throws
     * IndexOutOfRangeException.
     */
    public void readFrom(StreamReader reader) {
        int read = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        int position = 0;

        for (int chunk = buffer.length; (read = reader.getBaseStream().read(buffer, 0, chunk)) > 0; position += read) {
            if (this.writeInto(position, buffer, 0, read) != read) {
                throw new IOException("Error writing bytes.");
            }
        }

    }

    protected abstract void setByteAt(int index, byte value);

    /**
     * Must return how many bytes it wrote; writeInto has already clamped count to the room left in
     * capacity.
     */
    protected abstract int writeChunkAt(int index, byte[] buffer, int offset, int count);

    /**
     * readByte masks the result with 255, so implementations may return a signed byte value.
     */
    protected abstract int getByteAt(int index);

    /**
     * Called only with an index inside the size and a count already clamped to size - index.
     */
    protected abstract int readChunkAt(int index, byte[] buffer, int offset, int count);

    public abstract void flush();

    /**
     * A count of -1 means the whole size. The header shows size as l and capacity as s, and each
     * byte prints as two hex digits, zero-padded below 16.
     */
    public String dump(int offset, int count) {
        if (count == -1) {
            count = this.getSize();
        }

        int length = MathUtils.min(count, this.getSize());
        TextBuilder2 builder = new TextBuilder2();
        builder.append(StringHelper.concat(new Object[]{"[l=", Integer.valueOf(this.size), ", s=", Integer.valueOf(this.getCapacity()), "]"}));
        if (length > 0) {
            builder.append("\n");
        }

        for (int index = 0; index < length; ++index) {
            int value = this.readByte(index + offset);
            if (value < 16) {
                builder.append("0");
            }

            builder.append(StringHelper.format("{0:x}", new Object[]{TypeHelper.box(value)}));
            builder.append(" ");
            // Breaks the line after bytes 15, 31, 47 and so on, giving 16 bytes per line.
            if (index > 0 && (index + 1) % 16 == 0) {
                builder.append("\n");
            }
        }

        return builder.toString();
    }

    @Override
    public String toString() {
        // A count of 0 gives only the header, for example [l=3, s=16].
        return this.dump(0, 0);
    }
}
