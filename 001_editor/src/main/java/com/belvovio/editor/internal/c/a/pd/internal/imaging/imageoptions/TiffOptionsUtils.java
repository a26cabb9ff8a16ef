package com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.tiff.tifftagtypes.TiffUnknownType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.TypeCheck;

/**
 * Container for {@link TiffOptions} validation.
 */
public final class TiffOptionsUtils {
    /**
     * Calculates count of non-{@link TiffUnknownType} types with defined IsValid() property.
     *
     * @param subIfds target {@link TiffDataType} array.
     * @return Valid types count.
     */
    public static int getValidTagsCount(TiffDataType[] subIfds) {
        // A null array gives 0.
        int subIfdCount = 0;

        if (subIfds != null) {
            for (TiffDataType subIfd : subIfds) {
                // The null check runs first so the later calls never see null. isValid is never
                // called on a TiffUnknownType entry.
                if ((subIfd != null) && !TypeCheck.isInstanceOf(subIfd, TiffUnknownType.class) && subIfd.isValid()) {
                    subIfdCount++;
                }
            }
        }
        return subIfdCount;
    }

    private TiffOptionsUtils() {
    }
}
