/*
 * Holds stream data in memory as 64 KiB pages in a list, with one page loaded as the working page
 * at a time. Each read and write maps the position to a page index and offset, calls selectPage to
 * swap that page in, and splits the copy at page boundaries. With compression on, pages stored
 * back in the list are encoded through SubStream and decoded when loaded again. Length is tracked
 * separately, as the furthest byte written or the value given to setLength.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.SubStream;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.SourcePositionException;
import com.belvovio.editor.internal.io.streams.Stream2;

public class PagedMemoryStream extends Stream2 {
    private final boolean compressed;
    private final ObjectList<byte[]> pages;
    /**
     * The working page; its slot in pages can hold older data until selectPage stores it back.
     */
    private byte[] currentPage;
    /**
     * -1 until a page is first selected, so the first access always loads or allocates one.
     */
    private int currentPageIndex;
    private long position;
    private long length;
    private final byte[] singleByte;
    private static final int PAGE_SIZE = 65536;

    public PagedMemoryStream() {
        this(null, false);
    }

    public PagedMemoryStream(byte[] buffer) {
        this(buffer, false);
    }

    public PagedMemoryStream(boolean compressed) {
        this(null, compressed);
    }

    public PagedMemoryStream(byte[] buffer, boolean compressed) {
        this.currentPageIndex = -1;
        this.singleByte = new byte[1];
        this.pages = new ObjectList<>(100);
        if (buffer != null) {
            // Runs while compressed still holds its default false; position is reset to 0
            // afterwards, so reading begins at the start of the copied buffer.
            this.write(buffer, 0, buffer.length);
        }

        this.position = 0L;
        this.compressed = compressed;
    }

    // Pages other than the current one are stored encoded when compression is enabled.
    private byte[] selectPage() {
        // Position 70000 gives page 1, and getPageOffset gives 4464 (70000 - 65536).
        int index = (int) (this.position / 65536L);
        // Adds one empty slot when the position reaches the page just past the list's end.
        if (this.pages.size() <= index) {
            this.pages.addItem(null);
        }

        // Swaps only when the page changes: the working page is stored back in its slot, then the
        // target page is loaded, or a zeroed page is allocated for a slot never filled.
        if (this.currentPageIndex != index) {
            if (this.compressed) {
                if (this.currentPage != null) {
                    this.pages.set(this.currentPageIndex, SubStream.encodeBlock(this.currentPage));
                }

                if (this.pages.get(index) == null) {
                    this.currentPage = new byte[65536];
                } else {
                    this.currentPage = SubStream.decodeBlock(this.pages.get(index));
                }
            } else {
                if (this.currentPage != null) {
                    this.pages.set_Item(this.currentPageIndex, this.currentPage);
                }

                if (this.pages.get_Item(index) == null) {
                    this.currentPage = new byte[65536];
                } else {
                    this.currentPage = this.pages.get_Item(index);
                }
            }

            this.currentPageIndex = index;
        }

        return this.currentPage;
    }

    private int getPageOffset() {
        return (int) (this.position % 65536L);
    }

    @Override
    public boolean canRead() {
        return true;
    }

    @Override
    public boolean canSeek() {
        return true;
    }

    @Override
    public boolean canWrite() {
        return true;
    }

    @Override
    public long getLength() {
        return this.length;
    }

    @Override
    public final long getPosition() {
        return this.position;
    }

    @Override
    public final void setPosition(long value) {
        this.position = value;
    }

    // The offset is the stream position to read from; data is copied to the start of the buffer.
    @Override
    public int read(byte[] buffer, int offset, int count) {
        this.position = (long) offset;
        // Limits the read to the recorded length measured from the given offset.
        int length = Math.min(count, (int) (this.length - this.position));
        int bytesRead = 0;

        do {
            int bytesToRead = Math.min(length, 65536 - this.getPageOffset());
            System.arraycopy(this.selectPage(), this.getPageOffset(), buffer, bytesRead, bytesToRead);
            length -= bytesToRead;
            bytesRead += bytesToRead;
            this.position += (long) bytesToRead;
        } while (length > 0);

        return bytesRead;
    }

    @Override
    public long seek(long offset, int origin) {
        // Origin 0 seeks from the start and 1 from the current position; any other origin,
        // including seeking from the end, throws NotSupportedException.
        switch (origin) {
            case 0:
                this.position = offset;
                break;
            case 1:
                this.position += offset;
                break;
            default:
                throw new NotSupportedException();
        }

        return this.position;
    }

    @Override
    public void setLength(long length) {
        // Only the recorded length changes; no page is allocated or freed.
        this.length = length;
    }

    @Override
    public final void write(byte[] buffer, int offset, int count) {
        do {
            // Splits a write at page boundaries: 10 bytes at position 65530 put 6 on page 0 and 4
            // on page 1.
            int bytesToWrite = Math.min(count, 65536 - this.getPageOffset());
            // Length grows to cover the furthest byte written and is never reduced here.
            this.length = Math.max(this.length, this.position + (long) bytesToWrite);
            System.arraycopy(buffer, offset, this.selectPage(), this.getPageOffset(), bytesToWrite);
            count -= bytesToWrite;
            offset += bytesToWrite;
            this.position += (long) bytesToWrite;
        } while (count > 0);

    }

    @Override
    public int readByte() {
        int result;
        // Returns -1 at or past the recorded length; otherwise the byte is masked to the range 0
        // to 255.
        if (this.position >= this.length) {
            result = -1;
        } else {
            result = this.readByteAt((int) this.position) & 255;
            ++this.position;
        }

        return result;
    }

    @Override
    public void writeByte(byte value) {
        this.length = Math.max(this.length, this.position + 1L);
        this.selectPage()[this.getPageOffset()] = value;
        ++this.position;
    }

    /**
     * Nothing to flush, since all data lives in memory.
     */
    @Override
    public void flush() {
    }

    public byte readByteAt(int offset) {
        // Any result other than exactly one byte becomes a SourcePositionException that carries
        // the offset.
        if (this.read(this.singleByte, offset, 1) != 1) {
            throw new SourcePositionException("Can not read one byte from stream! Offset : " + offset);
        } else {
            return this.singleByte[0];
        }
    }

    public byte[] toByteArray() {
        // The current position is saved and restored, so taking a copy leaves it unchanged.
        long oldPosition = this.position;
        this.position = 0L;
        byte[] buffer = new byte[(int) this.length];
        this.read(buffer, 0, (int) this.length);
        this.position = oldPosition;
        return buffer;
    }
}
