/*
 * Declares a factory that reports a short code and creates a SpanDecorator from a stream
 * container, a length, a PSD header and a PixelWriter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;

public interface SpanDecoratorFactory {

    public short getCode();

    public SpanDecorator createSpan(StreamContainer2 container, long length, PsdHeader header,
            PixelWriter writer);

}
