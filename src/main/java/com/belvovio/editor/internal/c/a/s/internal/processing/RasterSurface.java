package com.belvovio.editor.internal.c.a.s.internal.processing;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.pixels3.RenderSettings;

/**
 * A surface that holds the pixels of a raster image and reads areas of them, as ARGB rows or as raw
 * data.
 */
public interface RasterSurface {
    /** Whether the surface holds its data and can be read. */
    boolean isSurfaceReady();

    /** Reads the ARGB rows of destinationRect into the consumer. */
    void readRows(Rectangle2 destinationRect, RowConsumer destination);

    /** Reads the raw rows of renderRect, in the given data settings, into the sink. */
    void writeRawRows(Rectangle2 renderRect, RenderSettings rawDataSettings, RawRowSink destination);
}
