/*
 * Feeds a frame source's pixels to loader callbacks one block at a time. Each request asks the
 * frame data for the pixel blocks that cover a rectangle, then passes each block's bounds and
 * pixels to the callback in turn. Afterwards the block iterator is disposed if it is disposable.
 * isRawDataAvailable returns false and getRawDataSettings throws, yet loadRawData still builds
 * bytes by expanding each ARGB int into four.
 */
package com.belvovio.editor.internal.c.a.i.internal.webp2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BufferSegment;
import com.belvovio.editor.internal.c.a.i.internal.decoder.FrameSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Pixel loader that reads ARGB pixel blocks from a frame source
 */
public class TiledPixelLoader extends DisposableObject implements IRasterImageArgb32PixelLoader {
    private final FrameSource source;

    public TiledPixelLoader(FrameSource src) {
        this.source = src;
    }

    @Override
    public final boolean isRawDataAvailable() {
        return false;
    }

    @Override
    public final RawDataSettings getRawDataSettings() {
        throw new NotSupportedException();
    }

    /**
     * Fixed at 32 because every pixel is handed out as one int.
     */
    public static int getBitsPerPixel() {
        return 32;
    }

    public final boolean isOpaque() {
        return source.isOpaque();
    }

    @Override
    public final void loadPartialArgb32Pixels(Rectangle rect, IPartialArgb32PixelLoader pixelsLoader) {
        // The iterator is obtained before the try block, so the finally clause can dispose it even
        // if a callback throws midway through the blocks.
        Iterator<BufferSegment> regions = source.getFrameData().getPixelBlocks(rect, true).iterator();
        try{
            while (regions.hasNext()) {
                BufferSegment region = regions.next();
                pixelsLoader.process(region.bounds, region.getInts(), region.bounds.getLocation(),
                        new Point(region.bounds.getRight(), region.bounds.getBottom()));
            }
        }
        finally {
            // Disposal happens only when the iterator implements IDisposable; any other iterator
            // is simply dropped.
            if(TypeHelper.isInstanceOf(regions, IDisposable.class)) {
                ((IDisposable) regions).dispose();
            }
        }
    }

    @Override
    public final void loadRawData(Rectangle rect, RawDataSettings rawDataSettings, IPartialRawDataLoader loader) {
        // Unlike the ARGB path, this passes a clone of the rectangle, so getPixelBlocks never
        // receives the caller's object.
        Iterator<BufferSegment> regions = source.getFrameData().getPixelBlocks(rect.Clone(), true).iterator();
        try{
            while (regions.hasNext()) {
                BufferSegment region = regions.next();
                // The buffer holds four bytes per pixel, and the length is widened to long before
                // the multiply; e.g. a 64x64 block has 4096 pixels and gets 16384 bytes.
                byte[] rawData = new byte[(int)(region.length * 4L)];
                int[] pixels = region.getInts();
                int index = 0;
                for (int i = 0; i < region.length; i++) {
                    int pixel = pixels[i];
                    // Bytes go top byte first, so the pixel 0x80FF0000 becomes 0x80, 0xFF, 0x00,
                    // 0x00 at consecutive positions.
                    rawData[index++] = (byte)(pixel >> 24);
                    rawData[index++] = (byte)(pixel >> 16);
                    rawData[index++] = (byte)(pixel >> 8);
                    rawData[index++] = (byte)(pixel);
                }

                loader.process(region.bounds, rawData, region.bounds.getLocation(),
                        new Point(region.bounds.getRight(), region.bounds.getBottom()));
            }
        }
        finally {
            if(TypeHelper.isInstanceOf(regions, IDisposable.class)) {
                ((IDisposable) regions).dispose();
            }
        }
    }
}
