/*
 * Decodes an image stream by handing it to a fixed, class-wide list of format decoders, and offers
 * a shortcut that wraps a plain stream with default options before decoding.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging4;

import com.belvovio.editor.internal.thirdparty.ported.imaging.internal.decoding.ImageDecoder;
import com.belvovio.editor.internal.c.a.i.internal.imagecodec.JpegReader;
import com.belvovio.editor.internal.c.a.i.internal.imagecodec.PngImageReader;
import com.belvovio.editor.internal.c.a.i.internal.imagecodec.PngLoader2;
import com.belvovio.editor.internal.c.a.i.internal.imagecodec.TiffImageReader;
import com.belvovio.editor.internal.thirdparty.ported.imaging.internal.resample.DecodeOptions;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;
import com.belvovio.editor.internal.c.a.i.internal.resample.RasterLayer;

import java.util.ArrayList;
import java.util.List;

public class ImageDecoderChain implements ImageDecoder
{
    /**
     * Shared by all instances and filled once when the class loads; the order set in the static
     * block is the order decode walks.
     */
    private static final List<ImageDecoder> decoders = new ArrayList<ImageDecoder>();

    static {
        decoders.add(new TiffImageReader());
        decoders.add(new JpegReader());
        decoders.add(new PngLoader2());
        decoders.add(new PngImageReader());
    }

    @Override
    public RasterLayer decode(OffsetStream stream, DecodeOptions options)
    {
        for (ImageDecoder decoder : decoders)
        {
            return decoder.decode(stream, options);
        }

        return null;
    }

    /**
     * Convenience entry used by ImageLoader.isLoadable: wraps the raw stream in an OffsetStream,
     * pairs it with fresh DecodeOptions and runs the two-argument decode.
     */
    public RasterLayer decode(com.belvovio.editor.internal.c.a.ms.System.IO.Stream stream)
    {
        return this.decode(new OffsetStream(stream), new DecodeOptions());
    }
}
