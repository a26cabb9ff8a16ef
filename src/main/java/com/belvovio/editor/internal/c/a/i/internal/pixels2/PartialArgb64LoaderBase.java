/*
 * Holds a whole image's 64-bit ARGB pixels for loaders that receive the image in rectangular
 * pieces through process and process64, which subclasses implement. Storage is created on the
 * first initialize call. It is normally a memory-manager buffer sized to the image; if that
 * allocation throws OutOfMemoryError, a stream of 8 bytes per pixel is used instead. The 64-bit
 * background is kept here, while the 32-bit base class gets the converted colour.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels2;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.arrays.LongMemoryBuffer;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.memory.LoadStateHolder;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbColorUtils;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StreamCache;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Base class for partial ARGB64 pixel loaders that keep the pixels in a memory buffer
 * or, when memory is short, in a stream.
 */
public abstract class PartialArgb64LoaderBase extends BufferedArgb32Loader implements IPartialArgb64PixelLoader, LoadStateHolder {

    /**
     * Null before initialize, and also after a failed allocation, in which case fallbackStream
     * holds the pixels.
     */
    private LongMemoryBuffer pixelBuffer;
    private StreamContainer fallbackStream;
    private boolean prepared;
    private final long backgroundArgb;

    /**
     * Initializes a new instance of the {@link PartialArgb64LoaderBase} class.
     *
     * @param size the size.
     */
    protected PartialArgb64LoaderBase(Size size) {
        // The default background is transparent, converted from 32-bit to 64-bit ARGB.
        this(size.Clone(), ArgbColorUtils.toArgb64(Color.getTransparent().toArgb()));
    }

    /**
     * Initializes a new instance of the {@link PartialArgb64LoaderBase} class.
     *
     * @param size the size.
     * @param backgroundArgb the background argb.
     */
    protected PartialArgb64LoaderBase(Size size, long backgroundArgb) {
        // The base class receives the same background narrowed to 32 bits.
        super(size, ArgbColorUtils.toArgb32(backgroundArgb));
        this.backgroundArgb = backgroundArgb;
    }

    /**
     * Callers must handle a null result, which means the pixels went to the fallback stream;
     * repeated calls return the same value.
     */
    public final LongMemoryBuffer initialize() {
        prepare();

        return pixelBuffer;
    }

    @Override
    public abstract void process(Rectangle changedRectangle, int[] pixels32, Point changedRectanglePosition, Point destLocation);

    @Override
    public abstract void process64(Rectangle changedRectangle, long[] pixels64, Point changedRectanglePosition, Point destLocation);

    /*
     * (non-Javadoc)
     *
     * @see
     * com.belvovio.editor.internal.c.a.i.internal.pixels2.BufferedArgb32Loader#releaseManagedResources()
     */
    @Override
    protected void releaseManagedResources() {
        // Clear pixel buffers.
        if (this.pixelBuffer != null)
        {
            this.pixelBuffer.dispose();
        }

        if (this.fallbackStream != null)
        {
            this.fallbackStream.dispose();
        }

        super.releaseManagedResources();
    }

    private void prepare() {
        if (this.prepared) {
            return;
        }

        // The flag is set before allocating, so storage is created at most once, and a failed
        // buffer allocation is not retried.
        this.prepared = true;

        Size size = this.getSize();
        this.pixelBuffer = PartialArgb64LoaderBase.createBuffer(size, this.backgroundArgb, this.getMemoryManager());
        if (this.pixelBuffer == null) {
            // The pixel count is width times height: 100 by 50 gives 5000 pixels.
            this.fallbackStream = PartialArgb64LoaderBase.createStream(size.getWidth() * size.getHeight(), this.backgroundArgb);
        }
    }

    private static LongMemoryBuffer createBuffer(Size size, long backgroundArgb, MemoryManager memoryManager) {
        LongMemoryBuffer result = null;
        try
        {
            // The rectangle has the image's size, and the background value is passed along with
            // it.
            result = memoryManager.createLongCollection(new Rectangle(Point.getEmpty(), size), false, backgroundArgb);
        }
        catch (OutOfMemoryError e)
        {
            // Return null so that the caller falls back to a stream.
        }

        return result;
    }

    private static StreamContainer createStream(int length, long value) {
        // Eight bytes hold each 64-bit pixel, so 5000 pixels need 40000 bytes.
        StreamContainer result = StreamCache.allocate((long) (length * 8));
        result.seekBegin();
        // When value equals the default int produced by TypeHelper, the fill is skipped and the
        // stream is left as allocated.
        if (value != ((Integer) TypeHelper.createDefault(int.class)).intValue())
        {
            byte[] bValue = ByteConverter2.getBytesFromInt64(value);
            // Writes the 8-byte pattern once per pixel until the end; the length is a multiple of
            // 8, so the last write is never partial.
            while (result.getPosition() < result.getLength())
            {
                result.write(bValue, 0, 8);
            }
            // Rewinds so that in both branches the stream is returned positioned at its start.
            result.seekBegin();
        }
        return result;
    }

}
