/*
 * Declares a factory that reports a short code and builds a TextDecorator from a stream container,
 * a length, a PSD header and a BlockBody, plus fill and stroke holders and load options. It takes
 * a BlockBody where PaletteTextDecoratorFactory takes a palette.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;

public interface TextDecoratorFactory {

    public short getCode();

    public TextDecorator createDecorator(StreamContainer2 container, long length, PsdHeader header,
            BlockBody blockBody, StreamHolder fill, StreamHolder stroke, ImageLoadOptions loadOptions);

}
