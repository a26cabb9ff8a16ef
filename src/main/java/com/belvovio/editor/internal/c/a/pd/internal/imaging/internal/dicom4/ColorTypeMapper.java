package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dicom4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imageformats.ColorType2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Maps the internal `ColorType` to pixel format details.
 */
public final class ColorTypeMapper {

    private ColorTypeMapper() {
    }

    /**
     * Returns the sample format value for the color type.
     *
     * @param colorType The color type.
     * @return The sample format.
     * @exception NotSupportedException Thrown when the color type is not supported.
     */
    public static int toSampleFormat(int colorType) {
        // Only color types 0 and 2 have a sample format. Any other value throws, including 1,
        // which toChannelCount accepts.
        switch (colorType) {
            case 0:
                return 0;

            case 2:
                return 4;

            default:
                // The message shows the constant name registered in ColorType2 rather than the raw
                // number.
                throw new NotSupportedException(
                        StringUtils.format("Color type '{0}' is not supported",
                                new Object[]{EnumBase.getName(ColorType2.class, colorType)}));
        }
    }

    /**
     * Returns the channel count for the color type.
     *
     * @param colorType The color type.
     * @return The channel count.
     * @exception NotSupportedException Thrown when the color type is not supported.
     */
    public static int toChannelCount(int colorType) {
        // Channel counts are 0 → 1, 1 → 2 and 2 → 3. Any other value throws.
        switch (colorType) {
            case 0:
                return 1;

            case 1:
                return 2;

            case 2:
                return 3;

            default:
                throw new NotSupportedException(
                        StringUtils.format("Color type '{0}' is not supported",
                                new Object[]{EnumBase.getName(ColorType2.class, colorType)}));
        }
    }
}
