/*
 * Declares a factory that builds a SpanDecorator from a stream container, a length, a PSD header
 * and a ColorPalette3, on top of whatever DecoratorFactoryBase requires.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;

public interface PaletteSpanDecoratorFactory extends DecoratorFactoryBase {

    public SpanDecorator createSpan(StreamContainer2 container, long length,
            PsdHeader header, ColorPalette3 colorPalette);

}
