package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.ImageBlender;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PsdImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tracking.ProgressTrackerFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressTracker;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;

/// <summary>
/// Implements raw data provider that works with a <see cref="LayerGroup"/>
/// </summary>
/// <seealso cref="RawDataProvider" />
public class LayerGroupRawSource implements RawDataProvider {

    /**
     * The group whose child layers are blended to produce pixels.
     */
    private final LayerGroup owner;
    private RawDataSettings2 rawDataSettings = new RawDataSettings2();

    /// <summary>
    /// Initializes a new instance of the <see cref="LayerGroupRawSource"/> class.
    /// </summary>
    /// <param name="owner">The owner.</param>
    public LayerGroupRawSource(LayerGroup owner) {
        this.owner = owner;
    }

    /// <summary>
    /// Signals if the raw data is available for this image.
    /// </summary>
    /// <returns>
    /// If true, <see cref="loadRawData" /> can be called.
    /// </returns>
    @Override
    public final boolean isRawDataAvailable() {
        // Raw data is available only when a data source exists and reports data type 4.
        return this.owner.getDataSource() != null && this.owner.getDataSource().getDataType() == 4;
    }

    /// <summary>
    /// Gets the raw data settings.
    /// </summary>
    /// <returns>
    /// The settings.
    /// </returns>
    @Override
    public final RawDataSettings2 getRawDataSettings() {
        return this.rawDataSettings;
    }

    /**
     * Shifts a requested point by the group's bounds location, with negative coordinates clamped
     * to 0. Example: bounds at (-5, 12) and point (3, 4) give (3, 16).
     */
    private Point2 translatePoint(Point2 point) {
        Rectangle2 rect = this.owner.findLastModified().Clone();
        int offsetX = Math.max(rect.getX(), 0);
        int offsetY = Math.max(rect.getY(), 0);
        return new Point2(point.getX() + offsetX, point.getY() + offsetY);
    }

    /// <summary>
    /// Loads the ARGB32 pixels partially.
    /// </summary>
    /// <param name="rectangle">The rectangle to be loaded.</param>
    /// <param name="processor">Processor, called after pixel data is decompressed.</param>
    @Override
    public final void loadPartialArgb32Pixels(Rectangle2 rectangle, ImageProcessor processor) {
        ProgressTracker tracker;
        ImageBlender.BufferedRenderer internalProcessor;
        // Mutates the caller's rectangle in place; its location stays translated after the call.
        rectangle.setLocation(this.translatePoint(rectangle.getLocation().Clone()).Clone());
        PsdImage psdImage = (PsdImage) this.owner.getContainer();
        // Holding the image's lock object serializes concurrent partial loads on the same image.
        synchronized (psdImage.getLockObject()) {
            PsdLayer[] childLayers = this.owner.resizeChannels();
            try {
                // One progress step per child layer.
                tracker = ProgressTrackerFactory.create(childLayers.length, psdImage.getProgressEventHandler());
                internalProcessor = new ImageBlender.BufferedRenderer(childLayers, rectangle.Clone(), this.owner.getDataSource(), processor, tracker);

                // The renderer is closed before the section cleanup below, even when loading
                // throws.
                try {
                    internalProcessor.setState(this.owner.getState());
                    Argb32Loader.load(rectangle.Clone(), internalProcessor);
                } finally {
                    internalProcessor.close();
                }
            } finally {
                // Runs whether rendering succeeded or threw. Every TextPortion child with a
                // section divider has it closed and its loader cleared.
                for (PsdLayer layer : childLayers) {
                    TextPortion sectionLayer = TypeHelper.tryCast(layer, TextPortion.class);
                    if (sectionLayer != null && sectionLayer.findSectionDivider() != null) {
                        sectionLayer.findSectionDivider().close();
                        sectionLayer.setDataLoader2((RasterImage4) null);
                    }
                }
            }
        }
    }

    /// <summary>
    /// Loads the raw data into the buffer.
    /// </summary>
    /// <param name="rectangle">The rectangle to be loaded.</param>
    /// <param name="settings">The current settings. Read-Write object.</param>
    /// <param name="processor">The processor. Called multiple times to fill the rectangle.</param>
    @Override
    public final void loadRawData(Rectangle2 rectangle, RawDataSettings2 settings, RegionProcessor processor) {
        ProgressTracker tracker;
        rectangle.setLocation(this.translatePoint(rectangle.getLocation().Clone()).Clone());
        PsdImage psdImage = (PsdImage) this.owner.getContainer();
        // The given settings replace the stored ones, so getRawDataSettings reports the last
        // settings used.
        this.rawDataSettings = settings;

        tracker = ProgressTrackerFactory.create(this.owner.resizeChannels().length, psdImage.getProgressEventHandler());
        ImageBlender.BufferedRenderer internalProcessor = new ImageBlender.BufferedRenderer(this.owner.resizeChannels(), rectangle.Clone(), this.owner.getDataSource(), processor, settings, psdImage.getSecondaryImageData(), psdImage.getPrimaryImageData(), tracker);

        try {
            internalProcessor.setState(this.owner.getState());
            Argb32Loader.load(rectangle.Clone(), internalProcessor);
        } finally {
            internalProcessor.close();
        }
    }
}
