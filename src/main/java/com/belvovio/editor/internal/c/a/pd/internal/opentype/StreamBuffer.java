package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;

/**
 * Byte store with a fixed capacity; subclasses supply the raw access. length is the highest
 * written index plus one and never exceeds capacity. Reads outside the data return -1 or 0 instead
 * of throwing; writes outside capacity throw.
 */
abstract class StreamBuffer {
    /**
     * Chunk size used by the copy, write and read loops.
     */
    private static int BUFFER_SIZE = 8192;

    /**
     Maximum memory avaliable for storing data
    
    */
    private int capacity;

    /**
     Current data length
    
    */
    private int length;

    /** Expendable flag */
    private boolean expandable;

    protected StreamBuffer(int length, int capacity, boolean expandable) {
        this.capacity = capacity;
        // capacity must be set first, because setLength clamps to it; in the other order the
        // length would be clamped against 0.
        setLength(length);
        this.expandable = expandable;
    }

    protected StreamBuffer(int length, int capacity) {
        this(length, capacity, false);
    }

    protected abstract void setRawByte(int index, byte value);

    protected abstract int writeRawBytes(int index, byte[] buffer, int offset, int count);

    protected abstract int getRawByte(int index);

    protected abstract int readRawBytes(int index, byte[] buffer, int offset, int count);

    public int readByte(int index) {
        // -1 marks a position outside the data; real bytes come back as 0 to 255.
        if ((index < 0) || (index >= length)) {
            return -1;
        }

        return getRawByte(index) & 0xff;
    }

    public int readBytes(int index, byte[] buffer) {
        return readBytesInto(index, buffer, 0, buffer.length);
    }

    public int readBytesInto(int index, byte[] buffer, int offset, int count) {
        // An index outside the data reads nothing. Otherwise the count is cut at length: length
        // 10, index 7, count 5 reads 3 bytes.
        if ((index < 0) || (index >= length)) {
            return 0;
        }

        /**
         How much bytes we could read from the specified position
        
        */
        int bytesAvaliableToRead = length - index;

        return readRawBytes(index, buffer, offset, MathUtil.min(count, bytesAvaliableToRead));
    }

    public int getLength() {
        return length;
    }

