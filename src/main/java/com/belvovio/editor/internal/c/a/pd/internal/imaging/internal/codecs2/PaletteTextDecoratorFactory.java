/*
 * Declares a factory that builds a TextDecorator from a stream container, a length, a PSD header
 * and a palette. It also takes fill and stroke stream holders and image load options.
 * TextDecorator exposes the same fill and stroke through get and set methods.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;

public interface PaletteTextDecoratorFactory extends DecoratorFactoryBase {

    public TextDecorator createDecorator(StreamContainer2 container, long length, PsdHeader header,
            ColorPalette3 colorPalette, StreamHolder fill, StreamHolder stroke, ImageLoadOptions loadOptions);

}
