/*
 * Base class for converting packed int pixels to RGB through a CachedColorConverter set up with
 * the source profile and the sRGB profile. The constructor asks the subclass whether the profile
 * is supported, and only then builds the converter for the given area. Each convert call packs the
 * ints into source-space bytes, runs the converter into an RGB buffer, and unpacks the result back
 * into the same int array. A failed conversion marks the instance invalid.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ColorProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.ImageConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.CachedColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.io.streams.Stream2;

public abstract class PixelConverter implements ImageConverter {
    private final CachedColorConverter converter;
    private final StreamContainer2 sourceTransform;
    private final StreamContainer2 targetTransform;
    /**
     * False when the profile was null or unsupported, and set to false again after any conversion
     * throws.
     */
    private boolean valid;

    protected PixelConverter(Stream2 profile, ImageLoadOptions opt, Rectangle2 area, boolean cacheConverter) {
        // isSupported is a subclass override called during base construction, before subclass
        // fields are initialized, so it must not depend on them.
        valid = profile != null && isSupported(profile);
        if (!valid) {
            converter = null;
            sourceTransform = null;
            targetTransform = null;
            return;
        }

        Stream2 targetProfile = ColorProfiles.getSrgbProfile().getStream();
        converter = new CachedColorConverter();

        Object converterParams = null;
        if (opt != null) {
            converterParams = opt.getData();
        }

        // area must be non-null on this path. Both strides are the area width times the channel
        // count of their format.
        converter.initialize(
                area.getWidth(),
                area.getHeight(),
                area.getWidth() * getColorSpace().getChannelsCount(),
                null,
                getColorSpace(),
                area.Clone(),
                null,
                PixelDataFormat.getRgb24Bpp(),
                area.getWidth() * PixelDataFormat.getRgb24Bpp().getChannelsCount(),
                0,
                null,
                null,
                0,
                converterParams
        );

        sourceTransform = new StreamContainer2(profile);
        targetTransform = new StreamContainer2(targetProfile);

        // Transparency handling is requested only for a CMYK source, so Rgb24PixelConverter runs
        // without it.
        boolean useTransparency = PixelDataFormat.op_Equality(getColorSpace(), PixelDataFormat.getCmyk());
        converter.setProfiles(sourceTransform, targetTransform, useTransparency, true);
        converter.setCacheEnabled(cacheConverter);
    }

    @Override
    public final boolean isValid() {
        return valid;
    }

    protected abstract PixelDataFormat getColorSpace();

    @Override
    public final void convert(int[] source, Rectangle2 area) {
        try {
            //pack source to local cache memory block
            byte[] packed = packPixels(source);
            byte[] dest = new byte[source.length * PixelDataFormat.getRgb24Bpp().getChannelsCount()];

            converter.convert(area, packed, 0, dest, 0);

            //unpack converted data to the original array
            unpackPixels(source, dest, PixelDataFormat.getRgb24Bpp().getChannelsCount());
        } catch (RuntimeException ex) {
            // Marking the instance invalid before rethrowing lets callers check isValid and stop
            // using this converter.
            valid = false;
            throw ex;
        }
    }

    @Override
    public final void convert(long[] source, Rectangle2 area) {
        throw new NotImplementedException();
    }

    @Override
    public final void dispose() {
        // Both containers are created together, so a non-null sourceTransform means
        // targetTransform is set too.
        if (sourceTransform != null) {
            StreamManager.disposeStream(sourceTransform);
            StreamManager.disposeStream(targetTransform);
        }
    }

    protected abstract byte[] packPixels(int[] source);

    protected abstract boolean isSupported(Stream2 profile);

    /**
     * The default unpacking forces full opacity: bytes 10, 20, 30 become 0xFF0A141E. channels is
     * the stride between pixels in packed.
     */
    protected void unpackPixels(int[] source, byte[] packed, int channels) {
        for (int i = 0; i < source.length; i++) {
            source[i] =
                    0xFF_00_00_00 |
                            ((packed[i * channels] & 0xFF) << 16) |
                            ((packed[i * channels + 1] & 0xFF) << 8) |
                            (packed[i * channels + 2] & 0xFF);
        }

    }
}
