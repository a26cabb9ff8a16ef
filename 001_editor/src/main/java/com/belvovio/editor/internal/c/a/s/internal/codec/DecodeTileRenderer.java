/*
 * Turns a JPEG decoder into a RasterSurface that hands out rectangular regions. The decoder kind
 * is fixed once at construction. writeRawRows uses that kind to pick the matching region writer
 * and gives it the decoder, the sink, the render settings, the current range provider and the page
 * state. Scan and baseline decoders go through InterlaceTileSplitter.processArea, which drives
 * their writer area by area. Any other decoder's writer handles the rectangle in a single process
 * call. readRows is the convenience path: it asks for 24-bit RGB and packs the result into int
 * pixels for a RowConsumer.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.BaselineDecoder;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.DecoderBase;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.DefaultDecoder;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.ScanDecoder;
import com.belvovio.editor.internal.pixels3.InterlaceTileSplitter;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.pixels3.RangeProvider;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.c.a.s.internal.processing.RasterSurface;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer;

public class DecodeTileRenderer implements RasterSurface {
    private PageState pageState;
    private DecoderBase decoder;
    private int decoderKind;
    private Vector2 offset = new Vector2();
    /**
     * Handed to each writer at the moment writeRawRows runs, so a later change affects only later
     * calls.
     */
    private RangeProvider rangeProvider;

    public DecodeTileRenderer(DefaultDecoder decoder, PageState pageState) {
        initialize(decoder, pageState);
    }

    public DecodeTileRenderer(ScanDecoder decoder, PageState pageState) {
        initialize(decoder, pageState);
    }

    public DecodeTileRenderer(BaselineDecoder decoder, PageState pageState) {
        initialize(decoder, pageState);
    }


    public final void setOffset(Vector2 value) {
        offset = value.copy();
    }

    public final RangeProvider getRangeProvider() {
        return rangeProvider;
    }

    public final void setRangeProvider(RangeProvider value) {
        rangeProvider = value;
    }


    @Override
    public final boolean isSurfaceReady() {
        return decoder.getCount() != 5;
    }


    public final int getDecoderKind() {
        return decoderKind;
    }


    public final TokenizerBase getContext() {
        return decoder.getContext();
    }


    @Override
    public void readRows(Rectangle2 rect, RowConsumer sink) {
        // The converter requires three bytes per pixel, which is why the settings below select the
        // plain 24-bit RGB format.
        RgbRowConverter writer = new RgbRowConverter(sink);
        RenderSettings settings = new RenderSettings();
        settings.setPalette(PixelFormat2.getRgb24BppPlain());
        // Holds three bytes per pixel across the rectangle, so a rect 100 pixels wide gives 300.
        settings.setHeight(rect.getWidth() * 3);

        writeRawRows(rect.copy(),
                settings,
                writer);
    }


    @Override
    public void writeRawRows(Rectangle2 rect, RenderSettings settings, RawRowSink sink) {
        RangeProvider provider = getRangeProvider();
        // The casts below rely on initialize having matched decoderKind to the decoder's class.
        if (decoderKind == 2) {
            XamlWriter renderer = new XamlWriter((ScanDecoder) decoder,
                    sink,
                    settings, provider, pageState);
            InterlaceTileSplitter.processArea(rect.copy(), renderer);
        } else if (decoderKind == 3) {
            ImageRegionWriter renderer = new ImageRegionWriter((BaselineDecoder) decoder,
                    sink,
                    settings, provider, pageState);
            InterlaceTileSplitter.processArea(rect.copy(), renderer);
        } else {
            JpegTileEncoder renderer = new JpegTileEncoder((DefaultDecoder) decoder,
                    sink,
                    settings, provider, pageState);
            // No splitter here: the whole rectangle goes to the writer in one call.
            renderer.process(rect.copy());
        }
    }

    // Kind 2 = scan decoder, 3 = baseline decoder, 0 = any other decoder.
    private void initialize(DecoderBase decoder, PageState pageState) {
        this.decoder = decoder;
        this.pageState = pageState;
        // ScanDecoder is tested first, so an object matching both classes gets kind 2.
        if (TypeHelper.isInstance2(decoder, ScanDecoder.class)) {
            decoderKind = 2;
        } else if (TypeHelper.isInstance2(decoder, BaselineDecoder.class)) {
            decoderKind = 3;
        } else {
            decoderKind = 0;
        }
    }


}
