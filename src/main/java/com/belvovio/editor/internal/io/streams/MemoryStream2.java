/*
 * An in-memory byte stream over one array: either an owned array that grows as data is written, or
 * a fixed window over a caller's array. The fields position, length and capacity hold absolute
 * indices into buffer, while getPosition, getLength, getCapacity and seek report them relative to
 * origin. Writes past length go through ensureCapacity and setCapacity to grow the array, and they
 * clear any gap left by moving the position past the end. After dispose, the members that call
 * ensureNotClosed throw, but getBuffer and toArray still return the kept array.
 */
package com.belvovio.editor.internal.io.streams;

import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;

/**
 * A stream whose backing store is memory (System.IO.MemoryStream): an expandable buffer, or a
 * fixed window over a caller's array.
 */
public class MemoryStream2 extends Stream2 {

    private static final int MAX_LENGTH = Integer.MAX_VALUE;

    private byte[] buffer;
    /** Start of the window in buffer: positions and lengths seen by callers are relative to it. */
    private int origin;
    /**
     * Absolute index of the next byte read or written; setPosition and seek may leave it past
     * length.
     */
    private int position;
    /**
     * Absolute end of the data; callers see length - origin.
     */
    private int length;
    /**
     * Absolute end of the usable array; for a window this is index + count, not buffer.length.
     */
    private int capacity;
    /**
     * Only the capacity constructor sets this, so a stream over a caller's array can never grow.
     */
    private boolean expandable;
    private boolean writable;
    /**
     * Set by the capacity constructor or by publiclyVisible; the single-array constructors leave
     * it false.
     */
    private boolean exposable;
    private boolean isOpen;

    public MemoryStream2() {
        // Starts with an empty array; the first write grows it to at least 256 bytes.
        this(0);
    }

    public MemoryStream2(int capacity) {
        if (capacity < 0) {
            throw new ArgumentOutOfRangeException("capacity", "Capacity must be non-negative.");
        }
        this.buffer = new byte[capacity];
        this.capacity = capacity;
        this.expandable = true;
        this.writable = true;
        this.exposable = true;
        this.isOpen = true;
    }

    public MemoryStream2(byte[] buffer) {
        this(buffer, true);
    }

    /**
     * A stream over all the bytes of src, which is read to its end and closed; null when src is
     * null (as for a resource that is not found).
     */
    public static MemoryStream2 fromInputStream(java.io.InputStream src) throws java.io.IOException {
        if (src == null) {
            return null;
        }

        // The try-with-resources closes src even when readAllBytes throws.
        try (java.io.InputStream in = src) {
            // The stream covers exactly the bytes read; it is writable but cannot grow past them.
            return new MemoryStream2(in.readAllBytes());
        }
    }

