/*
 * Decodes run-length-encoded frames for rectangular regions. `readHeader` collects frame offsets
 * from the offset table. `loadPage` reads each frame's segment header and stores one `RleSegment`
 * per segment as the page content. `renderRawPixels` resets those segments and reads forward
 * through them, skipping bytes outside the requested rectangle. It fills a buffer that is
 * interleaved for a single segment and split into planes for three segments. The `firstDecode`
 * flag is shared state between calls and changes how the leading bytes are skipped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pagedecoders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RectangleOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.callbacks.LongFunction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.compression.RleSegment;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.MissingDataException;
import com.belvovio.editor.internal.c.a.pd.internal.imageformats.DicomHeader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.Iterator;

class RleDicomDecoder extends FormatImage {
    private static final int headerSize = 8;
    /**
     * Bytes per sample, set from `getBytesPerRow()` in `loadPage` and used in the offset and
     * buffer sizes.
     */
    private int bytesPerSample;
    /**
     * True until the first `renderRawPixels` call finishes. It decides whether the initial skip to
     * the rectangle start happens.
     */
    private boolean firstDecode = true;

    public RleDicomDecoder(DicomHeader header) {
        super(header);
    }

    @Override
    public boolean usesRawData() {
        return true;
    }

    @Override
    public void readHeader(Stream2 stream) {
        stream.setPosition(0);

        seekRelative(dataSource.getPixelDataOffset() + 4, stream);

        // A header without a frame count still has one page.

        pages = new PageEntry[dataSource.getTileCount() == 0 ? 1 : dataSource.getTileCount()];

        // As in the codec decoder, the position is read before `readInt32` advances the stream.
        // `frameEnd` is therefore the end of the offset table that the entries below are relative
        // to.
        long frameEnd = stream.getPosition() + 4 + readInt32(stream);

        int index = 0;
        // Unlike the codec decoder there is no single-page shortcut: page entries come only from
        // table entries, whatever the page count.
        while (stream.getPosition() < frameEnd && stream.getPosition() < stream.getLength()) {
            long frameOffset = readInt32(stream) + frameEnd;
            PageEntry entry = new PageEntry();
            entry.setOffset(frameOffset);
            if (index < pages.length) {
                pages[index] = entry;
            } else {
                throw new ArgumentOutOfRangeException("Page index out of range.");
            }

            index++;
        }
    }

    @Override
    protected void renderPixels(Rectangle2 rectangle, int pageIndex, ImageProcessor processor) {
        throw new NotSupportedException();
    }

    @Override
    protected void renderRawPixels(Rectangle2 sourceRectangle, int pageIndex, RegionProcessor processor) {
        // Reset all segments of the current page before decoding the new region
        releasePage2(pageIndex);

        // Get data
        RleSegment[] actualTiles = TypeHelper.cast(pages[pageIndex].getContent(), RleSegment[].class);
        if (actualTiles == null) {
            throw new MissingDataException("The Decoder data is missing");
        }

        // Validate requested rectangle
        if (sourceRectangle.getRight() > dataSource.getWidth() ||
                sourceRectangle.getLeft() < 0 ||
                sourceRectangle.getBottom() > dataSource.getHeight() ||
                sourceRectangle.getTop() < 0) {
            throw new ArgumentOutOfRangeException(
                    "rectangle",
                    "The requested rectangle bounds are out of image bounds.");
        }

		/* With several segments each segment holds one plane of the image;
		with a single segment the samples of a pixel are stored one after another.
		The row sizes and the skipping below differ for these two cases. */

        RleSegment rleSegment = actualTiles[0];
        int reqRowSize;
        int imgRowSize;
        // With several segments each row of the rectangle is one byte per pixel per segment. With
        // one segment the samples are interleaved, so row sizes are multiplied by
        // `bytesPerSample`.
        if (actualTiles.length > 1) {
            // One plane per segment
            reqRowSize = sourceRectangle.getWidth();
            imgRowSize = dataSource.getWidth();
        } else {
            // Interleaved samples
            reqRowSize = sourceRectangle.getWidth() * bytesPerSample;
            imgRowSize = dataSource.getWidth() * bytesPerSample;
        }

        // Calculate offset from segment start to first pixel of requested rectangle
        int pixelStartOffset = sourceRectangle.getX() * bytesPerSample + sourceRectangle.getY() * imgRowSize;

        // On the first decode skip the bytes that lie before the requested rectangle.

        if (firstDecode) {
            skipBytes(rleSegment, pixelStartOffset);
            // Only the one-segment and three-segment layouts move the second and third segments.
            // Other segment counts read and skip in segment 0 alone.
            if (actualTiles.length == 3) {
                rleSegment = actualTiles[1];
                skipBytes(rleSegment, pixelStartOffset);
                rleSegment = actualTiles[2];
                skipBytes(rleSegment, pixelStartOffset);
            }
        }

        // Number of bytes to skip after each row to reach the next row of the requested rectangle
        int bytesToSkip = imgRowSize - (reqRowSize);

        // Allocate byte array to store one row
        byte[] rowOfBytes = new byte[reqRowSize];

        try {
            // Request the region for the processor's first component
            int componentId = 1;
            int componentIndex = bytesPerSample + ((int) ((LongFunction) processor).apply(componentId));

            // The memory fit is computed for a region of `reqRowSize` by the rectangle's height.
            // The tiling below still splits `sourceRectangle` itself.
            Rectangle2 tile = getMemoryManager().fitRegionToMemory(componentIndex, new Rectangle2(0, 0, reqRowSize, sourceRectangle.getHeight()), this);

            // Allocate buffer to hold decoded data before pass it to processor
            byte[] resultBuffer = new byte[tile.getWidth() * tile.getHeight() * bytesPerSample];

            Iterator iterator = RectangleOperations.tile(sourceRectangle, tile).iterator();
            try {
                while (iterator.hasNext()) {
                    Rectangle2 irregularRgn = (Rectangle2) iterator.next();

                    int resultBufferIndex = 0;

                    // In the three-segment case the buffer holds three planes: the first from 0,
                    // the second from `width * height`, the third from twice that. A 10 x 4 region
                    // puts them at 0, 40 and 80.
                    int greenOffset = irregularRgn.getWidth() * irregularRgn.getHeight();
                    int blueOffset = greenOffset + irregularRgn.getWidth() * irregularRgn.getHeight();

                    for (int i = irregularRgn.getY(); i < irregularRgn.getBottom(); i++) {
                        // On the first decode the first row follows the initial skip directly. On
                        // every later row, and on every row of later decodes, each segment first
                        // skips `bytesToSkip`.
                        if (i > irregularRgn.getY() || !firstDecode) {
                            // skip the bytes between the previous row and this one
                            rleSegment = actualTiles[0];
                            skipBytes(rleSegment, bytesToSkip);
                            if (actualTiles.length == 3) {
                                rleSegment = actualTiles[1];
                                skipBytes(rleSegment, bytesToSkip);
                                rleSegment = actualTiles[2];
                                skipBytes(rleSegment, bytesToSkip);
                            }
                        }

                        // read row and fill result buffer
                        rleSegment = actualTiles[0];
                        rleSegment.read(rowOfBytes, 0, reqRowSize);
                        System.arraycopy(rowOfBytes, 0, resultBuffer, resultBufferIndex, reqRowSize);
                        resultBufferIndex += reqRowSize;

                        // if we have 3 color components, we need to read bytes from other segments and fill green and blue buffer
                        if (actualTiles.length == 3) {
                            rleSegment = actualTiles[1];
                            rleSegment.read(rowOfBytes, 0, reqRowSize);
                            System.arraycopy(rowOfBytes, 0, resultBuffer, greenOffset, reqRowSize);

                            rleSegment = actualTiles[2];
                            rleSegment.read(rowOfBytes, 0, reqRowSize);
                            System.arraycopy(rowOfBytes, 0, resultBuffer, blueOffset, reqRowSize);

                            greenOffset += reqRowSize;
                            blueOffset += reqRowSize;
                        }
                    }

                    // pass result to processor
                    processor.process(
                            irregularRgn, resultBuffer,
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
        // the first decode is done now
        firstDecode = false;
    }

    @Override
    public void loadPage(Stream2 dicom, int pageIndex, ImageLoadOptions imageOptions) {
        bytesPerSample = getBytesPerRow();
        // Any earlier content of the page is released before new segments replace it.
        pages[pageIndex].releaseContent();
        pages[pageIndex].setContent(readSegments(dicom, pages[pageIndex]));
    }

    private static RleSegment[] readSegments(Stream2 dicom, PageEntry entry) {
        // The offsets read next are relative to this position, which is the start of the segment
        // header.
        seekTo(entry.getOffset() + 8, dicom);

        long streamPosition = dicom.getPosition();

        int[] frameOffsets = readSegmentOffsets(dicom);

        RleSegment[] result = new RleSegment[frameOffsets.length];
        for (int i = 0; i < frameOffsets.length; i++) {
            dicom.setPosition(streamPosition + frameOffsets[i]);
            // Each segment runs to the next offset. The last runs to the stream length minus 8
            // bytes.
            long fragmentLength = i == frameOffsets.length - 1
                    ? (dicom.getLength() - 8 - dicom.getPosition())
                    : (frameOffsets[i + 1] - frameOffsets[i]);
            // Every segment wraps the same underlying stream in its own container.
            result[i] = new RleSegment(new StreamContainer2(dicom), fragmentLength);
        }

        return result;
    }

    private static int[] readSegmentOffsets(Stream2 dicom) {
        int segmentCount = readInt32(dicom);
        // The header has room for at most 15 segment offsets, so a count outside 0 to 15 is
        // rejected before any array is sized from it.
        if (segmentCount < 0 || segmentCount > 15) {
            throw new ArgumentOutOfRangeException("Segment count out of range.");
        }
        int[] frameOffsets = new int[segmentCount];
        for (int i = 0; i < segmentCount; i++) {
            frameOffsets[i] = readInt32(dicom);
        }

        // skip the unused entries of the 15-entry offset table
        int offsetsLeft = (15 - segmentCount) * 4;
        dicom.setPosition(dicom.getPosition() + offsetsLeft);

        return frameOffsets;
    }

    private static void skipBytes(RleSegment segment, int bytesToSkip) {
        if (bytesToSkip > 0) {
            // A null target makes the segment decode and discard bytes, advancing it without
            // copying. Zero or negative counts do nothing.
            segment.read(null, 0, bytesToSkip);
        }
    }

    private void releasePage2(int pageIndex) {
        // No-op when the page holds no segment array, for example before `loadPage`.
        RleSegment[] actualTiles = TypeHelper.cast(pages[pageIndex].getContent(), RleSegment[].class);
        if (actualTiles == null) {
            return;
        }
        for (RleSegment t : actualTiles) {
            t.reset();
        }
    }
}
