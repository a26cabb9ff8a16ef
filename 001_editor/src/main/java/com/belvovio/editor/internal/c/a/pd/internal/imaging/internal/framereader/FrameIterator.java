/*
 * Steps through the frames that a WebpFrameReader decodes from a stream, handing each one out as a
 * RasterFrame and reporting the header's width and height as the image size. All decoding happens
 * in hasNext(): it moves the reader's frame into one of two reusable RasterFrame buffers, which
 * trade roles on each step. For animated images it then fills the new frame from the previous one
 * or from the header. next() only returns the frame that hasNext() prepared, so each next() must
 * follow a hasNext() that returned true.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.framereader;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.BoundedImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream.WebpFrameReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream.WebpHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.LicensedDrawing;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.WeakRasterCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher.TextRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames.RasterFrame;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.webp2.WebPImage2;

/**
 * Iterates over the frames decoded from an image stream.
 */
public class FrameIterator implements BoundedImage, Iterator2, Iterable<RasterFrame> {

    private final WebpFrameReader decoder;
    private final WebPImage2 cache;
    private final WebpHeader source;
    /**
     * current is the frame returned by next(); prefetched holds the frame from the step before,
     * and the two objects swap places on every hasNext().
     */
    private RasterFrame current;
    private RasterFrame prefetched;
    private ImageLoadOptions loadOptions;

    public FrameIterator(Stream2 stream, WebPImage2 cache, WebpHeader header, ImageLoadOptions loadOptions) {
        this.decoder = new WebpFrameReader(stream, cache, header, loadOptions);
        this.cache = cache;
        this.source = header;
        this.loadOptions = loadOptions;
    }

    public final RasterFrame getCurrentFrame() {
        return this.current;
    }

    @Override
    public final Size2 getSize() {
        return new Size2(this.source.getWidth(), this.source.getHeight());
    }

    @Override
    public final Rectangle2 getBounds() {
        return new Rectangle2(0, 0, this.source.getWidth(), this.source.getHeight());
    }

    @Override
    public final int getWidth() {
        return this.source.getWidth();
    }

    @Override
    public final int getHeight() {
        return this.source.getHeight();
    }

    @Override
    public final Iterator2<RasterFrame> iterator() {
        return this;
    }

    @Override
    public final boolean hasNext() {
        if (!this.decoder.hasNext()) {
            return false;
        }

        // Trace: on the first call both fields are null, so a new current is made and prefetched
        // stays null. On the second call the first frame moves to prefetched and another current
        // is made. From the third call on, the swap brings back the older buffer, so hasNext()
        // allocates only two RasterFrame objects.
        this.swapFrames();
        if (this.current == null) {
            this.current = new RasterFrame(this.cache.getFrameBuffer());
        }

        this.current.setFrame(this.decoder.getCurrentFrame());
        this.decoder.getCurrentFrame().dispose();
        this.advanceFrame();
        this.traceFrame();
        return true;
    }

    @Override
    public final void reset() {
        if (this.current != null) {
            this.current.setCancelled(true);
        }

        if (this.prefetched != null) {
            this.prefetched.setCancelled(true);
        }

        this.decoder.reset();
    }

    @Override
    public final void dispose() {
        if (this.current != null) {
            this.current.dispose();
        }

        if (this.prefetched != null) {
            this.prefetched.dispose();
        }

        this.decoder.dispose();
    }

    private void swapFrames() {
        RasterFrame temp = this.current;
        this.current = this.prefetched;
        this.prefetched = temp;
    }

    /**
     * Applies only to animated images. A prefetched frame that is not yet decoded has its content
     * copied into current. Otherwise, including the first step when prefetched is null, current
     * takes its settings from the header.
     */
    private void advanceFrame() {
        if (!this.source.isAnimated()) {
            return;
        }

        if (this.prefetched != null && !this.prefetched.isDecoded()) {
            this.current.copyFrom(this.prefetched);
        }

        else {
            this.current.applyHeader(this.source);
        }
    }

    private void traceFrame() {
        // When LicensedDrawing.isLicensed accepts the cache, the current frame's pixels and the
        // full image bounds are passed to TextRenderer.drawRaster. The renderer is attached to
        // this iterator only for that call and is detached in finally even if drawing throws.
        if (LicensedDrawing.isLicensed(this.cache)) {
            TextRenderer.attach(this, this.cache);
            try {
                TextRenderer textRenderer = TextRenderer.fetch(this);
                textRenderer.drawRaster(this.cache, this.getBounds(), this.current.getPixels(), null,
                        WeakRasterCache.getOrCreate(this.cache, this.hashCode() ^ WeakRasterCache.lock.hashCode()));
            } finally {
                TextRenderer.detach(this);
            }
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        // Does not advance: repeated calls return the same frame until hasNext() runs again.
        return this.getCurrentFrame();
    }
}
