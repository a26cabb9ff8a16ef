/*
 * Pairs one pixel source with one processor for the object's lifetime, so each region passed to
 * handleRegion is forwarded the same way and no state carries over between calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Loads each region Argb32Loader hands it as ARGB32 pixels from a source and passes them to a
 * processor.
 */
public class PixelSource implements RegionHandler {
    private final RawDataProvider source;
    private final ImageProcessor processor;

    public PixelSource(RawDataProvider source, ImageProcessor processor) {
        // Nulls are rejected here, so a bad argument fails at construction rather than on the
        // first region.
        if (source == null) {
            throw new ArgumentNullException("source");
        }
        if (processor == null) {
            throw new ArgumentNullException("processor");
        }
        this.source = source;
        this.processor = processor;
    }

    @Override
    public void handleRegion(Rectangle2 region) {
        // The region goes to the source as given, with no clipping or copying here.
        this.source.loadPartialArgb32Pixels(region, this.processor);
    }
}
