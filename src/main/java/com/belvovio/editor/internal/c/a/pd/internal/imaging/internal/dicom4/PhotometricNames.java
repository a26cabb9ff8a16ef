package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dicom4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums.PhotometricInterpretation;

/**
 * Contains well-known values for the Photometric field.
 */
public final class PhotometricNames {

    private PhotometricNames() {
    }

    /**
     * Returns the name of photometric interpretation.
     *
     * @param photometricInterpretation The photometric interpretation.
     * @return The photometric interpretation name.
     * @exception NotSupportedException Thrown when the photometric interpretation is not supported.
     */
    public static String getPhotometricName(int photometricInterpretation) {
        // The returned strings are DICOM defined terms and must keep their exact spelling, case
        // and underscore. Values other than 0, 1 and 2 throw, using the constant name from
        // PhotometricInterpretation.
        switch (photometricInterpretation) {
            case 0:
                return "MONOCHROME2";

            case 1:
                return "RGB";

            case 2:
                return "YBR_FULL";

            default:
                throw new NotSupportedException(StringUtils.format(
                        "Photometric interpretation '{0}' is not supported",
                        new Object[]{EnumBase.getName(PhotometricInterpretation.class, photometricInterpretation)}));
        }
    }
}
