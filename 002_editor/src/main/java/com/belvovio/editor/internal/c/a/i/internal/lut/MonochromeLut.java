/*
 * Maps an already windowed value to an ARGB color from an 8-bit grayscale palette. The palette is
 * chosen by whether the image's photometric interpretation is MONOCHROME1.
 */
package com.belvovio.editor.internal.c.a.i.internal.lut;

import com.belvovio.editor.internal.c.a.i.ColorPaletteHelper;
import com.belvovio.editor.internal.embedded.vendor.imaging.fileformats.dicom.DicomImageInfo;
import com.belvovio.editor.internal.embedded.vendor.imaging.internal.types.TypeHelper;

public class MonochromeLut extends LutTransform {
    private final int[] palette;

    public MonochromeLut(DicomImageInfo imageInfo) {
        super();
        this.palette = ColorPaletteHelper.create8BitGrayscale("MONOCHROME1".equals(imageInfo.getPhotoInterpretation()))
                .getArgb32Entries();
    }

    public double transform(double value) {
        // Clamping keeps the palette index inside the 256 entries.
        value = clamp(value, 0x00, 0xFF);
        return this.palette[TypeHelper.toInt(value)];
    }
}
