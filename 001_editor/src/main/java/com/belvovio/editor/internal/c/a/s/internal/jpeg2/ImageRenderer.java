/*
 * Serves row reads over a decoded JPEG by handing each requested region to a renderer chosen by
 * decoder type. A constructor records the decoder and page state and sets a kind code from the
 * decoder's class. setup must then supply the pixel format, the source image and the target image
 * before any rows are read. readRows wraps the consumer and builds render settings, then calls
 * writeRawRows. writeRawRows builds a DirectRenderer, ProfiledRenderer or TileRenderer with the
 * current range provider and runs it over the region.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpeg2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer;
import com.belvovio.editor.internal.c.a.s.internal.processing.RasterSurface;
import com.belvovio.editor.internal.pixels3.RangeProvider;
import com.belvovio.editor.internal.pixels3.InterlaceTileSplitter;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.c.a.s.internal.codec.JpegImage2;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.DecoderBase;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.ScanDecoder;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.BaselineDecoder;
import com.belvovio.editor.internal.c.a.s.internal.tiling.TileDecoder;
import com.belvovio.editor.internal.c.a.s.internal.tilerendering.DirectRenderer;
import com.belvovio.editor.internal.c.a.s.internal.tilerendering.ProfiledRenderer;
import com.belvovio.editor.internal.c.a.s.internal.tilerendering.TileRenderer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.awt.image.BufferedImage;

public class ImageRenderer implements RasterSurface
{
    /**
     * Set only by setup; readRows reads its channel count, so setup must run before the first
     * read.
     */
    private PixelFormat2 pipeline;
    private JpegImage2 source;
    private BufferedImage image;
    private PageState settings;
    /**
     * The decoder given at construction; writeRawRows casts it back to the concrete type that kind
     * names.
     */
    private DecoderBase dataSource;
    /**
     * 2 for ScanDecoder, 3 for BaselineDecoder, 0 for every other decoder; fixed at construction.
     */
    private int kind;
    private Vector2 cache = new Vector2();
    /**
     * Passed to whichever renderer writeRawRows builds; stays null until setRenderer is called.
     */
    private RangeProvider renderer;

    public void setup(PixelFormat2 pipeline, JpegImage2 source, BufferedImage target)
    {
        this.pipeline = pipeline;
        this.source = source;
        this.image = target;
    }

    public ImageRenderer(TileDecoder decoder, PageState settings)
    {
        this.configure(decoder, settings);
    }

    public ImageRenderer(ScanDecoder decoder, PageState settings)
    {
        this.configure(decoder, settings);
    }

    public ImageRenderer(BaselineDecoder decoder, PageState settings)
    {
        this.configure(decoder, settings);
    }

    final public RangeProvider getRenderer()
    {
        return renderer;
    }

    final public void setRenderer(RangeProvider value)
    {
        renderer = value;
    }

    /**
     * Depends only on the decoder's count, so it does not show whether setup has been called.
     */
    @Override
    public final boolean isSurfaceReady()
    {
        return (dataSource.getCount() != 5);
    }

    public final int getKind()
    {
        return kind;
    }

    /**
     * Adapts a RowConsumer read to the raw path: the consumer is wrapped in a RenderForwarder, and
     * the value given to setHeight is the row length in channel values, e.g. a region 100 pixels
     * wide with a 3-channel pipeline gives 300.
     */
    @Override
    public void readRows(Rectangle2 region, RowConsumer byteChannel)
    {
        RenderSettings renderOptions;
        RenderForwarder bichannel = new RenderForwarder(byteChannel);
        renderOptions = new RenderSettings();
        renderOptions.setPalette(pipeline);
        renderOptions.setHeight(region.getWidth() * pipeline.getChannelCount());
        this.writeRawRows(region.copy(), renderOptions, bichannel);
    }

    /**
     * ScanDecoder and BaselineDecoder output goes through InterlaceTileSplitter.processArea, while
     * tile decoders render the region in one TileRenderer.process call; every renderer gets the
     * same provider, options, range provider, page state and images.
     */
    @Override
    public void writeRawRows(Rectangle2 region, RenderSettings renderOptions, RawRowSink
        provider)
    {
        RangeProvider part;
        part = this.getRenderer();
        // Kind 2 means ScanDecoder and kind 3 means BaselineDecoder. Anything else is cast to
        // TileDecoder, which the constructors guarantee.
        if (this.getKind() == 2)
        {
            DirectRenderer dr = new DirectRenderer((ScanDecoder)this.dataSource, provider, renderOptions,
                part, settings, source, image);
            InterlaceTileSplitter.processArea(region.copy(), dr);
        }
        else if (this.getKind() == 3)
        {
            ProfiledRenderer pr = new ProfiledRenderer((BaselineDecoder)this.dataSource, provider, renderOptions,
                part, settings, source, image);
            InterlaceTileSplitter.processArea(region.copy(), pr);
        }
        else
        {
            new TileRenderer((TileDecoder)this.dataSource, provider, renderOptions,
                part, settings, source, image).process(region.copy());
        }
    }

    /**
     * ScanDecoder is tested before BaselineDecoder, so a decoder matching both gets kind 2.
     */
    private void configure(DecoderBase decoder, PageState settings)
    {
        this.dataSource = decoder;
        this.settings = settings;

        if (TypeHelper.isInstance2(decoder, ScanDecoder.class))
        {
            this.kind = 2;
        }
        else if (TypeHelper.isInstance2(decoder, BaselineDecoder.class))
        {
            this.kind = 3;
        }
        else
        {
            this.kind = 0;
        }
    }
}
