/*
 * A stateless factory that ties compression code 0 to StreamPixelReader: getCode reports the code
 * it handles, and createDecorator builds a new reader on each call from the arguments it is given,
 * so no reader is shared between calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamPixelReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.TextDecorator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.TextDecoratorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;

/**
 * Reads the PSD image data stored raw, channel planes one after another (compression method 0).
 */
public final class FirstEndianContext implements TextDecoratorFactory
{
    @Override
    public short getCode()
    {
        // Code 0 stands for raw planes; SecondEndianContext reports 1 for PackBits data.
        return 0;
    }

    @Override
    public TextDecorator createDecorator(StreamContainer2 container, long length, PsdHeader header,
            BlockBody blockBody, StreamHolder fill, StreamHolder stroke, ImageLoadOptions loadOptions)
    {
        // The container, length, header, block body, fill and stroke holders and load options go
        // to the reader unchanged; this factory checks none of them.
        return new StreamPixelReader(container, length, header, blockBody, fill, stroke, loadOptions);
    }
}
