/*
 * Collects the 32-bit ARGB pixels written by the reordering writers into a destination image of a
 * fixed size, whose storage is allocated lazily on the first getBuffer or getStream call.
 * initialize first asks createBuffer for an int buffer from the memory manager; when that yields
 * null it builds a stream of width*height four-byte slots, pre-filled with the fill colour.
 * Subclasses implement process and write into whichever of the two is non-null. A memory manager
 * must be set before that first call, and releaseManagedResources disposes whichever store exists.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels2;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IntMemoryBuffer;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.core.api.imaging.internal.storage.StorageMode;
import com.belvovio.editor.internal.memory.LoadStateHolder;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StreamCache;

public abstract class BufferedArgb32Loader extends DisposableObject implements IPartialArgb32PixelLoader, LoadStateHolder {
    private IntMemoryBuffer buffer;
    /**
     * ARGB value given to createIntCollection and, when non-zero, written into every slot of the
     * fallback stream.
     */
    private final int fillArgb;
    /**
     * Set once initialize has run, so storage is allocated at most once per instance and later
     * getters return the same object.
     */
    private boolean initialized;
    private MemoryManager memoryManager;
    private final Size size;
    private StreamContainer stream;

    protected BufferedArgb32Loader(Size size) {
        this(size, Color.getTransparent().toArgb());
    }

    protected BufferedArgb32Loader(Size size, int fillArgb) {
        // Keeps its own Size instance instead of holding the caller's reference; getSize hands out
        // this instance.
        this.size = new Size();
        size.CloneTo(this.size);
        this.fillArgb = fillArgb;
    }

    public final IntMemoryBuffer getBuffer() {
        this.initialize();
        return this.buffer;
    }

    public final StreamContainer getStream() {
        this.initialize();
        return this.stream;
    }

    public final Size getSize() {
        return this.size;
    }

    @Override
    public final MemoryManager getMemoryManager() {
        MemoryManager manager = this.memoryManager;
        // The fallback to MemoryManager.root means createBuffer never receives a null manager.
        return manager != null ? manager : MemoryManager.root;
    }

    @Override
    public final void setMemoryManager(MemoryManager value) {
        this.memoryManager = value;
    }

    @Override
    public abstract void process(Rectangle rect, int[] pixels, Point srcPoint, Point resultPoint);

    @Override
    protected void releaseManagedResources() {
        if (this.buffer != null) {
            this.buffer.dispose();
        }

        if (this.stream != null) {
            this.stream.dispose();
        }

        super.releaseManagedResources();
    }

    /**
     * Returns null instead of throwing when memory runs out, and initialize takes null as the
     * signal to build a stream, so an override that returns null selects the stream path.
     */
    protected IntMemoryBuffer createBuffer(Size size, int fillArgb, MemoryManager memoryManager) {
        IntMemoryBuffer buffer = null;
        try {
            buffer = memoryManager.createIntCollection(new Rectangle(Point.getEmpty(), size), false, Integer.valueOf(fillArgb), StorageMode.FlatArray);
        } catch (OutOfMemoryError ignored) {
            // The caller falls back to a stream when no buffer could be allocated.
            return null;
        }
        return buffer;
    }

    private static StreamContainer createStream(int count, int fillArgb) {
        // One four-byte slot per pixel, e.g. a 3x2 image gives 24 bytes.
        StreamContainer container = StreamCache.allocate((long) (count * 4));
        container.seekBegin();
        // A fill of 0 skips the loop; otherwise the four fill bytes are written back to back up to
        // the end, and the position is returned to the start for the writers.
        if (fillArgb != 0) {
            byte[] bytes = ByteConverter2.getBytesFromInt32(fillArgb);
            while (container.getPosition() < container.getLength()) {
                container.write(bytes, 0, 4);
            }
            container.seekBegin();
        }

        return container;
    }

    private void initialize() {
        if (this.initialized) {
            return;
        }

        // Set before allocating, so initialize does no further work on any later call.
        this.initialized = true;

        // The memory manager is read only here, so a setMemoryManager call after the first getter
        // no longer changes the storage.
        this.buffer = this.createBuffer(this.size, this.fillArgb, this.getMemoryManager());
        if (this.buffer == null) {
            this.stream = createStream(this.size.getWidth() * this.size.getHeight(), this.fillArgb);
        }
    }
}
