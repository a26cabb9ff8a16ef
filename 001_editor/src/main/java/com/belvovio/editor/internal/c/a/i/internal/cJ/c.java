/*
 * Supplies ARGB pixels for regions of a DngImage: class c is the loader, and the nested class a
 * decodes each requested region. loadPartialArgb32Pixels locks the image's data stream container
 * sync root and passes the rectangle, a new a and the image to bC.a. a.a decodes a rectangle and,
 * after an OutOfMemoryError, retries it in strips of up to 512 rows. decodeRegion loads or reuses
 * the decoder state held on the image, decodes a padded area, crops it and passes the pixels to
 * the caller's IPartialArgb32PixelLoader. Raw data is not supported: isRawDataAvailable returns
 * false, and getRawDataSettings and loadRawData throw NotImplementedException.
 */
package com.belvovio.editor.internal.c.a.i.internal.cJ;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.dng.DngImage;
import com.belvovio.editor.internal.c.a.i.fileformats.dng.decoder.ImageParameters;
import com.belvovio.editor.internal.c.a.i.fileformats.dng.decoder.RawData;
import com.belvovio.editor.internal.core.api.imaging.imageloadoptions.DngLoadOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.aE;
import com.belvovio.editor.internal.c.a.i.internal.pixels.bC;
import com.belvovio.editor.internal.c.a.i.internal.cK.E;
import com.belvovio.editor.internal.rawmodel.T;
import com.belvovio.editor.internal.rawmodel.U;
import com.belvovio.editor.internal.rawmodel.k;

import java.lang.ref.WeakReference;

public class c implements IRasterImageArgb32PixelLoader {
    /**
     * When image.s() is true this is set from the image parameters, and otherwise it is written
     * back into them. Every a built on this c therefore reuses the same value across decodes.
     */
    private long filters;
    /**
     * Held weakly, so this loader does not keep the image alive; get() returns null once the image
     * has been collected.
     */
    private WeakReference<DngImage> imageRef;
    private DngLoadOptions loadOptions;

    public c(DngImage dngImage) {
        bindImage(dngImage);
        dngImage.f(true);
    }

    public DngImage getImage() {
        return imageRef.get();
    }

    public void setImage(DngImage dngImage) {
        this.imageRef = new WeakReference<>(dngImage);
    }

    public DngLoadOptions getLoadOptions() {
        return this.loadOptions;
    }

    public void setLoadOptions(DngLoadOptions loadOptions) {
        this.loadOptions = loadOptions;
    }

    public boolean isRawDataAvailable() {
        return false;
    }

    public RawDataSettings getRawDataSettings() {
        throw new NotImplementedException();
    }

