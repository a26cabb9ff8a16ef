/*
 * Reads frames whose pixel data is split into fragments and serves them as raw bytes, one tile at
 * a time. parseFrames fills the frame table from an offset table. loadFrameData turns one frame
 * into one fragment stream per plane. loadRawPixels then copies the requested rectangle row by row
 * into a buffer that it hands to the pixel loader. The fragment streams are only moved forward by
 * reading, so the firstPass field carries state between loadRawPixels calls: only the first call
 * seeks to the tile start, and later calls continue from where the previous call stopped.
 */
package com.belvovio.editor.internal.dicomframes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.common.api.imaging.coreexceptions.DataMismatchError;
import com.belvovio.editor.internal.c.a.i.fileformats.dicom.DicomImageInfo;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.common.api.imaging.internal.geometry.TileSplitter;
import com.belvovio.editor.internal.common.api.imaging.internal.loaders.ExtraBufferProvider;
import com.belvovio.editor.internal.common.api.imaging.internal.streams.FragmentStream;
import com.belvovio.editor.internal.common.api.imaging.internal.types.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

class EncapsulatedFrameLoader extends FrameLoader {
    /**
     * Bytes between a frame's position and its fragment offset table; readFragments also subtracts
     * this from the stream end when it sizes the last fragment.
     */
    private static final int HEADER_SIZE = 8;

    /**
     * Stays true until one loadRawPixels call completes; while it is true, the fragment streams
     * still sit at the frame start. An exception in that call leaves it true.
     */
    private boolean firstPass = true;

    public EncapsulatedFrameLoader(DicomImageInfo imageInfo)
    {
        super(imageInfo);
    }

    @Override
    public boolean isRaw()
    {
        // Raw loading is the only path this loader supports; loadPixels throws.
        return true;
    }

    @Override
    public void parseFrames(Stream stream)
    {
        stream.setPosition(0);

        long offsetTableLength = imageInfo.getOffset();
        // Moves past the offset plus 4 bytes, onto the length field of the frame offset table read
        // below.
        seekRelative(offsetTableLength + 4L, stream);

        // Initialize flat array of frames

        frames = new FrameEntry[imageInfo.getNumberOfFrames() == 0 ? 1 : imageInfo.getNumberOfFrames()];

        // Marks the end of the offset table: the position where its length field starts, plus 4
        // for that field, plus the length it holds. Java evaluates getPosition before readInt32.
        // For example, a length of 8 read at position P puts the end at P+12, and entries 0 and
        // 1000 then place frames at P+12 and P+1012.
        long offset = stream.getPosition() + 4L + readInt32(stream);
        int fragment = 0;
        // Stops at the table end or at the stream end; if there are fewer entries than frames, the
        // remaining slots stay null.
        while (stream.getPosition() < offset && stream.getPosition() < stream.getLength()) {
            long frameOffset = readInt32(stream);
            long position = offset + frameOffset;

            FrameEntry entry = new FrameEntry();
            entry.setPosition(position);

            // More entries than declared frames (or more than 1 when none are declared) fail here
            // instead of overrunning the array.
            if (fragment >= frames.length) {
                throw new ArgumentOutOfRangeException("Page index is out of range.");
            }

            frames[fragment] = entry;
            fragment++;
        }
    }

    @Override
    protected void loadPixels(Rectangle rect, int pageIndex, IPartialArgb32PixelLoader pixelLoader)
    {
        throw new NotSupportedException();
    }

