/*
 * Reads from a byte array in memory through a cursor, position, that runs from 0 up to a limit,
 * length, which may be smaller than the array. Seeks, position queries, byte and line reads and
 * end checks go to next when a source has been stacked by pushSource. Otherwise they work on this
 * object's own array and cursor. getLength and the accessors report this object's own fields.
 */
package com.belvovio.editor.internal.shaded.cad.imaging.internal.sources;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class MemorySource extends ByteSource {
    private byte[] data;
    private long position;
    private long length;

    public MemorySource(byte[] data, long length) {
        this.data = data;
        this.length = length;
        this.position = 0;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public long getCursor() {
        return position;
    }

    public void setCursor(long position) {
        this.position = position;
    }

    public long getLimit() {
        return length;
    }

    public void setLimit(long length) {
        this.length = length;
    }

    @Override
    public boolean canRead() {
        return data != null && data.length > 0;
    }

    @Override
    public int readBlocks(byte[][] blocks, long size, long count) {
        if (next != null) {
            next.readBlocks(blocks, size, count);
        }
        long readLength = size * count;
        if (readLength > this.length - position) {
            readLength = this.length - position;
        }
        // When nothing is left or nothing was asked for, blocks[0] is left unchanged and 0 is
        // returned.
        if (readLength < 1) {
            return 0;
        }
        if (blocks[0] == null) {
            blocks[0] = new byte[(int) readLength];
        } else {
            // Array.Resize: a new array of the new length holding the old contents.
            blocks[0] = java.util.Arrays.copyOf(blocks[0], (int) readLength);
        }
        System.arraycopy(this.data, (int) position, blocks[0], 0, (int) readLength);
        position += readLength;
        return (int) (((readLength + size) - 1L) / (size > 0L ? size : 1L));
    }

    @Override
    public int seek(long offset, long seekMode) {
        if (next != null) {
            return next.seek(offset, seekMode);
        }
        switch ((int) seekMode) {
            case 0: // from the start
                // A negative offset from the start puts the cursor at 0.
                if (offset < 0L) {
                    this.position = 0L;
                } else if (-1L - offset > this.length) {
                    this.position = this.length;
                } else {
                    this.position = offset;
                }
                break;
            case 1: // from the current position
                if (offset < 0L) {
                    // Backward moves stop at 0: with position 5, offset -3 gives 2 and offset -6
                    // gives 0.
                    if (-1L - offset >= position) {
                        position = 0L;
                    } else {
                        position += offset;
                    }
                } else if (offset > 0L) {
                    // Forward moves stop at length: with position 8 and length 10, offset 5 gives
                    // 10.
                    if (offset + position > length) {
                        position = this.length;
                    } else {
                        position += offset;
                    }
                }
                break;
            case 2: // from the end
                // Any positive offset from the end leaves the cursor at length. Negative offsets
                // count back from it, so length 10 and offset -4 give 6.
                if (offset > 0L) {
                    this.position = this.length;
                } else if (-1L - offset > this.length) {
                    this.position = 0L;
                } else {
                    this.position = this.length + offset;
                }
                break;
            default:
                break;
        }
        return 0;
    }

    @Override
    public long getPosition() {
        if (next != null) {
            return next.getPosition();
        }
        return position;
    }

    @Override
    public long getLength() {
        return length;
    }

    @Override
    public int readByte() {
        if (next != null) {
            return next.readByte();
        }
        // Returns -1 at the limit. Otherwise the byte is masked to 0..255, so a 0xFF byte is not
        // mistaken for -1.
        if (position >= length) {
            return -1;
        }
        return data[(int) position++] & 0xFF;
    }

    @Override
    public String readLine(String[] buffer, int size, Stream baseStream) {
        if (next != null) {
            return next.readLine(buffer, size, baseStream);
        }
        long currentPos = this.position;
        int lineLength = 0;
        TextBuilder2 sb = new TextBuilder2();
        while (currentPos < this.length) {
            sb.append((char) (data[(int) currentPos] & 0xFF));
            if ((char) (data[(int) currentPos] & 0xFF) == '\n') {
                break;
            }
            currentPos++;
            lineLength++;
        }
        // Steps over the newline. When the data ran out without one, the cursor already sits at
        // length.
        if (currentPos < this.length) {
            currentPos++;
        }
        if (lineLength < size) {
            sb.append('\0');
        }
        this.position = currentPos;
        buffer[0] = sb.toString();
        return buffer[0];
    }

    @Override
    public boolean isEof() {
        if (next != null) {
            return next.isEof();
        }
        return position >= length;
    }
}
