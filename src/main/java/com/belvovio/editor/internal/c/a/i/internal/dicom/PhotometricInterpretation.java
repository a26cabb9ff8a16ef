/*
 * Lists DICOM photometric interpretation names and maps the supported ones to samples per pixel by
 * their position in a keyword table.
 */
package com.belvovio.editor.internal.c.a.i.internal.dicom;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public final class PhotometricInterpretation {
    public static final String MONOCHROME1 = "MONOCHROME1";
    public static final String MONOCHROME2 = "MONOCHROME2";
    public static final String PALETTE_COLOR = "PALETTE COLOR";
    public static final String RGB = "RGB";
    public static final String YBR_FULL = "YBR_FULL";
    public static final String YBR_FULL_422 = "YBR_FULL_422";
    public static final String YBR_RCT = "YBR_RCT";
    public static final String YBR_ICT = "YBR_ICT";
    public static final String YBR_PARTIAL_420 = "YBR_PARTIAL_420";


    /**
     * The switch below depends on this order: positions 0 to 2 give one sample and 3 to 5 give
     * three. YBR_FULL_422, YBR_RCT and YBR_ICT are left out of the table.
     */
    public static final KeywordTable photometricNames = new KeywordTable(
        MONOCHROME1, MONOCHROME2, PALETTE_COLOR,
        RGB, YBR_FULL, YBR_PARTIAL_420); // The rest are not supported.

    /**
     * For example "RGB" sits at position 3 and gives 3. A name at no position from 0 to 5 raises
     * an ArgumentException.
     */
    public static int getSamplesPerPixel(String interpretation) {
        switch (photometricNames.indexOf(interpretation)) {
            case 0:
            case 1:
            case 2:
                return 1;
            case 3:
            case 4:
            case 5:
                return 3;
            default:
                throw new ArgumentException(StringHelper.format("Unsupported DICOM photometric interpretation: '{0}'", new Object[]{interpretation}));
        }
    }

    private PhotometricInterpretation()
    {
    }

}
