/*
 * Applies value * slope + intercept and converts the result with TypeHelper.toInt. A zero slope is
 * replaced by 1 so the output does not collapse onto the intercept. Example: slope 2, intercept
 * -1024 and value 1500 give 1976.
 */
package com.belvovio.editor.internal.c.a.i.internal.lut;

import com.belvovio.editor.internal.embedded.vendor.imaging.fileformats.dicom.DicomImageInfo;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RescaleTransform extends LutTransform {
    private final double slope;
    private final double intercept;

    public RescaleTransform(DicomImageInfo imageInfo) {
        this.slope = (imageInfo.getRescaleSlope() != 0d) ? imageInfo.getRescaleSlope() : 1d;
        this.intercept = imageInfo.getRescaleIntercept();
    }

    public double transform(double value) {
        return TypeHelper.toInt(value * this.slope + this.intercept);
    }
}
