package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PaletteSpanDecoratorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelFormatKey;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.SpanDecorator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.SpanDecoratorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;

/**
 * A PSD colour-mode pixel encoder: one colour mode and bit depth, written through one
 * compression method. Its key is (colour mode, the compression's code, bits per channel); the
 * span it makes is the compression's writer fed with the mode's channel writer.
 */
public abstract class SpanCodec implements PaletteSpanDecoratorFactory
{
    private final SpanDecoratorFactory compression;
    private final PixelFormatKey pixelFormat;

    protected SpanCodec(short colorMode, int bitsCount, SpanDecoratorFactory compression)
    {
        this.compression = compression;
        this.pixelFormat = new PixelFormatKey(colorMode, compression.getCode(), bitsCount);
    }

    @Override
    public PixelFormatKey getPixelFormat()
    {
        return this.pixelFormat;
    }

    @Override
    public SpanDecorator createSpan(StreamContainer2 container, long length, PsdHeader header, ColorPalette3 colorPalette)
    {
        return this.compression.createSpan(container, length, header, this.createWriter(colorPalette));
    }

    /**
     * The writer that turns ARGB pixels into this mode's channel samples.
     */
    protected abstract PixelWriter createWriter(ColorPalette3 colorPalette);
}
