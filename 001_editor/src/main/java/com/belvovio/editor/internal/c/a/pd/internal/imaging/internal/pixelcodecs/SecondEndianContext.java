/*
 * A stateless factory that ties compression code 1 to PsdRleImageReader: getCode reports the code
 * it handles, and createDecorator builds a new reader on each call from its arguments, so no
 * reader is shared between calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PsdRleImageReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.TextDecorator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.TextDecoratorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;

/**
 * Reads the PSD image data packed with PackBits RLE, row byte counts first (compression method 1).
 */
public final class SecondEndianContext implements TextDecoratorFactory
{
    @Override
    public short getCode()
    {
        // Code 1 stands for PackBits data; FirstEndianContext reports 0 for raw planes.
        return 1;
    }

    @Override
    public TextDecorator createDecorator(StreamContainer2 container, long length, PsdHeader header,
            BlockBody blockBody, StreamHolder fill, StreamHolder stroke, ImageLoadOptions loadOptions)
    {
        // The arguments are the same ones FirstEndianContext passes to StreamPixelReader, so the
        // two factories differ only in this reader and their code.
        return new PsdRleImageReader(container, length, header, blockBody, fill, stroke, loadOptions);
    }
}
