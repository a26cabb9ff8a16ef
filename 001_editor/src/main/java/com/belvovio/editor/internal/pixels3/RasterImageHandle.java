package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.c.a.s.internal.processing.RasterSurface;
import com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Represents a handle to the raster surface bound to a specified image.
 */
public class RasterImageHandle {
    /** A raster rendering surface. */
    protected final RasterSurface surface;


    /** An owner image. */
    protected final RasterImage2 owner;


    /**
     * Initializes a new instance of the {@link RasterImageHandle} class.
     *
     * @param owner   An owner.
     * @param surface A rendering surface.
     */
public RasterImageHandle(RasterImage2 owner, RasterSurface surface)
    {
        this.owner = owner;
        this.surface = surface;
    }

    /** Returns true if the owner of the surface is ready to provide data. */
    public final boolean isOwnerReady()
    {
        // Readiness is whatever the wrapped surface reports.
        return surface.isSurfaceReady();
    }

    /** Returns a surface. */
    public final RasterSurface getSurface()
    {

        return surface;
    }

    /**
     * Reads source pixels into a specified row consumer.
     *
     * @param sourceRect  A source rectangle.
     * @param consumer    A row consumer.
     */
    void renderRows(Rectangle2 sourceRect, RowConsumer consumer) {
        // The consumer is disposed in the finally block if it is IDisposable, even when processing
        // throws. Callers must not reuse it afterwards.
        RowConsumer sink = consumer;
        try
        {
            PixelTransferAdapter scanner = new PixelTransferAdapter(this.surface, sink);
            Rectangle2 area = sourceRect.Clone();
            InterlaceTileSplitter.processArea(area, scanner);
        }
        finally
        {
            if (TypeHelper.isInstance2(sink, IDisposable.class))
            {
                ((IDisposable) sink).dispose();
            }
        }
    }

    /**
     * Encodes the specified raw pixels.
     *
     * @param renderRect      The source rectangle.
     * @param rawDataSettings The data settings.
     * @param encoder         The encoder.
     */
void renderRawRows(Rectangle2 renderRect, RenderSettings rawDataSettings, RawRowSink encoder) {
        // Like renderRows, an IDisposable encoder is always disposed after this call, including on
        // failure.
        RawRowSink streamer = encoder;
        try
        {
            PageWriter scanner = new PageWriter(this.surface, streamer, rawDataSettings);
            Rectangle2 area = renderRect.Clone();
            InterlaceTileSplitter.processArea(area, scanner);
        }
        finally
        {
            if (TypeHelper.isInstance2(streamer, IDisposable.class))
            {
                ((IDisposable) streamer).dispose();
            }
        }
    }
}
