/*
 * Walks the frames of a WebP image one at a time, acting as both the iterable and its own
 * iterator. hasNext does the real work. It reads the next frame from WebPFrameReader and loads it
 * into one of two reused FrameSource buffers. It then composes that frame over the previous one
 * when the canvas asks for it, and draws the result; next only returns that buffer. reset rewinds
 * everything for another pass, and dispose releases both buffers and the reader.
 */
package com.belvovio.editor.internal.c.a.i.internal.webpframes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IObjectWithBounds;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.bundled.vendor.imaging.fileformats.webp.WebPImage;
import com.belvovio.editor.internal.codec2.ImageDrawer;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.webpdecoding.WebPCanvas;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.webpdecoding.WebPFrameReader;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.frames.FrameSource;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RasterImageHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixels.WeakBoundsCache;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class WebPFrameEnumerator implements IObjectWithBounds, IGenericEnumerable<FrameSource>, IGenericEnumerator {
    private final WebPFrameReader frameReader;
    private final WebPImage image;
    /**
     * Supplies every size and bounds value here and decides whether a frame is composed over the
     * previous one.
     */
    private final WebPCanvas dimensions;
    private FrameSource current;
    /**
     * current and previous swap roles on each frame, so no more than two FrameSource objects are
     * ever allocated.
     */
    private FrameSource previous;

    public WebPFrameEnumerator(Stream stream, WebPImage image, WebPCanvas dimensions, LoadOptions loadOptions) {
        this.frameReader = new WebPFrameReader(stream, image, dimensions, loadOptions);
        this.image = image;
        this.dimensions = dimensions;
    }

    public final FrameSource getCurrent() {
        return this.current;
    }

    @Override
    public final Size getSize() {
        return new Size(this.dimensions.getCanvasWidth(), this.dimensions.getCanvasHeight());
    }

    @Override
    public final Rectangle getBounds() {
        return new Rectangle(0, 0, this.dimensions.getCanvasWidth(), this.dimensions.getCanvasHeight());
    }

    @Override
    public final int getWidth() {
        return this.dimensions.getCanvasWidth();
    }

    @Override
    public final int getHeight() {
        return this.dimensions.getCanvasHeight();
    }

    @Override
    public final IGenericEnumerator<FrameSource> iterator() {
        // Returning this means every loop shares one position, so a second loop continues where
        // the first stopped unless reset is called.
        return this;
    }

    /**
     * Calling hasNext advances the sequence, so two calls without next skip a frame. Trace: on the
     * first call both buffers are null and current is created. On the second call the swap leaves
     * current null and previous holding frame 1, so a second buffer is made. From the third call
     * on, the oldest buffer is overwritten.
     */
    @Override
    public final boolean hasNext() {
        if (!this.frameReader.hasNext()) {
            return false;
        } else {
            this.swapBuffers();
            if (this.current == null) {
                this.current = new FrameSource(this.image.h());
            }

            this.current.load(this.frameReader.getFrame());
            // The reader's frame is disposed once its content has been loaded into current.
            this.frameReader.getFrame().dispose();
            if (this.dimensions.usesPreviousFrame()) {
                this.current.compose(this.previous, this.dimensions);
            }

            this.raiseFrameEvent();
            return true;
        }
    }

    @Override
    public final void reset() {
        // Buffers are cleared but kept, so frames read after reset reuse the same two objects.
        if (this.current != null) {
            this.current.clear(true);
        }

        if (this.previous != null) {
            this.previous.clear(true);
        }

        this.frameReader.reset();
    }

    @Override
    public final void dispose() {
        if (this.current != null) {
            this.current.dispose();
        }

        if (this.previous != null) {
            this.previous.dispose();
        }

        this.frameReader.dispose();
    }

    private void swapBuffers() {
        FrameSource temp = this.current;
        this.current = this.previous;
        this.previous = temp;
    }

    /**
     * Draws only for images that RasterImageHelper supports. This enumerator stays registered with
     * ImageDrawer only for the draw, because the finally removes it even if drawing throws. The
     * cache key XORs this object's hash with the lock's hash.
     */
    private void raiseFrameEvent() {
        if (RasterImageHelper.isSupported(this.image)) {
            ImageDrawer.store(this, this.image);

            try {
                ImageDrawer.lookup(this).draw(this.image, this.getBounds(), this.current.getPixels(), null, WeakBoundsCache.getOrCreate(this.image, this.hashCode() ^ WeakBoundsCache.lock.hashCode()));
            } finally {
                ImageDrawer.remove(this);
            }
        }

    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the frame prepared by the last hasNext call without advancing.
     */
    @Override
    public Object next() {
        return this.getCurrent();
    }
}
