/*
 * Builds a font from a resource header record by normalizing the label into a face name, using the
 * absolute size as the em size, and packing four header fields into a style bit set. The default
 * system font resolver then creates the font from those three values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.SystemFontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ResourceHeader;

public final class FontConverter {

    private FontConverter() {
    }

    public static FontMetrics2 createFont(ResourceHeader resourceHeader) {
        String name = (resourceHeader.getLabel() != null) ? StringUtils.normalize(resourceHeader.getLabel())
                : StringUtils.EMPTY;
        // Taking the absolute value means a negative stored size gives the same em size as the
        // positive one, so -12 and 12 both yield 12.
        float emsize = ExtendedMath.abs(resourceHeader.getSize());
        int style = 0;

        // a weight of 700 or more counts as bold
        if (resourceHeader.getAlignment() >= 700) {
            style |= 1;
        }

        // Only the low byte of each field is tested, so a value of 0x100 sets no flag. Flags
        // combine by OR: a bold header with a nonzero type code gives style 1 | 2 = 3.
        if ((resourceHeader.getTypeCode() & 0xFF) > 0) {
            style |= 2;
        }

        if ((resourceHeader.getSubType() & 0xFF) > 0) {
            style |= 4;
        }

        if ((resourceHeader.getEncoding() & 0xFF) > 0) {
            style |= 8;
        }

        return SystemFontResolver.getDefaultInstance().createFont(name, emsize, style);
    }
}
