/*
 * Builds, once at class load, a map from pixel-format key to codec factory and hands codecs out of
 * it. The static initializer pairs each of twelve format codecs with each of two endian contexts,
 * giving 24 instances, and files each one under the key it reports through getPixelFormat.
 * getCodec turns an unknown key into an exception instead of returning null. createDecorator looks
 * up the codec the same way and passes all its other arguments straight to that codec. Because the
 * map is filled in the static initializer, it is complete before either method can run.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs.EighthFormatCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs.EleventhFormatCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs.FifthFormatCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs.FirstEndianContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs.FirstFormatCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs.FourthFormatCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs.NinthFormatCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs.SecondEndianContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs.SecondFormatCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs.SeventhFormatCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs.SixthFormatCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs.TenthFormatCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs.ThirdFormatCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodecs.TwelfthFormatCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;

/**
 * Incapsulate pixel format decoders.
 */
public final class CodecRegistry
{
    /**
     * Contains image codecs.
     * 
     */
    public static final Dictionary2<PixelFormatKey, PaletteTextDecoratorFactory> codecs = new Dictionary2<PixelFormatKey, PaletteTextDecoratorFactory>();

    /**
     * Initializes the {@link CodecRegistry} class.
     */
    static
    {
        // Two endian contexts. Every format codec below is built once per context, so each format
        // appears twice in the collection.
        TextDecoratorFactory[] endianCodecFactories = new TextDecoratorFactory[] { 
            new FirstEndianContext(), 
            new SecondEndianContext() 
        };
        // The codecs go into a list first and are moved into the map afterwards. They are added
        // one whole context at a time, in format order within each context.
        ObjectList<PaletteTextDecoratorFactory> codecCollection = new ObjectList<PaletteTextDecoratorFactory>();
        for (TextDecoratorFactory endian : endianCodecFactories)
        {
            codecCollection.addItem(new FirstFormatCodec(endian));
            codecCollection.addItem(new SecondFormatCodec(endian));
            codecCollection.addItem(new ThirdFormatCodec(endian));
            codecCollection.addItem(new FourthFormatCodec(endian));
            codecCollection.addItem(new FifthFormatCodec(endian));
            codecCollection.addItem(new SixthFormatCodec(endian));
            codecCollection.addItem(new SeventhFormatCodec(endian));
            codecCollection.addItem(new EighthFormatCodec(endian));
            codecCollection.addItem(new NinthFormatCodec(endian));
            codecCollection.addItem(new TenthFormatCodec(endian));
            codecCollection.addItem(new EleventhFormatCodec(endian));
            codecCollection.addItem(new TwelfthFormatCodec(endian));
        }


        for (PaletteTextDecoratorFactory c : codecCollection)
        {
            // Each codec is keyed by its own getPixelFormat result, so the key has to tell the two
            // endian variants of a format apart. A map holds one value per key, so if two codecs
            // reported the same key, only the one stored last would stay reachable.
            CodecRegistry.codecs.set_Item(c.getPixelFormat(), c);
        }
    }

    /**
     * To prevent construction.
     */
    private CodecRegistry()
    {
    }

    /**
     * Gets codec by its code.
     * 
     * @param code The key that identifies the codec in the list of
     * supported codecs.
     * 
     * @return A Codec.
     */
    public static PaletteTextDecoratorFactory getCodec(PixelFormatKey code)
    {
        PaletteTextDecoratorFactory codec = null;
        // A missing key leaves codec null, and so does a key mapped to null. Both cases end at the
        // throw below.
        if (CodecRegistry.codecs.containsKey(code))
        {
            codec = CodecRegistry.codecs.get_Item(code);
        }

        if (codec == null)
        {
            // Any unsupported key surfaces as InvalidDescriptorException, so getCodec never
            // returns null.
            throw new InvalidDescriptorException("The specified combination of color mode and compression method are not supported.");
        }

        return codec;
    }

    /**
     * Finds the codec for pixelFormat and lets it build the decorator from the pixel stream, the
     * pixel data offset, the header, the palette and the resource and colour-mode blocks. An
     * unknown format throws in getCodec before any other argument is used.
     */
    public static TextDecorator createDecorator(
        PixelFormatKey pixelFormat,
        StreamContainer2 pixelsStream, 
        long pixelDataOffset, 
        PsdHeader header, 
        ColorPalette3 colors, 
        StreamHolder imageResources, 
        StreamHolder colorModeData, 
        ImageLoadOptions loadOptions)
    {
        return CodecRegistry.getCodec(pixelFormat).createDecorator(
            pixelsStream, pixelDataOffset, header, colors, imageResources, colorModeData, loadOptions);
    }
}