    public MemoryStream2(byte[] buffer, boolean writable) {
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }
        this.buffer = buffer;
        // The whole array counts as data, so writes may overwrite it but not extend it: growing
        // calls setCapacity, which throws NotSupportedException here.
        this.length = this.capacity = buffer.length;
        this.writable = writable;
        this.isOpen = true;
    }

    public MemoryStream2(byte[] buffer, int index, int count) {
        this(buffer, index, count, true, false);
    }

    public MemoryStream2(byte[] buffer, int index, int count, boolean writable) {
        this(buffer, index, count, writable, false);
    }

    public MemoryStream2(byte[] buffer, int index, int count, boolean writable, boolean publiclyVisible) {
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }
        if (index < 0) {
            throw new ArgumentOutOfRangeException("index", "Non-negative number required.");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        }
        // Written as a subtraction so that index + count cannot overflow int.
        if (buffer.length - index < count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        this.buffer = buffer;
        // For index 10 and count 5: origin = position = 10 and length = capacity = 15, so callers
        // see position 0 and length 5.
        this.origin = this.position = index;
        this.length = this.capacity = index + count;
        this.writable = writable;
        this.exposable = publiclyVisible;
        this.isOpen = true;
    }

    @Override
    public boolean canRead() {
        return isOpen;
    }

    @Override
    public boolean canSeek() {
        return isOpen;
    }

    @Override
    public boolean canWrite() {
        return writable;
    }

    private void ensureNotClosed() {
        if (!isOpen) {
            throw new ObjectDisposedException(null, "Cannot access a closed Stream.");
        }
    }

    private void ensureWriteable() {
        if (!writable) {
            throw new NotSupportedException("Stream does not support writing.");
        }
    }

    /** Grows the buffer to hold value bytes: at least 256, and at least twice the old size. */
    private boolean ensureCapacity(int value) {
        // A negative value means an int sum in the caller overflowed.
        if (value < 0) {
            throw new IOException("Stream was too long.");
        }
        if (value > capacity) {
            // For capacity 300 and value 310, max gives 310, doubling raises it to 600; from
            // capacity 0 a value of 10 gives 256.
            int newCapacity = Math.max(value, 256);
            if (newCapacity < capacity * 2) {
                newCapacity = capacity * 2;
            }
            // Once doubling overflows int, the largest size below MAX_LENGTH - 56 (or value
            // itself) is used instead.
            if (capacity * 2 < 0) {
                newCapacity = Math.max(value, MAX_LENGTH - 56);
            }
            setCapacity(newCapacity);
            return true;
        }
        return false;
    }

    @Override
    public void flush() {
    }

    /**
     * The array under the stream, unused capacity included; only a stream made without a caller's
     * array (or with publiclyVisible) exposes it.
     */
    public byte[] getBuffer() {
        // No closed check, so the array stays reachable after dispose.
        if (!exposable) {
            throw new NotSupportedException("MemoryStream's internal buffer cannot be accessed.");
        }
        return buffer;
    }

    public int getCapacity() {
        ensureNotClosed();
        return capacity - origin;
    }

    public void setCapacity(int value) {
        if (value < getLength()) {
            throw new ArgumentOutOfRangeException("value", "capacity was less than the current size.");
        }
        ensureNotClosed();
        if (!expandable && value != getCapacity()) {
            throw new NotSupportedException("Memory stream is not expandable.");
        }
        if (expandable && value != capacity) {
            byte[] newBuffer = new byte[value];
            // Copying from 0 is enough because only expandable streams reach this, and those
            // always have origin 0.
            if (length > 0) {
                System.arraycopy(buffer, 0, newBuffer, 0, length);
            }
            buffer = newBuffer;
            capacity = value;
        }
    }

    @Override
    public long getLength() {
        ensureNotClosed();
        return length - origin;
    }

    @Override
    public long getPosition() {
        ensureNotClosed();
        return position - origin;
    }

    @Override
    public void setPosition(long value) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value", "Non-negative number required.");
        }
        ensureNotClosed();
        // Keeps origin + value within int range.
        if (value > MAX_LENGTH - origin) {
            throw new ArgumentOutOfRangeException("value", "Stream length must be non-negative and less than 2^31 - 1 - origin.");
        }
        // A position past length is allowed; reads then return 0 and the next write zero-fills the
        // gap.
        position = origin + (int) value;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        }
        if (buffer.length - offset < count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        ensureNotClosed();
        // Negative when the position is past the end, which the check below turns into 0 bytes
        // read.
        int n = length - position;
        if (n > count) {
            n = count;
        }
        if (n <= 0) {
            return 0;
        }
        System.arraycopy(this.buffer, position, buffer, offset, n);
        position += n;
        return n;
    }

    @Override
    public int readByte() {
        ensureNotClosed();
        if (position >= length) {
            return -1;
        }
        // Masking gives 0 to 255, so -1 can only mean end of stream.
        return buffer[position++] & 0xFF;
    }

    /**
     * Moves the position; origin 0 is the beginning, 1 the current position, 2 the end.
     */
    @Override
    public long seek(long offset, int loc) {
        ensureNotClosed();
        if (offset > MAX_LENGTH) {
            throw new ArgumentOutOfRangeException("offset", "Stream length must be non-negative and less than 2^31 - 1 - origin.");
        }
        long tempPosition;
        switch (loc) {
            case 0:
                // Computed in long so adding the offset cannot overflow before the range checks.
                tempPosition = origin + offset;
                break;
            case 1:
                tempPosition = position + offset;
                break;
            case 2:
                tempPosition = length + offset;
                break;
            default:
                throw new ArgumentException("Invalid seek origin.");
        }
        // The window start is the floor: with origin 10 and position 11, seek(-3, 1) gives 8 and
        // throws; seeking past length is allowed.
        if (tempPosition < origin) {
            throw new IOException("An attempt was made to move the position before the beginning of the stream.");
        }
        if (tempPosition > MAX_LENGTH) {
            throw new ArgumentOutOfRangeException("offset", "Stream length must be non-negative and less than 2^31 - 1 - origin.");
        }
        position = (int) tempPosition;
        return position - origin;
    }

    /**
     * Sets the length; growing clears the new bytes, and a position past the new end moves to it.
     */
    @Override
    public void setLength(long value) {
        if (value < 0 || value > MAX_LENGTH) {
            throw new ArgumentOutOfRangeException("value", "Stream length must be non-negative and less than 2^31 - 1 - origin.");
        }
        ensureWriteable();
        if (value > (MAX_LENGTH - origin)) {
            throw new ArgumentOutOfRangeException("value", "Stream length must be non-negative and less than 2^31 - 1 - origin.");
        }
        int newLength = origin + (int) value;
        // A freshly allocated array is already zero; otherwise bytes between the old length and
        // newLength may hold stale data from an earlier, longer length.
        boolean allocatedNewArray = ensureCapacity(newLength);
        if (!allocatedNewArray && newLength > length) {
            java.util.Arrays.fill(buffer, length, newLength, (byte) 0);
        }
        length = newLength;
        // Keeps the position inside the truncated data.
        if (position > newLength) {
            position = newLength;
        }
    }

    /**
     * A copy of the stream's bytes, from the beginning whatever the position.
     */
    public byte[] toArray() {
        // No closed check, so this also works after dispose.
        byte[] copy = new byte[length - origin];
        System.arraycopy(buffer, origin, copy, 0, length - origin);
        return copy;
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        }
        if (buffer.length - offset < count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        ensureNotClosed();
        ensureWriteable();
        // Absolute end of the write; a negative sum means int overflow.
        int i = position + count;
        if (i < 0) {
            throw new IOException("Stream was too long.");
        }
        if (i > length) {
            // The position was moved past the end, leaving a gap of old bytes between length and
            // position.
            boolean mustZero = position > length;
            if (i > capacity) {
                boolean allocatedNewArray = ensureCapacity(i);
                // The new array's bytes beyond the copied length are already zero, so clearing is
                // skipped.
                if (allocatedNewArray) {
                    mustZero = false;
                }
            }
            if (mustZero) {
                // Clears from the old length to the new end; the part from position on is
                // overwritten next.
                java.util.Arrays.fill(this.buffer, length, i, (byte) 0);
            }
            length = i;
        }
        System.arraycopy(buffer, offset, this.buffer, position, count);
        position = i;
    }

    @Override
    public void writeByte(byte value) {
        ensureNotClosed();
        ensureWriteable();
        if (position >= length) {
            int newLength = position + 1;
            boolean mustZero = position > length;
            // ensureCapacity grows only when newLength exceeds capacity, so the equal case leaves
            // the array as is.
            if (newLength >= capacity) {
                boolean allocatedNewArray = ensureCapacity(newLength);
                if (allocatedNewArray) {
                    mustZero = false;
                }
            }
            if (mustZero) {
                // Only the gap before position is cleared; the byte at position is written below.
                java.util.Arrays.fill(buffer, length, position, (byte) 0);
            }
            length = newLength;
        }
        buffer[position++] = value;
    }

    /**
     * Writes the whole content of this stream to another stream.
     */
    public void writeTo(Stream2 stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream", "Stream cannot be null.");
        }
        ensureNotClosed();
        // Writes from the window start regardless of the position, which stays unchanged.
        stream.write(buffer, origin, length - origin);
    }

    @Override
    protected void dispose(boolean disposing) {
        try {
            if (disposing) {
                // The array is kept, so getBuffer and toArray still work while reads, writes and
                // seeks throw; canWrite now returns false.
                isOpen = false;
                writable = false;
                expandable = false;
            }
        } finally {
            super.dispose(disposing);
        }
    }
}
