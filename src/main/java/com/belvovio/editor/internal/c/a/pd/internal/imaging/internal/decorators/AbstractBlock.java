/*
 * Base class for factories that build text decorators around a body chosen by each subclass. The
 * constructor combines a type, the wrapped factory's code and a subclass code into a
 * PixelFormatKey. createDecorator asks the subclass for a body built from the palette and passes
 * it, with the other arguments, to the wrapped factory. It then initializes the result before
 * returning it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decorators;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PaletteTextDecoratorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelFormatKey;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.TextDecorator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.TextDecoratorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;

public abstract class AbstractBlock implements PaletteTextDecoratorFactory {
    private final PixelFormatKey header;
    private final TextDecoratorFactory factory;

    /**
     * factory must be non-null, because its code is read here to build the key.
     */
    protected AbstractBlock(short type, int code, TextDecoratorFactory factory) {
        this.header = new PixelFormatKey(type, factory.getCode(), code);
        this.factory = factory;
    }

    @Override
    public PixelFormatKey getPixelFormat() {
        return this.header;
    }

    @Override
    public TextDecorator createDecorator(StreamContainer2 container, long key, PsdHeader header, ColorPalette3 palette, StreamHolder inputStream, StreamHolder outputStream, ImageLoadOptions options) {
        // createBody is called on every request, with the palette passed in, and its result goes
        // to the wrapped factory in place of the palette.
        TextDecorator decorator = this.factory.createDecorator(container, key, header, this.createBody(palette), inputStream, outputStream, options);
        // Initialized here, so callers receive a ready decorator and need not call initialize
        // themselves.
        decorator.initialize();
        return decorator;
    }

    /**
     * Supplies the body for each decorator, and each subclass decides how the palette is used.
     */
    protected abstract BlockBody createBody(ColorPalette3 palette);
}
