/*
 * Reads uncompressed pixel data straight from the source stream. Frames are laid out back to back,
 * each `width * height * bitsPerPixel / 8` bytes long. `readHeader` computes every page's offset
 * and size, and `loadPage` only records the stream and the byte width used for addressing.
 * `renderRawPixels` then copies the requested rectangle row by row at computed offsets into a
 * reused buffer and hands each tile to a `RegionProcessor`. Because the stream field is set only
 * in `loadPage`, that call must come before rendering.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pagedecoders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RectangleOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.callbacks.LongFunction;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.imageformats.DicomHeader;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.CancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.ThreadCancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.Arrays;
import java.util.Iterator;

class RawDicomDecoder extends FormatImage {
    /**
     * Bytes per pixel, taken from `getBytesPerRow()` in `loadPage` and used for every offset
     * calculation.
     */
    private int bytesPerPixel;
    /**
     * The stream given to `loadPage`; rendering repositions it for every row.
     */
    private Stream2 stream;

    public RawDicomDecoder(DicomHeader header) {
        super(header);
    }

    @Override
    public boolean usesRawData() {
        return true;
    }

    @Override
    public void readHeader(Stream2 dicom) {

        long frameOffset = dataSource.getPixelDataOffset();
        // Long arithmetic keeps large frames from overflowing; for example, 512 x 512 at 16 bits
        // gives 524288 bytes.
        long bytesPerFrame = (long) dataSource.getWidth() * (long) dataSource.getHeight() * (long) dataSource.getBitsPerPixel() / 8;

        pages = new PageEntry[dataSource.getTileCount() == 0 ? 1 : dataSource.getTileCount()];

        long dicomLength = dicom.getLength();

        for (int i = 0; i < pages.length; i++) {
            // Page 0 is always kept. Any later frame that would end past the stream end truncates
            // `pages` to the frames that fit: with three tiles but only room for two frames,
            // `pages` ends with length 2.
            if (i != 0 && frameOffset + bytesPerFrame > dicomLength) {
                pages = Arrays.copyOf(pages, i);
                break;
            }

            pages[i] = new PageEntry();
            pages[i].setOffset(frameOffset);
            pages[i].setSize(bytesPerFrame);
            frameOffset += bytesPerFrame;
        }
    }

    @Override
    protected void renderRawPixels(Rectangle2 sourceRectangle, int pageIndex, RegionProcessor processor) {
        // Validate requested rectangle
        if (sourceRectangle.getRight() > dataSource.getWidth() ||
                sourceRectangle.getLeft() < 0 ||
                sourceRectangle.getBottom() > dataSource.getHeight() ||
                sourceRectangle.getTop() < 0) {
            throw new ArgumentOutOfRangeException(
                    "rectangle",
                    "The requested rectangle bounds are out of image bounds.");
        }

        CancelFlag flag = ThreadCancelFlag.getCurrent();
        try {
            // Request the region for the processor's first component
            int componentIndex = (int)((LongFunction)processor).apply((long)1);
            // The fitted size counts the raw bytes per pixel plus the processor's need for
            // component 1.
            Rectangle2 tile = this.getMemoryManager().fitRegionToMemory(bytesPerPixel + componentIndex, sourceRectangle, this);
            // Allocate buffer to hold decoded data before pass it to processor
            byte[] resultBuffer = new byte[tile.getWidth() * tile.getHeight() * bytesPerPixel];
            Iterator iterator = RectangleOperations.tile(sourceRectangle, tile).iterator();
            try {
                while (iterator.hasNext()) {
                    Rectangle2 irregularRgn = (Rectangle2) iterator.next();
                    int resultBufferIndex = 0;
                    // first load all data row by row into one buffer
                    for (int i = irregularRgn.getTop(); i < irregularRgn.getBottom(); i++) {

                        // Cancellation is checked once per row, so a long render stops at the next
                        // row boundary.
                        if (flag != null) {
                            if (flag.isCancelled()) {
                                throw new OperationInterruptedException("The operation has been interrupted.");
                            }
                        }

                        // The row start is `row * width * bytesPerPixel` inside the frame. For
                        // example, row 10 of a 512-wide 2-byte image starts 10240 bytes in, and
                        // left edge 4 adds 8 more.
                        int adjustedOffset = i * dataSource.getWidth() * bytesPerPixel;
                        stream.setPosition(pages[pageIndex].getOffset() + (long) irregularRgn.getLeft() * bytesPerPixel + adjustedOffset);
                        stream.read(resultBuffer, resultBufferIndex, irregularRgn.getWidth() * bytesPerPixel);
                        resultBufferIndex += irregularRgn.getWidth() * bytesPerPixel;
                    }
                    // pass result to processor
                    processor.process(
                            irregularRgn,
                            resultBuffer,
                            irregularRgn.getLocation(),
                            new Point2(irregularRgn.getRight(), irregularRgn.getBottom()));
                }
            } finally {
                if (TypeHelper.isOfType(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        } finally {
            this.getMemoryManager().releaseProcessorMemory(this);
        }
    }

    @Override
    protected void renderPixels(Rectangle2 rectangle, int pageIndex, ImageProcessor processor) {
        throw new NotSupportedException();
    }

    @Override
    public void loadPage(Stream2 dicom, int pageIndex, ImageLoadOptions imageOptions) {
        bytesPerPixel = getBytesPerRow();
        stream = dicom;
    }
}
