/*
 * Maps a PixelFormatKey, which the error text describes as a combination of color mode,
 * compression method and bit count, to the IRawDecoder that turns stored pixel data into an
 * IRowLoader. A static initializer builds 24 decoders: the same twelve kinds for each of two
 * decoder sources. Each one is stored under the key it reports itself. getDecoder looks a key up
 * and fails for combinations that are not registered, and decode chains that lookup with
 * createLoader. The map is complete once the class is initialised and is only read after that.
 */
package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.decoders.BitmapByteDecoder;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.decoders.BitmapDWordDecoder;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.decoders.BitmapLongDecoder;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.decoders.BitmapRleDecoder;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.decoders.BitmapWordDecoder;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.decoders.BitmapZipDecoder;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.decoders.GrayscaleIndexedByteDecoder;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.decoders.GrayscaleIndexedLongDecoder;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.decoders.GrayscaleIndexedWordDecoder;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.decoders.LinearMemorySource;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.decoders.Rgb24ByteDecoder;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.decoders.RgbRleDecoder;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.decoders.RgbZipDecoder;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.decoders.RleSource;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class DecoderRegistry {

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private DecoderRegistry() {

    }

    /**
     * Keyed by each decoder's own getKey result, so finding a decoder depends on how
     * PixelFormatKey defines equality and hashing.
     */
    private static final Dictionary<PixelFormatKey, IRawDecoder> decoders;
    static
    {
        decoders = new Dictionary<PixelFormatKey, IRawDecoder>();

        // Each source instance is passed to all twelve decoders built for it, so those decoders
        // share it.
        IDecoderSource[] sources = new IDecoderSource[]
                {
                        new LinearMemorySource(),
                        new RleSource()
                };

        // Every decoder is registered once per source
        List<IRawDecoder> loaders = new List<IRawDecoder>();
        for (IDecoderSource source : sources) {
            loaders.addItem(new BitmapWordDecoder(source));
            loaders.addItem(new BitmapLongDecoder(source));
            loaders.addItem(new BitmapDWordDecoder(source));
            loaders.addItem(new GrayscaleIndexedWordDecoder(source));
            loaders.addItem(new GrayscaleIndexedLongDecoder(source));
            loaders.addItem(new BitmapByteDecoder(source));
            loaders.addItem(new GrayscaleIndexedByteDecoder(source));
            loaders.addItem(new Rgb24ByteDecoder(source));
            loaders.addItem(new BitmapRleDecoder(source));
            loaders.addItem(new BitmapZipDecoder(source));
            loaders.addItem(new RgbRleDecoder(source));
            loaders.addItem(new RgbZipDecoder(source));
        }

        // Keys come from the decoders rather than from this class, and the dictionary holds one
        // entry per distinct key.
        for (IRawDecoder decoder : loaders) {
            decoders.set_Item(decoder.getKey(), decoder);
        }
    }

    public static IRawDecoder getDecoder(PixelFormatKey format)
    {
        // containsKey is checked first so that an unsupported key becomes a PsdImageException with
        // a readable message, rather than depending on what get_Item does for a missing key.
        if (decoders.containsKey(format))
        {
            return decoders.get_Item(format);
        }
        throw new PsdImageException("The specified combination of color mode, compression method and bits count are not supported.");
    }

    /**
     * The decoder chosen for format builds a row loader bound to the stream, start offset, header
     * and palette. An unsupported format throws in getDecoder before createLoader is ever called.
     */
    public static IRowLoader decode(
            PixelFormatKey format,
            StreamContainer stream,
            long streamOffset,
            PsdHeader header,
            IColorPalette colorPalette)
    {
        return getDecoder(format).createLoader(stream, streamOffset, header, colorPalette);
    }
}
