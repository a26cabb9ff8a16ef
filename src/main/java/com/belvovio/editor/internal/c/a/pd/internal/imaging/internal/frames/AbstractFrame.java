/*
 * Adapts another span factory for paletted pixel data. The pixel format key combines the color
 * mode, the wrapped factory's code and the bit count. createSpan asks the wrapped factory for a
 * span that uses a pixel writer supplied by the subclass. It then initializes that span and
 * disposes it if initialization throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PaletteSpanDecoratorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelFormatKey;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.SpanDecorator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.SpanDecoratorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

abstract class AbstractFrame implements PaletteSpanDecoratorFactory
{
    private final PixelFormatKey descriptor;
    private final SpanDecoratorFactory owner;

    /**
     * owner is dereferenced here for its code, so it must not be null.
     */
    protected AbstractFrame(short colorMode, int bitsCount, SpanDecoratorFactory owner)
    {
        this.descriptor = new PixelFormatKey(colorMode, owner.getCode(), bitsCount);
        this.owner = owner;
    }

    @Override
    public PixelFormatKey getPixelFormat()
    {
        return this.descriptor;
    }

    /**
     * A span is returned only after initialize succeeds, and the caller then owns it. If
     * initialize throws, the span is disposed only when it implements Disposable, and the
     * exception still propagates.
     */
    @Override
    public SpanDecorator createSpan(StreamContainer2 streamSource, long baseStreamOffset, PsdHeader header, ColorPalette3 palette)
    {
        SpanDecorator spanDecorator = owner.createSpan(streamSource, baseStreamOffset, header, createSource(palette));
        boolean shouldClean = true;
        try
        {
            spanDecorator.initialize();
            shouldClean = false;
        }
        finally
        {
            // Dispose the span if its initialization failed.
            if (shouldClean)
            {
                Disposable disposable = TypeHelper.tryCast(spanDecorator, Disposable.class);
                if (disposable != null)
                {
                    disposable.dispose();
                }
            }
        }
        return spanDecorator;
    }

    /**
     * Called once per createSpan to build the pixel writer for the given palette.
     */
    protected abstract PixelWriter createSource(ColorPalette3 palette);
}
