/*
 * Provides a fixed-size target raster that subclasses fill in process by writing a source block of
 * pixels at transformed positions. The first call to getSink or getBuffer allocates the target
 * once: an int region from the memory manager if that succeeds, otherwise a byte stream of four
 * bytes per pixel pre-filled with the background. Subclasses test getSink for null and otherwise
 * seek and write in getBuffer. setMemoryManager affects allocation only if called before that
 * first access.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.CacheableSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.IntRasterBuffer;

public abstract class RasterRenderer extends DisposableObject2 implements CacheableSource, ImageProcessor {
    /**
     * Packed colour every target pixel starts with; transparent unless a subclass passes another.
     */
    private final int background;
    private StreamContainer buffer;
    /**
     * Set before allocation is attempted, so a failed sink allocation is not retried and the
     * stream stays the target.
     */
    private boolean initialized;
    /**
     * Null means MemoryManager.root is used for the sink allocation.
     */
    private MemoryManager blendMode;
    private IntRasterBuffer sink;
    private final Size2 size;

    protected RasterRenderer(Size2 size) {
        this(size.Clone(), Color2.getTransparent().toArgb());
    }

    protected RasterRenderer(Size2 size, int background) {
        this.size = new Size2();
        size.CloneTo(this.size);
        this.background = background;
    }

    public final IntRasterBuffer getSink() {
        // Triggers the one-time allocation; null here means the pixels live in getBuffer instead.
        ensureAllocated();
        return this.sink;
    }

    public final StreamContainer getBuffer() {
        ensureAllocated();
        return this.buffer;
    }

    public final Size2 getSize() {
        return this.size;
    }

    @Override
    public final MemoryManager getMemoryManager() {
        return this.blendMode != null ? this.blendMode : MemoryManager.root;
    }

    @Override
    public final void setMemoryManager(MemoryManager blendMode) {
        this.blendMode = blendMode;
    }

    @Override
    public abstract void process(Rectangle2 rectangle, int[] pixels, Point2 point, Point2 point2);

    @Override
    protected void releaseManagedResources() {
        // Either target may be null (never allocated, or the sink failed), so each is disposed
        // only if present.
        if (this.sink != null) {
            this.sink.dispose();
        }
        if (this.buffer != null) {
            this.buffer.dispose();
        }
        super.releaseManagedResources();
    }

    private static IntRasterBuffer createSink(Size2 size, int background, MemoryManager memoryManager) {
        IntRasterBuffer result = null;
        try {
            // The region covers the whole target from the origin and is handed the background as
            // an Integer.
            return memoryManager.allocateIntRegion(new Rectangle2(Point2.getEmpty(), size), false, Integer.valueOf(background));
        } catch (OutOfMemoryError e) {
            return result;
        }
    }

    private static StreamContainer createBuffer(int size, int background) {
        // Four bytes per pixel: a 3 by 2 target gives a 24-byte stream.
        StreamContainer stream = StreamCache.createStream((long) (size * 4));
        stream.seekBegin();
        // Only fill explicitly when the background differs from the default int value.
        if (background != ((Integer) TypeHelper.createDefault(Integer.TYPE)).intValue()) {
            byte[] data = BitConverter2.getBytesRaw(background);
            // Repeats the background's four raw bytes until the position reaches the stream
            // length; six writes for the 24-byte example.
            while (stream.getPosition() < stream.getLength()) {
                stream.write(data, 0, 4);
            }
            stream.seekBegin();
        }
        return stream;
    }

    // Falls back to a stream buffer when the in-memory sink cannot be allocated.
    private void ensureAllocated() {
        if (!this.initialized) {
            this.initialized = true;
            this.sink = createSink(this.size, this.background, getMemoryManager());
            if (this.sink == null) {
                this.buffer = createBuffer(this.size.getWidth() * this.size.getHeight(), this.background);
            }
        }
    }
}
