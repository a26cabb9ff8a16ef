/*
 * Exposes a raster image as a RawDataProvider by forwarding every raw-data and ARGB32 loading call
 * straight to the wrapped image. The image comes from a stream, a file path or the caller. Images
 * loaded from a stream or path are owned and disposed with the wrapper, while a passed-in image is
 * owned only when the caller says so.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * <p>
 * Image provider that assists on converting a {@link RasterImage2} object to a {@link RasterImage4}.
 * </p>
 */
public class RasterImageWrapper extends DisposableObject2 implements RawDataProvider {
    private RasterImage4 image;
    /**
     * When true, releaseManagedResources disposes image; setImage sets it together with image.
     */
    private boolean ownsImage;

    public RasterImageWrapper(Stream2 stream) {
        this.setImage(RasterImage2.fromStream(stream), true);
    }

    public RasterImageWrapper(String path) {
        this.setImage(RasterImage2.load(path), true);
    }

    public RasterImageWrapper(RasterImage4 image) {
        // A caller-supplied image is not owned here, so disposing the wrapper leaves it
        // undisposed.
        this(image, false);
    }

    public RasterImageWrapper(RasterImage4 image, boolean ownsImage) {
        this.setImage(image, ownsImage);
    }

    /**
     * <p>
     * Gets the raster image.
     * </p>
     * 
     * @return The raster image.
     */
    public RasterImage4 getRasterImage() {
        return this.image;
    }

    @Override
    public boolean isRawDataAvailable() {
        return this.image.isRawDataAvailable();
    }

    @Override
    public RawDataSettings2 getRawDataSettings() {
        return this.image.getRawDataSettings();
    }

    @Override
    public void loadRawData(Rectangle2 rect, RawDataSettings2 dataSettings, RegionProcessor processor) {
        this.image.loadRawData(rect, dataSettings, processor);
    }

    @Override
    public void loadPartialArgb32Pixels(Rectangle2 rect, ImageProcessor processor) {
        this.image.loadPartialArgb32Pixels(rect, processor);
    }

    @Override
    protected void releaseManagedResources() {
        if (this.ownsImage) {
            this.image.dispose();
        }

        super.releaseManagedResources();
    }

    /**
     * Accepts only a RasterImage4; null or any other RasterImage2 raises ArgumentException and
     * leaves the fields unset.
     */
    private void setImage(RasterImage2 basic, boolean ownsImage) {
        if (basic == null) {
            throw new ArgumentException("image");
        }

        // Stays true if the type check throws; the finally block then disposes the loaded image
        // when it was meant to be owned, so a stream or path load that yields an unsupported type
        // is not left undisposed.
        boolean scopeUnfinished = true;
        try {
            RasterImage4 image = TypeHelper.as(basic, RasterImage4.class);
            if (image != null) {
                this.image = image;
                this.ownsImage = ownsImage;
            } else {
                throw new ArgumentException("The image is not a RasterImage type.");
            }

            // if we get here without finishing scope, we don't have to finish
            // it
            scopeUnfinished = false;
        } finally {
            // only if scope was not finished and exception was thrown, we need
            // to finish started scope
            if (scopeUnfinished == true && ownsImage) {
                basic.dispose();
            }
        }
    }
}
