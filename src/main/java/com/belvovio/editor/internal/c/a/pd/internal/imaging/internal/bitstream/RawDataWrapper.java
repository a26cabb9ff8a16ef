/*
 * Forwards each overridden provider call, with the same arguments, to one wrapped provider and
 * returns that provider's answer, keeping no state beyond that reference.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;

/**
 * Hands every pixel request of an image on to one of its frames, so the image's pixels are read
 * through that frame.
 */
public class RawDataWrapper implements RawDataProvider {
    /**
     * The provider that every call goes to; it is set once at construction and never replaced.
     */
    private final RawDataProvider source;

    public RawDataWrapper(RawDataProvider source) {
        this.source = source;
    }

    @Override
    public boolean isRawDataAvailable() {
        return this.source.isRawDataAvailable();
    }

    @Override
    public RawDataSettings2 getRawDataSettings() {
        return this.source.getRawDataSettings();
    }

    @Override
    public void loadPartialArgb32Pixels(Rectangle2 rectangle, ImageProcessor processor) {
        // The rectangle is passed through as given, so the source alone decides which pixels reach
        // the processor.
        this.source.loadPartialArgb32Pixels(rectangle, processor);
    }

    @Override
    public void loadRawData(Rectangle2 rectangle, RawDataSettings2 settings, RegionProcessor processor) {
        // The settings pass through unchanged, so the source determines the format of the regions
        // handed to the processor.
        this.source.loadRawData(rectangle, settings, processor);
    }
}
