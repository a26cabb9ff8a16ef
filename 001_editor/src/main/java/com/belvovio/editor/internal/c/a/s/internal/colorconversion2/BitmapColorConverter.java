/*
 * Converts an int ARGB pixel buffer in place through ICC color management, and only when a
 * presentation stream is given and the subclass's isSupported accepts it. The subclass's toBytes
 * turns the pixels into bytes in its getPixelFormat layout. A CachedColorConverter then maps those
 * bytes to 24-bit plain RGB, using the presentation stream as the source profile and the loaded
 * sRGB profile as the target. A registry converter expands the result to 32-bit RGB, which is
 * packed back into the caller's array. With a null or unsupported stream, process returns and
 * leaves the pixels unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.chunks.TableProcessor;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.CachedColorConverter;
import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.ColorConverterBase;
import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.PixelConverterRegistry;
import com.belvovio.editor.internal.pixels3.IccProfiles;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.pixels3.StreamCache;
import com.belvovio.editor.internal.pixels3.StreamContainer2;

/**
 * Image color converter
 */
abstract class BitmapColorConverter implements TableProcessor
{

    @Override
    public final void process(int[] pixels, Rectangle2 rect, SeekableStream presentationStream, PageState page)
    {
        // The stream is checked before the pixels, so null pixels paired with an unsupported or
        // null stream return quietly instead of throwing.
        if (presentationStream != null && isSupported(presentationStream))
        {
            if (pixels == null)
            {
                // The exception names "imageBitmap", not the parameter pixels.
                throw new ArgumentNullException("imageBitmap");
            }

            SeekableStream srgbProfile = IccProfiles.loadSrgbProfile().getStream();

            // toBytes must return bytes in getPixelFormat's layout, with rows of width times that
            // format's channel count, because initialize below describes the source that way.
            byte[] imageBytes = toBytes(pixels);

            /**
             * Converted pixels in Rgb24BppPlain
             */
            byte[] rgb24bppPlainBytes = new byte[pixels.length * PixelFormat2.getRgb24BppPlain().getChannelCount()];
            // The source stride is width times the source channel count, for example 10 pixels at
            // 4 channels gives 40 bytes per row. The target stride is width times the
            // Rgb24BppPlain channel count.
            CachedColorConverter colorConverter = new CachedColorConverter();
            Object pageTag = null;
            // Without a page, a null tag is passed to both converters.
            if (page != null)
                pageTag = page.getTag();
            colorConverter.initialize(rect.getWidth(), rect.getHeight(), rect.getWidth() * getPixelFormat().getChannelCount(), null, getPixelFormat(), rect.getData(), null, PixelFormat2.getRgb24BppPlain(), rect.getWidth() * PixelFormat2.getRgb24BppPlain().getChannelCount(), 0, null, null, 0, pageTag);
            // Both containers start as null so the finally block can reach them even when building
            // the first or second container throws.
            StreamContainer2 streamIcm = null;
            StreamContainer2 streamOpt = null;
            try
            {
                streamIcm = new StreamContainer2(presentationStream);
                streamOpt = new StreamContainer2(srgbProfile);
                // The third argument is true only when the source format is equivalent to
                // Cmyk32Bpp.
                colorConverter.setStreams(streamIcm, streamOpt, PixelFormat2.areEquivalent(getPixelFormat(), PixelFormat2.getCmyk32Bpp()), true);
                colorConverter.convert(rect.getData(), imageBytes, 0, rgb24bppPlainBytes, 0);
            }
            finally
            {
                // Both containers go back to the shared StreamCache instance whether or not the
                // conversion succeeded.
                StreamCache cache = (StreamCache)StreamCache.getInstance();
                cache.releaseSource(streamIcm);
                cache.releaseSource(streamOpt);
            }
            // The second pass reads the plain 24-bit bytes and writes Rgb32Bpp, using the same
            // rectangle and page tag as the first pass.
            ColorConverterBase converter = PixelConverterRegistry.convert(rect.getWidth(), rect.getHeight(), rect.getWidth() * PixelFormat2.getRgb24BppPlain().getChannelCount(), null, PixelFormat2.getRgb24BppPlain(), rect.getData(), null, PixelFormat2.getRgb32Bpp(), PixelFormat2.getRgb32Bpp().getChannelCount() * rect.getWidth(), 0, null, null, 0, pageTag);
            int cc = PixelFormat2.getRgb32Bpp().getChannelCount();
            // The buffer is sized from pixels.length, so every int pixel gets cc bytes.
            byte[] rgb32bppPlainBytes = new byte[pixels.length * cc];
            converter.convert(rect.getData(), rgb24bppPlainBytes, 0, rgb32bppPlainBytes, 0);
            // Byte 3 of each group becomes alpha and bytes 0, 1 and 2 become red, green and blue.
            // The & 0xff stops sign extension; for example, bytes {0x10, 0x20, 0x30, 0xFF} pack to
            // 0xFF102030.
            for (int i = 0; i < pixels.length; i++)
            {
                //Argb
                pixels[i] = ((rgb32bppPlainBytes[(i * cc) + 3] & 0xff) << 24)  // alpha
                     | ((rgb32bppPlainBytes[(i * cc) + 0] & 0xff) << 16)  // red
                     | ((rgb32bppPlainBytes[(i * cc) + 1] & 0xff) << 8)  // green
                     | ((rgb32bppPlainBytes[(i * cc) + 2] & 0xff));      // blue               
            }
        }
    }

    /**
        Converts pixels to bytes.
     
        @param imageBitmap Source image.
        @return Pixels as bytes.
     */
    protected abstract byte[] toBytes(int[] imageBitmap);

    /**
     * Gates the whole conversion. When it returns false, process does nothing, not even the null
     * check on pixels.
     */
    protected abstract boolean isSupported(SeekableStream presentationStream);

    /**
        Returns the source pixel format.
     */
    protected abstract PixelFormat2 getPixelFormat();
}