    @Override
    protected void loadRawPixels(Rectangle rect, int pageIndex, IPartialRawDataLoader pixelLoader)
    {
        releaseFragments(pageIndex);

        // The data is set by loadFrameData, so that method must run for this page first; otherwise
        // the check below throws.
        FragmentStream[] decoder = TypeHelper.asType(frames[pageIndex].getData(), FragmentStream[].class);

        if (decoder == null) {
            throw new DataMismatchError("The data decoder is missing.");
        }

        if (rect.getRight() > imageInfo.getWidth() || rect.getLeft() < 0 || rect.getBottom() > imageInfo.getHeight() || rect.getTop() < 0) {
            throw new ArgumentOutOfRangeException("rectangle", "The requested rectangle bounds are out of image bounds.");
        }

        int pixelSize = super.getBytesPerPixel();

        int stride;
        int imageStride;
        // Planar data: one byte per pixel in each plane
        if (decoder.length > 1) {
            stride = rect.getWidth();
            imageStride = imageInfo.getWidth();
        } else {
            // In interleaved data a pixel's bytes sit together. For example, a 10-pixel tile row
            // of 3-byte pixels in a 100-pixel-wide image gives stride 30 and imageStride 300.
            stride = rect.getWidth() * pixelSize;
            imageStride = imageInfo.getWidth() * pixelSize;
        }

        // Bytes from the end of one tile row to the start of the next: 270 in the example above,
        // and 0 when the tile spans the full width.
        int pixelSkipSize = imageStride - stride;

        // Get params for skipping to the beginning of the tile
        int tileStartPos = rect.getX() * pixelSize + rect.getY() * imageStride;

        // Only the first call positions the streams. For example, x=5 and y=2 with pixelSize 3 and
        // imageStride 300 skip 15 + 600 = 615 bytes.
        if (firstPass) {
            skipBytes(decoder[0], tileStartPos);

            // Skip rest for planar colors
            if (decoder.length == 3) {
                skipBytes(decoder[1], tileStartPos);
                skipBytes(decoder[2], tileStartPos);
            }
        }

        // Holds one tile row and is reused for every row of every plane.
        byte[] lineBuffer = new byte[stride];
        try {
            // pixelLoader must also implement ExtraBufferProvider, or this cast throws; the extra
            // bytes per pixel feed into the block size the context grants.
            int extraSize = pixelSize + (int) ((ExtraBufferProvider) pixelLoader).getExtraBufferSize(1L);

            // The context grants the largest block it allows within stride by height, and
            // TileSplitter cuts rect into blocks of that size. The release in the outer finally
            // pairs with this acquire.
            Rectangle region = getContext().acquire(extraSize, new Rectangle(0, 0, stride, rect.getHeight()), this);
            byte[] destBuffer = new byte[region.getWidth() * region.getHeight() * pixelSize];

            Iterator blocks = TileSplitter.split(rect, region).iterator();
            try {
                while (blocks.hasNext()) {
                    Rectangle destRect = (Rectangle) blocks.next();

                    int dstPos = 0;
                    // Planar output is stored one plane after another. For a 10 by 4 block, red
                    // fills from 0, green starts at 40 and blue at 80.
                    int green = destRect.getWidth() * destRect.getHeight();
                    int blue = green + destRect.getWidth() * destRect.getHeight();

                    for (int y = destRect.getY(); y < destRect.getBottom(); y++) {
                        // Each row skips to its start, except the first row of a block during the
                        // first call, where the skip to tileStartPos has already placed the
                        // streams.
                        if (y > destRect.getY() || !firstPass) {
                            // Skip to line beginning
                            skipBytes(decoder[0], pixelSkipSize);

                            // Skip rest for planar colors
                            if (decoder.length == 3) {
                                skipBytes(decoder[1], pixelSkipSize);
                                skipBytes(decoder[2], pixelSkipSize);
                            }
                        }

                        // Copy data
                        decoder[0].read(lineBuffer, 0, stride);
                        System.arraycopy(lineBuffer, 0, destBuffer, dstPos, stride);
                        dstPos += stride;

                        // Planar RGB format
                        if (decoder.length == 3) {
                            decoder[1].read(lineBuffer, 0, stride);
                            System.arraycopy(lineBuffer, 0, destBuffer, green, stride);
                            decoder[2].read(lineBuffer, 0, stride);
                            System.arraycopy(lineBuffer, 0, destBuffer, blue, stride);
                            green += stride;
                            blue += stride;
                        }
                    }

                    // Hands the block to the loader with its top-left corner and its exclusive
                    // bottom-right corner; destBuffer is then refilled for the next block.
                    pixelLoader.process(destRect, destBuffer, destRect.getLocation(), new Point(destRect.getRight(), destRect.getBottom()));
                }
            } finally {
                if (TypeHelper.isInstance(blocks, IDisposable.class)) ((IDisposable) blocks).dispose();
            }
        } finally {
            getContext().release(this);
        }

        // This line runs only when every block was processed without an exception, so later calls
        // skip the first-call seek.
        firstPass = false;
    }

    @Override
    protected void loadFrameData(Stream stream, int pageIndex, LoadOptions options)
    {
        // Disposes this entry's previous data before the new fragment streams replace it.
        frames[pageIndex].dispose();
        frames[pageIndex].setData(readFragments(stream, frames[pageIndex]));
    }

    private static FragmentStream[] readFragments(Stream stream, FrameEntry frame)
    {
        // Fragment offsets are relative to start, the position of the count field just past the
        // header.
        seekTo(frame.getPosition() + HEADER_SIZE, stream);
        long start = stream.getPosition();
        int[] fragmentOffsetTable = readFragmentOffsets(stream);
        FragmentStream[] entries = new FragmentStream[fragmentOffsetTable.length];
        for (int i = 0; i < fragmentOffsetTable.length; i++) {
            stream.setPosition(start + fragmentOffsetTable[i]);
            long length;
            // The last fragment runs to the stream end minus HEADER_SIZE; each other fragment ends
            // where the next one begins. For example, offsets 64 and 1064 give the first fragment
            // 1000 bytes.
            if (i == fragmentOffsetTable.length - 1) {
                length = stream.getLength() - HEADER_SIZE - stream.getPosition();
            } else {
                length = fragmentOffsetTable[i + 1] - fragmentOffsetTable[i];
            }

            // Every fragment wraps the same underlying stream, which is positioned at that
            // fragment's start just before construction.
            entries[i] = new FragmentStream(new StreamContainer(stream), length);
        }

        return entries;
    }

    private static int[] readFragmentOffsets(Stream stream)
    {
        int count = readInt32(stream);
        // The table holds at most 15 entries; a negative or larger count is treated as corruption.
        if (count < 0 || count > 15) {
            throw new DataMismatchError("The fragment offset table is corrupted.");
        }
        int[] entries = new int[count];
        // For a count of 3, three entries are read and 48 bytes are then skipped, so the stream
        // ends after the fixed table whatever the count.
        for (int i = 0; i < count; i++) {
            entries[i] = readInt32(stream);
        }

        // Skip the unused entries of the fixed 15-entry offset table
        stream.setPosition(stream.getPosition() + (15 - count) * 4L);

        return entries;
    }

    private static void skipBytes(FragmentStream stream, int bytesToSkip)
    {
        // A zero or negative count does nothing; otherwise the stream moves forward through a read
        // into a null buffer.
        if (bytesToSkip > 0) {
            stream.read(null, 0, bytesToSkip);
        }
    }

    private void releaseFragments(int pageIndex)
    {
        // Closes the fragment streams the page holds; a page without a fragment array is left as
        // it is.
        FragmentStream[] fragments = TypeHelper.asType(frames[pageIndex].getData(), FragmentStream[].class);
        if (fragments == null) return;
        for (FragmentStream fragment : fragments) {
            fragment.close();
        }
    }
}
