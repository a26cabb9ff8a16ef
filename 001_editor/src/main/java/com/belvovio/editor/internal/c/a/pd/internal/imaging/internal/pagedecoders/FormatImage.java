/*
 * Base class for page decoders that read image pages described by a DicomHeader. create picks a
 * concrete decoder from the header's format type. A subclass's readHeader fills pages, as
 * PageListImage does, and loadPage then stores decoded content in one entry. loadPixels checks
 * which loader is needed and hands the region to renderPixels or renderRawPixels. The memory
 * manager set through CacheableSource is shared with subclasses, and disposing the decoder
 * disposes every non-null page entry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pagedecoders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dicom.ImageFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.CacheableSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformats.DicomHeader;
import com.belvovio.editor.internal.io.streams.Stream2;

public abstract class FormatImage extends DisposableObject2 implements CacheableSource {
    /**
     * Source of the format type, page table offset, page count, bits per pixel and width used by
     * this class and its subclasses.
     */
    protected final DicomHeader dataSource;

    /**
     * Null until a subclass's readHeader builds it; releasePage and releaseManagedResources both
     * allow null entries.
     */
    protected PageEntry[] pages;

    /**
     * Null until setMemoryManager is called; subclasses read it to fit regions to memory and to
     * pass on to the loaders they create.
     */
    private MemoryManager metadata;

    protected FormatImage(DicomHeader dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * The default false makes loadPixels take the pixel-loader path; a subclass returns true to
     * take the raw-data path instead.
     */
    public boolean usesRawData() {
        return false;
    }

    @Override
    public final MemoryManager getMemoryManager() {
        return this.metadata;
    }

    @Override
    public final void setMemoryManager(MemoryManager value) {
        this.metadata = value;
    }

    /**
     * Format types 0 to 3 each map to one decoder; any other type throws NotSupportedException
     * carrying the format's name.
     */
    public static FormatImage create(DicomHeader dataSource) {
        ImageFormatInfo fif = dataSource.getFormatInfo();
        switch (fif.getType()) {
            case 0:
                return new RawDicomDecoder(dataSource);
            case 1:
                return new CodecPageDecoder(dataSource);
            case 2:
                return new PageListImage(dataSource);
            case 3:
                return new RleDicomDecoder(dataSource);
        }
        throw new NotSupportedException(StringUtils.format("This format:'{0}', is not supported", new Object[]{fif.getName()}));
    }

    /**
     * Only the loader for the chosen path is checked, so the other one may be null; the exception
     * names match the subclass parameter names, not these.
     */
    public final void loadPixels(Rectangle2 bounds, int page, ImageProcessor pixelFetcher, RegionProcessor dataLoader) {
        if (this.usesRawData()) {
            if (dataLoader == null) {
                throw new ArgumentNullException("rawDataLoader");
            }
            this.renderRawPixels(bounds.Clone(), page, dataLoader);
        } else {
            if (pixelFetcher == null) {
                throw new ArgumentNullException("pixelLoader");
            }
            this.renderPixels(bounds.Clone(), page, pixelFetcher);
        }
    }

    /**
     * Only the entry's content is released, and the entry keeps its offset, so loadPage can fill
     * it again later.
     */
    public final void releasePage(int index) {
        PageEntry page = this.pages[index];
        if (page != null) {
            page.releaseContent();
        }
    }

    public abstract void loadPage(Stream2 stream, int index, ImageLoadOptions options);

    public abstract void readHeader(Stream2 stream);

    @Override
    protected void releaseManagedResources() {
        // pages is still null if readHeader never ran, so disposing must not assume it exists.
        if (this.pages != null) {
            for (PageEntry page : this.pages) {
                if (page != null) {
                    page.dispose();
                }
            }
        }
        super.releaseManagedResources();
    }

    /**
     * Reads four bytes at the current position and converts them with BitConverter2.toInt32Raw,
     * advancing the stream by the bytes read.
     */
    protected static int readInt32(Stream2 stream) {
        byte[] buff = new byte[4];
        stream.read(buff, 0, buff.length);
        return BitConverter2.toInt32Raw(buff, 0);
    }

    /**
     * Example: at position 100 with offset 20 this seeks to 120, subject to the length check in
     * seekTo.
     */
    protected static void seekRelative(long offset, Stream2 strm) {
        seekTo(strm.getPosition() + offset, strm);
    }

    /**
     * A position equal to the length is accepted; only positions past the end throw
     * OverflowException.
     */
    protected static void seekTo(long newPos, Stream2 strm) {
        if (newPos > strm.getLength()) {
            throw new OverflowException("The stream position out of range.");
        }
        strm.setPosition(newPos);
    }

    /**
     * Copies in chunks of up to 8 KiB, stopping at len bytes or at the end of the source,
     * whichever comes first.
     */
    protected static void copyStream(Stream2 src, StreamContainer2 dest, long len) {
        final long BUFFERSIZE = 8 * 1024;
        // Example: position 0, len 20000, source length 100000 gives endPos 20000; chunks of 8192
        // and 8192 follow, then 3616.
        long endPos = Math.min(src.getPosition() + len, src.getLength());
        long bytesRead = BUFFERSIZE;
        byte[] buf = new byte[(int) bytesRead];
        while (src.getPosition() < endPos) {
            // Keep the current chunk size, or take the rest up to endPos
            if (src.getPosition() + bytesRead >= len) {
                bytesRead = endPos - src.getPosition();
            }
            if (bytesRead != (long) buf.length) {
                // The buffer is reallocated only when the last chunk is shorter, so read and write
                // can always use the whole buffer length.
                buf = new byte[(int) bytesRead];
            }
            src.read(buf, 0, buf.length);
            dest.write(buf, 0, buf.length);
        }
    }

    protected final int getBytesPerRow() {
        // The shift drops the bits below one byte: 16 bits per pixel and width 512 give 2 * 512 =
        // 1024 bytes, while 12 bits per pixel count as 1 byte.
        return (this.dataSource.getBitsPerPixel() >> 3) * this.dataSource.getWidth();
    }

    /**
     * Called by loadPixels when usesRawData is false, with the page index and the caller's pixel
     * loader.
     */
    protected abstract void renderPixels(Rectangle2 bounds, int page, ImageProcessor pixelLoader);

    /**
     * Called by loadPixels when usesRawData is true.
     */
    protected abstract void renderRawPixels(Rectangle2 bounds, int page, RegionProcessor dataLoader);
}
