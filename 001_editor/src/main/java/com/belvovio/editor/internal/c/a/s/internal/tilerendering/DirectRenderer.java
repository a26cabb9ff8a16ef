/*
 * Renders one tile with its ScanDecoder in a single synchronous pass. process checks an optional
 * memory limit, resets the context reader, decodes a copy of the tile through it and passes the
 * decoder's samples to processTile from TileRendererBase.
 */
package com.belvovio.editor.internal.c.a.s.internal.tilerendering;

import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.core.imaging.shared.internal.processing.PartialProcessor;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.ScanDecoder;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.ProcessingState;
import com.belvovio.editor.internal.pixels3.RangeProvider;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.c.a.s.internal.codec.JpegImage2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.awt.image.BufferedImage;

public class DirectRenderer extends TileRendererBase<ScanDecoder> implements PartialProcessor {
    public DirectRenderer(ScanDecoder tileSet, RawRowSink rowBuffer, RenderSettings pixelFormat, RangeProvider settings, PageState state, JpegImage2 context, BufferedImage targetImage) {
        super(tileSet, rowBuffer, pixelFormat, settings, state, context, targetImage);
    }

    @Override
    public final void process(Rectangle2 tile) {
        // A positive ProcessingState count acts as a byte limit; zero or less skips the check.
        if (ProcessingState.getCount() > 0) {
            // The estimate is width times height times sizeOfType(9), so a 100x50 tile needs 5000
            // such units; exceeding the limit throws before any decoding.
            final long memoryRequired = tile.getWidth() * tile.getHeight() *
                    TypeHelper.sizeOfType(9);
            if (memoryRequired > ProcessingState.getCount()) {
                throw new OutOfMemoryException();
            }
        }

        // Synchronously decode tile
        source.getContext().getReader().reset();
        source.decode(source.getContext().getReader(), tile.copy());
        processTile(source.getSamples());
    }
}