    public int getCapacity() {
        return capacity;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public int setLength(int value) {
        /**
         Save new length
        
        */
        length = MathUtil.min(value, capacity);

        return length;
    }

    /**
     Writes one byte at specified index.
    
     @param index The index.
     @param value The value.
    */
    public void writeByte(int index, byte value) {
        if ((index >= 0) && (index < getCapacity())) {
            setRawByte(index, value);
            // A write past the end extends length, and a write inside never shrinks it. With
            // length 5, writing at index 9 gives length 10.
            length = MathUtil.max(length, index + 1);
        } else {
            /**
             Throw exception in case of wrong index
            
            */
            throw new IndexOutOfRangeException("Attempt to write outside the bounds of the data.");
        }
    }

    public int writeBytes(int index, byte[] buffer) {
        return writeBytesFrom(index, buffer, 0, buffer.length);
    }

    /**
     Writes the bytes.
    
     @param index The index.
     @param buffer The buffer.
     @param offset The offset.
     @param count The count.
    */
    public int writeBytesFrom(int index, byte[] buffer, int offset, int count) {
        // The index must lie inside capacity. The count is cut to the room left, so fewer bytes
        // may be written: capacity 100, index 95, count 10 writes 5.
        if ((index >= 0) && (index < getCapacity())) {
            /**
             Write data and return writen bytes count.
            
            */
            int bytesToWrite = MathUtil.min(count, getCapacity() - index);
            int writen = writeRawBytes(index, buffer, offset, bytesToWrite);
            length = MathUtil.max(length, index + writen);
            return writen;
        } else {
            /**
             Throw exception in case of wrong index
            
            */
            throw new IndexOutOfRangeException("Attempt to write outside the bounds of the data.");
        }
    }

    public int copyTo(StreamBuffer buffer) {
        return copyTo(buffer, 0, getLength());
    }

    public int copyTo(StreamBuffer buffer, int offset, int count) {
        // Reads from this buffer starting at offset and writes to the target starting at 0.
        return copyTo(0, buffer, offset, count);
    }

    /**
     * Copies in BUFFER_SIZE chunks, reading from offset and writing at index. Stops when count is
     * used up or the source data ends. Returns bytes read.
     */
    public int copyTo(int index, StreamBuffer buffer, int offset, int count) {
        byte[] dataBuffer = new byte[BUFFER_SIZE];

        int totalRead = 0;
        int bytesToRead = MathUtil.min(dataBuffer.length, count);

        int readed;
        while ((readed = readBytesInto(totalRead + offset, dataBuffer, 0, bytesToRead)) > 0) {
            buffer.writeBytesFrom(totalRead + index, dataBuffer, 0, readed);
            totalRead += readed;
            // Recalculate count of bytes for reading (for last read)
            count -= readed;
            // Once count reaches 0 the next read asks for no bytes and the loop stops.
            bytesToRead = MathUtil.min(dataBuffer.length, count);
        }

        return totalRead;
    }

    public int writeTo(BinaryWriter writer) {
        return writeTo(writer, 0, getLength());
    }

    /**
     * Same chunked loop as copyTo, but sends the bytes to the writer's stream.
     */
    public int writeTo(BinaryWriter writer, int index, int count) {
        byte[] buffer = new byte[BUFFER_SIZE];

        int totalRead = 0;
        int bytesToRead = MathUtil.min(buffer.length, count);

        int readed;
        while ((readed = readBytesInto(totalRead + index, buffer, 0, bytesToRead)) > 0) {
            writer.getStream().write(buffer, 0, readed);
            totalRead += readed;
            // Recalculate count of bytes for reading (for last read)
            bytesToRead = MathUtil.min(buffer.length, count - totalRead);
        }

        return totalRead;
    }

    public void readFrom(BinaryReader2 source, int bytesToRead) {
        int readed;
        int index = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        // Set initial amount of data
        int dataToRead = MathUtil.min(buffer.length, bytesToRead);

        // Stops when the source ends or bytesToRead reaches 0. If capacity cuts a write short,
        // IOException is thrown instead of losing bytes silently.
        while ((readed = source.getStream().read(buffer, 0, dataToRead)) > 0) {
            int written = writeBytesFrom(index, buffer, 0, readed);
            if (written != readed) {
                throw new IOException("Error writing bytes.");
            }
            index += readed;
            bytesToRead -= readed;
            // Recalculate amount of data
            dataToRead = MathUtil.min(buffer.length, bytesToRead);
        }
    }

    public void readFrom(BinaryReader2 source) {
        int readed;
        int index = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        // Set initial amount of data
        int dataToRead = buffer.length;

        // Has no length limit: a source longer than the room left throws IOException or
        // IndexOutOfRangeException, depending on where the chunk boundary falls.
        while ((readed = source.getStream().read(buffer, 0, dataToRead)) > 0) {
            int written = writeBytesFrom(index, buffer, 0, readed);
            if (written != readed) {
                throw new IOException("Error writing bytes.");
            }
            index += readed;
        }
    }

    /**
     Compact data. Memory allocated but not used releses
    
    */
    public abstract void compact();

    /**
     Dump data. Content transform to human readable string representation.
    
     @param readOffset Byte offset from which to start the printing.
     @param bytesCount Count of bytes to be printed.
    
     @returns String representation of data.
    */
    public String dump(int readOffset, int bytesCount) {
        // -1 means dump to the end of the data.
        if (bytesCount == -1) {
            bytesCount = getLength();
        }

        int bytesToDump = MathUtil.min(bytesCount, getLength());
        ManagedStringBuilder sb = new ManagedStringBuilder();
        sb.append(StringExtensions.concat(new Object[]{"[l=", length, ", s=", getCapacity(), "]"}));
        if (bytesToDump > 0) {
            sb.append("\n");
        }

        for (int i = 0; i < bytesToDump; ++i) {
            int dumpedByte = readByte(i + readOffset);
            // Pads single hex digits, so 10 prints as "0a".
            if (dumpedByte < 16) {
                sb.append("0");
            }
            sb.append(StringExtensions.format("{0:x}", new Object[]{TypeHelper.box(dumpedByte)}));
            sb.append(" ");

            if (i > 0) {
                // Breaks the line after every 16th byte.
                if ((i + 1) % 16 == 0) {
                    sb.append("\n");
                }
            }
        }


        return sb.toString();
    }

    @Override
    public String toString() {
        // Asks for 0 bytes, so only the header prints, e.g. "[l=10, s=100]".
        return dump(0, 0);
    }
}
