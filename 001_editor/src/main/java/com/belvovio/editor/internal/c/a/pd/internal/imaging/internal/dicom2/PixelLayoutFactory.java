/*
 * Chooses a PixelLayout from the color type of the given options. Value 0 yields the 8-bit gray
 * layout, 1 the 16-bit one and 2 a layout whose first two fields depend on the compression type.
 * Any other value throws NotSupportedException naming the color type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dicom2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imageformats.ColorType2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.RenderContext2;

public final class PixelLayoutFactory {

    public static PixelLayout createLayout(RenderContext2 saveOptions) {
        if (saveOptions == null) {
            throw new ArgumentNullException("options");
        }

        switch (saveOptions.getColorType()) {
            case 0:
                return createGray8Layout();

            case 1:
                return createGray16Layout();

            case 2:
                return createIndexedLayout(saveOptions);

            default:
                throw new NotSupportedException(StringUtils.format(
                    "Color type '{0}' is not supported",
                    new Object[] {EnumBase.getName(ColorType2.class, saveOptions.getColorType())}));
        }
    }

    private static PixelLayout createGray8Layout() {
        // The seven values feed, in order, the photometric name lookup, planar configuration,
        // pixel representation, samples per pixel, bits allocated, bits stored and high bit tags
        // in TiffTagBuilder; here that is one 8-bit sample with high bit 7.
        return new PixelLayout(0, 0, 0, 1, 8, 8, 7);
    }

    private static PixelLayout createGray16Layout() {
        return new PixelLayout(0, 0, 0, 1, 16, 16, 15);
    }

    private static PixelLayout createIndexedLayout(RenderContext2 saveOptions) {
        // Compression type 3 gives 2 and 1 for the first two fields, and any other type gives 1
        // and 0; both cases use three 8-bit samples.
        int bitsPerSample = saveOptions.getCompression().getType() == 3 ? 2 : 1;
        int arrangement = saveOptions.getCompression().getType() == 3 ? 1 : 0;
        return new PixelLayout(bitsPerSample, arrangement, 0, 3, 8, 8, 7);
    }

    private PixelLayoutFactory() {
    }
}
