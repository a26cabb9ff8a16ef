/*
 * Wraps a region processor so that each block of raw bytes for a rectangle of the image is checked
 * against the raw data settings, stored in the image's raster cache when one is available, and
 * drawn through the renderer attached to this instance. The block is then passed on to the
 * innermost wrapped processor. process relies on the attachment made in the constructor, which
 * releaseManagedResources undoes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.caching.ProcessingCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher.TextRenderer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;

public class RawDataProcessor extends DisposableObject2 implements RegionProcessor {

    private final RegionProcessor innerProcessor;
    private final RasterImage4 image;
    private final RawDataSettings2 rawDataSettings;

    /**
     * Only the settings are null-checked; image and processor are stored as given and used later
     * by process.
     */
    public RawDataProcessor(RasterImage4 image, RawDataSettings2 rawDataSettings, RegionProcessor processor) {
        if (rawDataSettings == null) {
            throw new ArgumentNullException("rawDataSettings");
        }
        this.innerProcessor = processor;
        this.image = image;
        this.rawDataSettings = rawDataSettings;
        this.attach();
    }

    @Override
    public void process(Rectangle2 rectangle, byte[] data, Point2 start, Point2 end) {
        if (data == null) {
            throw new ArgumentNullException("data");
        }

        // start and end must be exactly the rectangle's top-left corner and its right/bottom
        // corner, so partial spans within a rectangle are rejected.
        if (Point2.op_Inequality(start, rectangle.getLocation())) {
            throw new ArgumentOutOfRangeException("start", "Start point should correspond to rectangle location. Other values currently not supported.");
        }

        if (Point2.op_Inequality(end, new Point2(rectangle.getRight(), rectangle.getBottom()))) {
            throw new ArgumentOutOfRangeException("end", "End point should correspond to rectangle right bottom point. Other values currently not supported.");
        }

        // Byte span one row of the rectangle occupies: with left 3, right 10 and 4 bits per pixel,
        // START_BYTE is 12/8 = 1, END_BYTE is 39/8 = 4, so each line needs at least 4 bytes.
        final int START_BYTE = (rectangle.getLeft() * this.rawDataSettings.getPixelDataFormat().getBitsPerPixel()) / 8;
        final int END_BYTE = ((rectangle.getRight() * this.rawDataSettings.getPixelDataFormat().getBitsPerPixel()) - 1) / 8;
        final int MIN_LINE_SIZE = END_BYTE - START_BYTE + 1;
        if (this.rawDataSettings.getLineSize() < MIN_LINE_SIZE) {
            String exceptionMessage = StringUtils.concat(new String[]{"The line size for raw data settings is incorrect. Expected ", IntUtils.formatInt(MIN_LINE_SIZE), " bytes at least."});
            throw new ArgumentOutOfRangeException("rawDataSettings", exceptionMessage);
        }

        // Every row is assumed to take a full lineSize stride. A single-row rectangle needs only
        // its minimum byte span, so one short unpadded row is accepted.
        int minImageSize = (this.rawDataSettings.getLineSize() * rectangle.getHeight());

        if (rectangle.getHeight() == 1) {
            minImageSize = MIN_LINE_SIZE;
        }

        if (data.length < minImageSize) {
            throw new ArgumentOutOfRangeException("data", StringUtils.concat(new String[]{"The raw data array cannot have less values than specified rectangle. Expected at least ", IntUtils.formatInt(minImageSize), " raw data values."}));
        }

        // The cache may be absent (null); drawing still happens, only the caching step is skipped.
        ProcessingCache rasterCache = WeakRasterCache.getOrCreate(this.image, this.image.hashCode() ^ WeakRasterCache.lock.hashCode());
        if (rasterCache != null) {
            rasterCache.cacheRawData(data, rectangle.Clone(), this.rawDataSettings);
        }

        TextRenderer.fetch(this).drawBytes(this.image, rectangle, data, this.rawDataSettings, rasterCache);

        // Skips every nested RawDataProcessor and delegates once to the first processor of another
        // type, so intermediate wrappers do not draw the same bytes again.
        RegionProcessor cp = this.innerProcessor;
        while (TypeHelper.isOfType(cp, RawDataProcessor.class)) {
            cp = ((RawDataProcessor) TypeHelper.castTo(cp, RawDataProcessor.class)).innerProcessor;
        }

        cp.process(rectangle, data, start, end);
    }

    /**
     * The load options are ignored; this overload behaves exactly like the four-argument one.
     */
    @Override
    public void process(Rectangle2 rectangle, byte[] data, Point2 start, Point2 end, ImageLoadOptions imageLoadOptions) {
        this.process(rectangle, data, start, end);
    }


    /**
     * Detaches from the renderer before the base release, pairing with the attach done in the
     * constructor.
     */
    @Override
    protected void releaseManagedResources() {
        TextRenderer.detach(this);
        super.releaseManagedResources();
    }

    private void attach() {
        TextRenderer.attach(this, this.image);
    }
}
