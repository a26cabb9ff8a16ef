/*
 * Builds, once at class load, a fixed table that maps a PixelFormatKey to a codec whose createSpan
 * produces a SpanDecorator from a stream, header and palette, and then serves lookups from that
 * table. Each of the twelve codec types is created twice, once wrapping RawSpanDecoratorFactory
 * and once RleSpanDecoratorFactory. Every instance is registered under the format it reports
 * itself. decode looks up the codec and immediately asks it for a span over the given stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames.BitmapCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames.Cmyk16Codec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames.Cmyk8Codec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames.Grayscale16Codec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames.Grayscale32Codec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames.Grayscale8Codec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames.IndexedCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames.LabCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames.MultichannelCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames.RawSpanDecoratorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames.Rgb16Codec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames.Rgb32Codec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames.Rgb8Codec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames.RleSpanDecoratorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Pixels decoders registry.
 */
public final class CodecRegistry2 {
    // Static fields
    private static final Dictionary2<PixelFormatKey, PaletteSpanDecoratorFactory> codecs;

    static {
        // Creating codecs registry pool
        codecs = new Dictionary2<>();
        SpanDecoratorFactory[] factories = new SpanDecoratorFactory[]{
                new RawSpanDecoratorFactory(),
                new RleSpanDecoratorFactory()};

        // The 24 instances are collected first and keyed afterwards.
        ObjectList<PaletteSpanDecoratorFactory> items = new ObjectList<PaletteSpanDecoratorFactory>();
        for (SpanDecoratorFactory factory : factories) {
            items.addItem(new BitmapCodec(factory));
            items.addItem(new Grayscale8Codec(factory));
            items.addItem(new Grayscale16Codec(factory));
            items.addItem(new Grayscale32Codec(factory));
            items.addItem(new IndexedCodec(factory));
            items.addItem(new Rgb8Codec(factory));
            items.addItem(new Rgb16Codec(factory));
            items.addItem(new Rgb32Codec(factory));
            items.addItem(new Cmyk8Codec(factory));
            items.addItem(new Cmyk16Codec(factory));
            items.addItem(new MultichannelCodec(factory));
            items.addItem(new LabCodec(factory));
        }

        for (PaletteSpanDecoratorFactory codec : items) {
            // The key comes from each codec's own getPixelFormat, not from its position in the
            // list. If two codecs report an equal key, the later set_Item call is the one left in
            // the table.
            codecs.set_Item(codec.getPixelFormat(), codec);
        }
    }

    // Private constructor
    private CodecRegistry2() {
    }

    // Methods
    public static PaletteSpanDecoratorFactory getCodec(PixelFormatKey descriptor) {
        // containsKey is checked first so that an unknown format surfaces as
        // InvalidDescriptorException. Matching relies on PixelFormatKey's field-wise equals and
        // hashCode, which lets a freshly built key find the registered codec.
        if (codecs.containsKey(descriptor)) {
            return codecs.get_Item(descriptor);
        }

        throw new InvalidDescriptorException("The specified combination of color mode, compression method and bits count are not supported.");
    }

    public static SpanDecorator decode(PixelFormatKey descriptor, StreamContainer2 radStream, long dataLength, PsdHeader header, ColorPalette3 palette) {
        // An unsupported combination throws InvalidDescriptorException through getCodec. Otherwise
        // the codec's createSpan receives the stream, length, header and palette unchanged.
        return getCodec(descriptor).createSpan(radStream, dataLength, header, palette);
    }
}
