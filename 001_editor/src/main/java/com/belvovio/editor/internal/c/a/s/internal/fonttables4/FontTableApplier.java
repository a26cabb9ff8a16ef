/*
 * Copies strip data and record types onto a target image, filling in any value the caller passes
 * as null from the source image when the source supports it. The data step and the types step are
 * independent. Each one runs only when TypeHelper.asType can view the target as the matching
 * interface.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables4;

import com.belvovio.editor.internal.c.a.s.internal.ccitt.RecordTable;
import com.belvovio.editor.internal.c.a.s.internal.ccitt.StripImageSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffStripImage;

public class FontTableApplier
{
    public static void applyFontData(TiffStripImage element, TiffStripImage source, byte[] fontData, TiffDataType2[] fontDataType)
    {
        // Values that are not given are taken from the source when it supports them
        StripImageSource tagBytes = TypeHelper.asType(element, StripImageSource.class);
        if (tagBytes != null)
        {
            // This loop body runs once. An explicit fontData wins, otherwise the source's data is
            // used, and if neither exists null is written to the target.
            do
            {
                if (fontData != null)
                    break;
                if (TypeHelper.isInstance2(source, StripImageSource.class))
                    fontData = ((StripImageSource) source).getData();
                break;
            }
            while (true);
            tagBytes.setData(fontData);
        }

        RecordTable tagTypes = TypeHelper.asType(element, RecordTable.class);
        if (tagTypes != null)
        {
            if (fontDataType == null)
            {
                if (TypeHelper.isInstance2(source, RecordTable.class))
                    fontDataType = ((RecordTable) source).getTypes();
            }
            tagTypes.setTypes(fontDataType);
        }
    }
}
