/*
 * Serves the raw pixels of frames that are stored uncompressed and back to back, reading each tile
 * row straight from the stream. parseFrames records the position and byte length of each frame
 * that fits in the stream. loadFrameData keeps the stream, and loadRawPixels seeks to each row of
 * each block and forwards the bytes to the pixel loader. loadFrameData must therefore run before
 * loadRawPixels, which reads through the stored field.
 */
package com.belvovio.editor.internal.dicomframes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.i.fileformats.dicom.DicomImageInfo;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.common.api.imaging.internal.geometry.TileSplitter;
import com.belvovio.editor.internal.common.api.imaging.internal.loaders.ExtraBufferProvider;
import com.belvovio.editor.internal.common.api.imaging.internal.types.TypeHelper;
import com.belvovio.editor.internal.c.a.i.multithreading.IInterruptMonitor;
import com.belvovio.editor.internal.c.a.i.multithreading.InterruptMonitor;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Arrays;
import java.util.Iterator;

class UncompressedFrameLoader extends FrameLoader {
    /**
     * Set only by loadFrameData and read by loadRawPixels.
     */
    private Stream stream;

    public UncompressedFrameLoader(DicomImageInfo imageInfo)
    {
        super(imageInfo);
    }

    @Override
    public boolean isRaw()
    {
        return true;
    }

    @Override
    public void parseFrames(Stream stream)
    {
        long position = imageInfo.getOffset();
        // Computed in long so large frames do not overflow int. For example, 512 by 512 at 16 bits
        // allocated gives 524288 bytes.
        long frameSize = (long) imageInfo.getWidth() * imageInfo.getHeight() * imageInfo.getBitsAllocated() / 8;
        // A declared frame count of zero still yields one frame.
        frames = new FrameEntry[imageInfo.getNumberOfFrames() == 0 ? 1 : imageInfo.getNumberOfFrames()];
        long streamLength = stream.getLength();
        for (int i = 0; i < frames.length; i++) {
            // A frame that would run past the stream end cuts the array down to the frames before
            // it, but the first frame is always kept. For example, three declared frames with room
            // for only two leave two entries.
            if (i != 0 && position + frameSize > streamLength) {
                frames = Arrays.copyOf(frames, i);
                break;
            }

            frames[i] = new FrameEntry();
            frames[i].setPosition(position);
            frames[i].setLength(frameSize);
            position += frameSize;
        }
    }

    @Override
    protected void loadRawPixels(Rectangle rect, int pageIndex, IPartialRawDataLoader pixelLoader)
    {
        if (rect.getRight() > imageInfo.getWidth() || rect.getLeft() < 0 || rect.getBottom() > imageInfo.getHeight() || rect.getTop() < 0) {
            throw new ArgumentOutOfRangeException("rectangle", "The requested rectangle bounds are out of image bounds.");
        }

        // This may be null, in which case interruption is never checked.
        IInterruptMonitor monitor = InterruptMonitor.getThreadLocalInstance();

        try {
            int pixelSize = super.getBytesPerPixel();
            int extraSize = pixelSize + (int) ((ExtraBufferProvider) pixelLoader).getExtraBufferSize(1L);
            // Grants the largest block within rect that the per-pixel budget allows; the release
            // in the outer finally pairs with this acquire.
            Rectangle region = getContext().acquire(extraSize, rect, this);
            byte[] buffer = new byte[region.getWidth() * region.getHeight() * pixelSize];
            Iterator blocks = TileSplitter.split(rect, region).iterator();
            try {
                while (blocks.hasNext()) {
                    Rectangle destRect = (Rectangle) blocks.next();

                    // p restarts at 0 for each block, so the rows of one block are packed together
                    // from the buffer start.
                    int p = 0;

                    int limit = destRect.getBottom();
                    for (int y = destRect.getTop(); y < limit; y++) {
                        // Checked once per row, so a long load can stop between rows.
                        if (monitor != null && monitor.isInterrupted()) {
                            throw new OperationInterruptedException("The operation has been interrupted.");
                        }

                        // Offset within the frame: for example, width 512, pixelSize 2, row 10 and
                        // left 4 give 10240 + 8 = 10248 bytes past the frame start.
                        int yoffset = y * imageInfo.getWidth() * pixelSize;
                        stream.setPosition(frames[pageIndex].getPosition() + (long) destRect.getLeft() * pixelSize + yoffset);
                        stream.read(buffer, p, destRect.getWidth() * pixelSize);
                        p += destRect.getWidth() * pixelSize;
                    }

                    // limit is the exclusive bottom row, so the end point lies one past the
                    // block's last row and last column.
                    pixelLoader.process(destRect, buffer, destRect.getLocation(), new Point(destRect.getRight(), limit));
                }
            } finally {
                if (TypeHelper.isInstance(blocks, IDisposable.class)) ((IDisposable) blocks).dispose();
            }
        } finally {
            getContext().release(this);
        }
    }

    @Override
    protected void loadPixels(Rectangle rect, int pageIndex, IPartialArgb32PixelLoader pixelLoader)
    {
        // Only raw loading is supported.
        throw new NotSupportedException();
    }

    @Override
    protected void loadFrameData(Stream stream, int pageIndex, LoadOptions options)
    {
        // The stream is only stored here; no bytes are read until loadRawPixels.
        this.stream = stream;
    }
}
