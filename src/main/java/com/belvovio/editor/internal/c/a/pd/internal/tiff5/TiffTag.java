/*
 * Internal indexes for the four TIFF tags the converter needs, plus UNKNOWN. These are not TIFF
 * tag numbers; TiffIfdEntry.getTagIndex maps tag numbers onto them. The static block registers
 * each name with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff5;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class TiffTag extends EnumBase {
    public static final int IMAGE_LENGTH = 0;
    public static final int ROWS_PER_STRIP = 1;
    public static final int STRIP_OFFSETS = 2;
    public static final int STRIP_BYTE_COUNTS = 3;
    public static final int UNKNOWN = 4;

    private TiffTag() {
    }

    static {
        EnumBase.register(new EnumBase.EnumRegistration(TiffTag.class, Integer.class) {
            {
                addConstant("ImageLength", 0L);
                addConstant("RowsPerStrip", 1L);
                addConstant("StripOffsets", 2L);
                addConstant("StripByteCounts", 3L);
                addConstant("Unknown", 4L);
            }
        });
    }
}
