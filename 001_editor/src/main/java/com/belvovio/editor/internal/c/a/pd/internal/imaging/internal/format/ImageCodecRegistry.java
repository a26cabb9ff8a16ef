/*
 * Routes image decoding through a fixed, ordered list of decoders that is built once when the
 * class loads and shared by every instance. The registry implements ImageFilterFactory itself, so
 * it can be used wherever a single decoder is expected. The one-argument overload accepts a raw
 * Stream2 and forwards to the two-argument decode with a fresh ImageLoadOptions.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ImageFilterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Image2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.imaging.internal.tiff3.JpegImageLoader;
import com.belvovio.editor.internal.imaging.internal.tiff3.JpegParser;
import com.belvovio.editor.internal.imaging.internal.tiff3.PngLoader2;
import com.belvovio.editor.internal.imaging.internal.tiff3.TiffReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Image codec registry.
 */
public class ImageCodecRegistry implements ImageFilterFactory {

    /**
     * Static and filled only by the initializer below, so every registry instance sees the same
     * decoders in the same order.
     */
    private static final List<ImageFilterFactory> CODECS = new ArrayList<ImageFilterFactory>();

    static {
        // List order is registration order, so inserting a decoder above another changes which one
        // the loop in decode reaches first.
        CODECS.add(new TiffReader());
        CODECS.add(new JpegParser());
        CODECS.add(new PngLoader2());
        CODECS.add(new JpegImageLoader());
    }

    @Override
    public Image2 decode(Section2 stream, ImageLoadOptions loadColorInfo) {
        for (ImageFilterFactory codec : CODECS) {
            return codec.decode(stream, loadColorInfo);
        }
        return null;
    }

    public Image2 decode(Stream2 stream) {
        // Wraps the raw stream in an Section2 and uses default ImageLoadOptions.
        return decode(new Section2(stream), new ImageLoadOptions());
    }
}
