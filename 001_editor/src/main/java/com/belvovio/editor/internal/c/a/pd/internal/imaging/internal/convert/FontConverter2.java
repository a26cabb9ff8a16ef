/*
 * Creates a font from a font record through the default SystemFontResolver. The record label is
 * the family name, the absolute value of its weight is the em size, and the four low style bits of
 * getSize() are the flags.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.SystemFontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.pdf.model.MixedRecord;

public final class FontConverter2 {
    private FontConverter2() {
    }

    public static FontMetrics2 createFont(MixedRecord emfPlusFont) {
        String familyName = emfPlusFont.getLabel();
        int fontFlags = 0;
        // Every index value takes the default branch, so the index never changes the result.
        switch (emfPlusFont.getIndex()) {
            default:
                float emSize = ExtendedMath.abs(emfPlusFont.getWeight());
                // copy the style bits
                if ((emfPlusFont.getSize() & 0x00000001) == 0x00000001) {
                    fontFlags = fontFlags | 0x0001;
                }
                if ((emfPlusFont.getSize() & 0x00000002) == 0x00000002) {
                    fontFlags = fontFlags | 0x0002;
                }
                if ((emfPlusFont.getSize() & 0x00000008) == 0x00000008) {
                    fontFlags = fontFlags | 0x0008;
                }
                if ((emfPlusFont.getSize() & 0x00000004) == 0x00000004) {
                    fontFlags = fontFlags | 0x0004;
                }
                FontMetrics2 font = SystemFontResolver.getDefaultInstance().createFont(familyName, emSize, fontFlags);
                return font;
        }
    }
}
