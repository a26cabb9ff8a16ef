package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PaletteTextDecoratorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelFormatKey;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.TextDecorator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.TextDecoratorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;

/**
 * A PSD colour-mode codec: one colour mode and bit depth, read through one compression method.
 * Its key is (colour mode, the compression's code, bits per channel); the decoder it makes is
 * the compression's reader fed with the mode's channel unpacker.
 */
public abstract class FormatCodec implements PaletteTextDecoratorFactory
{
    private final TextDecoratorFactory compression;
    private final PixelFormatKey pixelFormat;

    protected FormatCodec(short colorMode, int bitsCount, TextDecoratorFactory compression)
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
    public TextDecorator createDecorator(StreamContainer2 container, long length, PsdHeader header,
            ColorPalette3 colorPalette, StreamHolder fill, StreamHolder stroke, ImageLoadOptions loadOptions)
    {
        return this.compression.createDecorator(container, length, header, this.createUnpacker(colorPalette), fill, stroke, loadOptions);
    }

    /**
     * The unpacker that turns this mode's channel samples into ARGB pixels.
     */
    protected abstract BlockBody createUnpacker(ColorPalette3 colorPalette);
}
