/*
 * Converts lines of pixels between colour spaces with a ColorConverter built from a source profile
 * stream and a target profile stream, optionally caching the result for each input colour.
 * initConverter or initConverterStreams must run first, because it builds the converter and
 * installs the caching transform. convertLine throws ArgumentNullException while no converter
 * exists. convertLine and convertColor both go through the transform field, which setCacheEnabled
 * points either at convertCached or straight at the converter. Cached entries live in a Dictionary
 * whose CacheKeyComparer compares and hashes only the first four floats of each key.
 */
package com.belvovio.editor.internal.core.graphics.raster.internal.colorconversion;

import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.ColorConverterBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.core.graphics.raster.internal.colormanagement.ColorConverter;
import com.belvovio.editor.internal.core.graphics.raster.internal.delegates.generic.ColorTransform;
import com.belvovio.editor.internal.c.a.i.internal.imaging.ColorProfiles;
import com.belvovio.editor.internal.core.graphics.raster.internal.runtime.TypeHelper;
import com.belvovio.editor.internal.core.graphics.raster.internal.streams.StreamPixelSource;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ColorConverterLoader extends ColorConverterBase {

    private final Dictionary<float[], float[]> colorCache = new Dictionary<float[], float[]>(1000, new CacheKeyComparer());
    private boolean cacheEnabled = true;

    private ColorConverter converter;
    protected ColorTransform<float[], float[]> transform;
    /**
     * A one-element out slot that tryGetValue fills with the stored key. It is static, so every
     * instance shares it.
     */
    private static final float[][] cacheSlot = {null};

    public final boolean getCacheEnabled() {
        return cacheEnabled;
    }

    public final void setCacheEnabled(boolean value) {
        if (value) {
            // The direct lambda reads the converter field on each call, so it always uses the
            // current converter.
            this.transform = this::convertCached;
        } else {
            this.transform = (input, output) -> converter.convert(input, output);
        }

        this.cacheEnabled = value;
    }

    public void initConverter(StreamContainer sourceProfile, StreamContainer targetProfile, boolean isDCT, boolean forceDeviceColors) {
        initConverterStreams(sourceProfile.getInternalStream(), targetProfile.getInternalStream(), isDCT, forceDeviceColors);
    }

    public final void initConverterStreams(Stream sourceProfile, Stream targetProfile, boolean isDCT, boolean forceDeviceColors) {
        ColorConverter newConverter = new ColorConverter(true, isDCT, forceDeviceColors);
        // Each profile stream is registered together with the matching default profile from
        // ColorProfiles.
        newConverter.addProfile(new StreamPixelSource(sourceProfile),
                new StreamPixelSource(ColorProfiles.getDefaultSourceProfile().getStream()));
        newConverter.addProfile(new StreamPixelSource(targetProfile),
                new StreamPixelSource(ColorProfiles.getDefaultTargetProfile().getStream()));
        this.converter = newConverter;

        // Every initialisation turns caching back on, overriding an earlier
        // setCacheEnabled(false).
        this.setCacheEnabled(true);
    }

    @Override
    protected void convertLine(byte[] source, int sourceStart, int y, int width, int height, byte[] destination,
                               int destinationStart, int destinationStride) {
        if (converter == null) {
            throw new ArgumentNullException("converter");
        }

        int sourceChannels = this.sourceColorModel.getChannelCount();
        int destChannels = this.destinationColorModel.getChannelCount();

        // Both work arrays are reused for every pixel. convertCached copies the input into a new
        // key, so this reuse does not change cached entries.
        float[] sourcePixel = new float[sourceChannels];
        float[] destPixel = new float[destChannels];
        int s = sourceStart;
        int d = destinationStart;
        ColorTransform<float[], float[]> transform = this.transform;
        for (int r = 0; r < height; ++r) {
            int ss = s;
            int dd = d;
            for (int c = 0; c < width; ++c) {
                for (int channelN = 0; channelN < sourceChannels; ++channelN) {
                    byte sPixel = source[ss++];
                    // Bytes are read unsigned and scaled to 0..1, so 0xFF becomes 1.0 and 0x80
                    // becomes about 0.502.
                    sourcePixel[channelN] = (float) (sPixel & 0xFF) / 255f;
                }

                transform.invoke(sourcePixel, destPixel);

                for (int channelN = 0; channelN < destChannels; ++channelN) {
                    destination[dd++] = TypeHelper.floatToByte(destPixel[channelN] * 255f);
                }
            }

            // Rows advance by sourceLineSize and destinationStride, so any row padding on either
            // side is skipped.
            s += sourceLineSize;
            d += destinationStride;
        }
    }

    // The cache key holds the source channels in the first four slots and the converted channels in the last four
    private void convertCached(float[] iCls, float[] oConvert) {
        if (colorCache.tryGetValue(iCls, cacheSlot)) {
            // On a cache hit, the converted channels are copied from slot 4 onward of the stored
            // key.
            System.arraycopy(cacheSlot[0], 4, oConvert, 0, oConvert.length);
        } else {
            converter.convert(iCls, oConvert);
            // Eight slots hold up to four input channels and four output channels. The key is also
            // stored as the value, so one array serves both.
            float[] key = new float[8];
            System.arraycopy(iCls, 0, key, 0, iCls.length);
            System.arraycopy(oConvert, 0, key, 4, oConvert.length);
            colorCache.set_Item(key, key);
        }
    }

    public final byte[] convertColor(float[] flArgs) {
        // Three output channels are read back and returned as the r, g and b bytes.
        float[] fColor = new float[3];

        transform.invoke(flArgs, fColor);

        byte r = TypeHelper.floatToByte(fColor[0] * 255f);
        byte g = TypeHelper.floatToByte(fColor[1] * 255f);
        byte b = TypeHelper.floatToByte(fColor[2] * 255f);

        return new byte[]{r, g, b};
    }

    private static class CacheKeyComparer implements
        IGenericEqualityComparer<float[]> {

        static final int maxChannels = 4;

        @Override
        public boolean equals(Object left, Object right) {
            return equalsPrefix((float[]) left, (float[]) right);
        }

        @Override
        public int hashCode(Object obj) {
            return hashPrefix((float[]) obj);
        }

        public final boolean equalsPrefix(float[] a1, float[] a2) {
            int numChannels = Math.min(maxChannels, Math.min(a1.length, a2.length));
            for (int channel = 0; channel < numChannels; ++channel) {
                // Floats are compared by bit pattern, so 0.0f and -0.0f differ, while two NaNs
                // with the same bits match.
                if (Float.floatToIntBits(a1[channel]) != Float.floatToIntBits(a2[channel])) {
                    return false;
                }
            }

            return true;
        }

        public final int hashPrefix(float[] a) {
            int numChannels = Math.min(a.length, maxChannels);
            int result = 0;
            // Each channel is scaled to 0..255 and takes one byte, with the first channel highest:
            // {1, 0, 0} gives floatToInt(255f) << 24.
            for (int channel = 0, shift = 24; channel < numChannels; ++channel, shift -= 8) {
                result |= TypeHelper.floatToInt(255f * a[channel]) << shift;
            }

            return result;
        }

        @Override
        public int hashCodeT(Object value) {
            return hashPrefix((float[]) value);
        }

        @Override
        public boolean equalsT(Object left, Object right) {
            return equalsPrefix((float[]) left, (float[]) right);
        }

    }

}