    public void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader partialArgb32PixelLoader) {
        // The whole decode runs while holding the container's sync root, so threads that lock the
        // same container cannot decode at the same time.
        synchronized (imageRef.get().getDataStreamContainer().getSyncRoot()) {
            bC.a(rectangle,
                    new a(this, rectangle, partialArgb32PixelLoader),
                    imageRef.get());
        }
    }

    public void loadRawData(Rectangle rectangle, RawDataSettings rawDataSettings, IPartialRawDataLoader partialRawDataLoader) {
        throw new NotImplementedException();
    }

    private void bindImage(DngImage dngImage) {
        this.imageRef = new WeakReference<>(dngImage);
    }

    /**
     * Per-request state. The image is taken from the owner's weak reference once, at construction,
     * and held strongly, so the decode keeps using it even if the owner's reference is later
     * cleared.
     */
    public static class a implements aE {
        private final DngImage image;
        private final IPartialArgb32PixelLoader loader;
        private final c owner;
        private final Rectangle region = new Rectangle();

        a(c owner, Rectangle region, IPartialArgb32PixelLoader pixelLoader) {
            this.owner = owner;
            this.image = owner.imageRef.get();
            region.CloneTo(this.region);
            this.loader = pixelLoader;
            image.f(true);
            image.g(false);
        }

        /**
         * Decodes the whole rectangle first. Strips are used only if that throws OutOfMemoryError
         * and the rectangle is taller than 512 rows. For example, top 0 and bottom 1300 give
         * strips of 512, 512 and 276 rows. A rectangle of 512 rows or fewer rethrows the error.
         */
        public void a(Rectangle rectangle) {
            try {
                decodeRegion(rectangle.Clone());
            }
            catch(OutOfMemoryError ex) {
                if (rectangle.getHeight() <= 512) {
                    throw ex;
                }
                // Retry in strips of at most 512 rows.
                int top = rectangle.getTop();
                int bottom = rectangle.getBottom();
                while (top < bottom) {
                    int stripHeight = (top + 512 < bottom) ? 512 : (bottom - top);
                    decodeRegion(new Rectangle(rectangle.getX(), top, rectangle.getWidth(), stripHeight).Clone());
                    top += stripHeight;
                }
            }
        }

        /**
         * Clips the rectangle to the stored region, grows it by 6 pixels on each side, decodes
         * that padded area and then copies out the requested part. For example, in a large image a
         * request of (10, 20, 100x50) pads to (4, 14, 112x62). The crop offset is then (6, 6), so
         * result row r starts at padded index (r+6)*112+6.
         */
        private void decodeRegion(Rectangle rectangle) {
            // Decode with a margin around the requested area.
            int padding = 6;
            Rectangle requested = Rectangle.intersect(this.region, rectangle);
            int x = requested.getLeft() - padding;
            int width = requested.getWidth() + 2 * padding;
            int y = requested.getTop() - padding;
            int height = requested.getHeight() + 2 * padding;
            // Left and top are clamped at 0, and width and height are each capped at the image's
            // size. A request starting at x=2 gives x=-4, which becomes 0, so the crop offset
            // later comes out as 2.
            x = Math.max(x, 0);
            width = Math.min(width, this.image.getWidth());
            y = Math.max(y, 0);
            height = Math.min(height, this.image.getHeight());
            Rectangle padded = new Rectangle(x, y, width, height);
            // An empty padded rectangle skips decoding, and the loader is not called for it.
            if (!padded.isEmpty()) {
                int[] pixels;
                T context;
                // The one-element arrays act as holders that the static calls below fill or
                // replace, and the locals are reread from them after each call.
                U[] decoderContext = new U[1];
                RawData[] rawData = new RawData[1];
                T[] rawContext = new T[1];
                // When image.t() is false, the state is loaded from the data stream container,
                // stored on the image, and then g(true) is called. Otherwise the state already
                // stored on the image is reused.
                if (!this.image.t()) {
                    decoderContext[0] = new U();
                    rawData[0] = new RawData();
                    rawContext[0] = new T();
                    DngImage.a(this.image.getDataStreamContainer(), null, decoderContext, rawData, rawContext);
                    U loadedDecoder = decoderContext[0];
                    RawData data = rawData[0];
                    context = rawContext[0];
                    this.image.a(loadedDecoder);
                    this.image.setImgData(data);
                    this.image.a(context);
                    DngImage.a(decoderContext, rawData, rawContext);
                    this.image.g(true);
                } else {
                    decoderContext[0] = this.image.n();
                    rawData[0] = this.image.getImgData();
                    rawContext[0] = this.image.r();
                }
                ImageParameters imageDataParameters = rawData[0].getImageDataParameters();
                if (this.image.s()) {
                    this.owner.filters = imageDataParameters.getFilters();
                } else {
                    imageDataParameters.d(this.owner.filters);
                }
                // True when the masked filter value is nonzero or the image has a single colour;
                // it is passed to k.a together with the padded area.
                boolean flag = (imageDataParameters.getFilters() & 0xffffffffL) > 0L || imageDataParameters.getColorsCount() == 1;
                k.a(decoderContext, rawData, rawContext, flag, padded, this.image.s());
                U filteredDecoder = decoderContext[0];
                RawData currentData = rawData[0];
                T filteredContext = rawContext[0];
                int filterPattern = 0;
                E stripLayout = currentData.i();
                // For a masked filter value of 1000 or more, a new value is built from 16 results
                // of cJ.a.b. Each result is taken at column i>>1 (0 to 7) and row i&1 (0 to 1),
                // both offset by the low 16 bits of the layout origin, then ORed in at bit i*2 and
                // stored back into the parameters.
                if ((imageDataParameters.getFilters() & 0xffffffffL) >= 1000L) {
                    for (int i = 0; i < 16; i++) {
                        int colorIndex = com.belvovio.editor.internal.c.a.i.internal.cJ.a.b((i >> 1) + (stripLayout.getOriginX() & 0xffff), (i & 1) + (stripLayout.getOriginY() & 0xffff), currentData);
                        filterPattern |= colorIndex << (i * 2);
                    }
                    imageDataParameters.d(filterPattern & 0xffffffffL);
                }
                decoderContext[0] = filteredDecoder;
                rawData[0] = currentData;
                rawContext[0] = filteredContext;
                this.image.a(decoderContext, rawData, rawContext, padded);
                int[][] pixelsHolder = new int[1][];
                // The crop below reads this buffer as consecutive rows of the padded width.
                DngImage.a(decoderContext, rawData, padded, pixelsHolder);
                currentData = rawData[0];
                pixels = pixelsHolder[0];
                x = requested.getLeft() - padded.getLeft();
                y = requested.getTop() - padded.getTop();
                width = padded.getWidth();
                // Copying happens only when the requested area differs from the padded one;
                // otherwise the decoded buffer is passed on unchanged.
                if ((x > 0) || (y > 0) || (requested.getWidth() != width) || (requested.getHeight() != padded.getHeight())) {
                    // Copy the requested area out of the padded buffer.
                    int[] cropped = new int[requested.getWidth() * requested.getHeight()];
                    int index = 0;
                    height = requested.getHeight() + y;
                    int row = y;
                    while (row < height) {
                        System.arraycopy(pixels, (row * width) + x, cropped, index, requested.getWidth());
                        index += requested.getWidth();
                        row++;
                    }
                    pixels = cropped;
                }
                // The caller receives the requested rectangle, its pixels, its top-left corner and
                // its right/bottom corner.
                this.loader.process(requested, pixels, requested.getLocation(), new Point(requested.getRight(), requested.getBottom()));
                // After delivery, the layout's row stride and planar configuration are updated
                // from the decoded data, masked to 16 bits, and then f(false) is called on the
                // image.
                stripLayout.setRowStride(currentData.k() & 0xffff);
                stripLayout.setPlanarConfig(currentData.l() & 0xffff);
                image.f(false);
            }
        }
    }
}
