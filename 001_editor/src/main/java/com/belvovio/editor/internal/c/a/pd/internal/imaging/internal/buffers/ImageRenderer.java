/*
 * Loads image pixels for a range and feeds them to a caller's callback, adding license-dependent
 * processing on the way. Each render call checks whether the image is licensed, may wrap the
 * callback, loads through Argb32Loader, and disposes the callback afterwards if it is Disposable.
 * The image is held only through a weak reference, so the renderer does not keep it alive.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.IndexedImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.lang.ref.WeakReference;

public class ImageRenderer {
    protected final RawDataProvider rawData;
    protected final WeakReference<RasterImage4> image;

    /**
     * Only a weak reference to the image is kept; every render call reads it again, so it may be
     * null once the image has been collected.
     */
    public ImageRenderer(RasterImage4 image, RawDataProvider rawData) {
        this.image = new WeakReference<RasterImage4>(image);
        this.rawData = rawData;
    }

    public RawDataSettings2 getRawDataSettings() {
        return rawData.getRawDataSettings();
    }

    public boolean isRawDataAvailable() {
        return rawData.isRawDataAvailable();
    }

    public RawDataProvider getRawData() {
        return rawData;
    }

    public void render(Rectangle2 range, ImageProcessor action) {
        ImageProcessor callback = action;

        // For a licensed image, an action that is an IndexedImage is wrapped in SunEntity, and any
        // other action in ProcessingPipeline.
        if (LicensedDrawing.isLicensed((RasterImage2) image.get())) {
            IndexedImage indexedImage = TypeHelper.as(action, IndexedImage.class);
            if (indexedImage == null) {
                callback = new ProcessingPipeline(image.get(), action);
            } else {
                callback = new SunEntity(image.get(), indexedImage);
            }
        }

        try {
            Argb32Loader.load(range, new PixelSource(this.rawData, callback), image.get());
        } finally {
            // The check applies to whatever callback ended up in use, so an unwrapped caller
            // action that is Disposable is disposed here as well.
            if (TypeHelper.is(callback, Disposable.class)) {
                ((Disposable) callback).dispose();
            }
        }
    }

    public void renderWithSettings(Rectangle2 range, RawDataSettings2 settings,
                                   RegionProcessor action) {
        RegionProcessor callback = action;
        // Wrapping happens only when the image is licensed and settings are present; with null
        // settings the action is used as given.
        if (LicensedDrawing.isLicensed((RasterImage2) image.get()) && settings != null) {
            callback = new RawDataProcessor(image.get(), settings, action);
        }

        try {
            Argb32Loader.load(range, new RegionRenderSource(this.rawData, callback, settings),
                    image.get());
        } finally {
            if (callback instanceof Disposable) {
                ((Disposable) callback).dispose();
            }
        }
    }
}
