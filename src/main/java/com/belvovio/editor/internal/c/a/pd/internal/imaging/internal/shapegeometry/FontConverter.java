/*
 * Maps a Font2 to a ResourceHeader, accepting only unit 3 and throwing ArgumentOutOfRangeException
 * otherwise. The name, rounded size and character set (cast to a byte) are copied. Style bits 1,
 * 2, 4 and 8 set alignment to 700 instead of 400 and set typeCode, subType and encoding to 1.
 * Example: style 5 gives alignment 700, subType 1, typeCode 0 and encoding 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapegeometry;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ResourceHeader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class FontConverter {
    public static ResourceHeader convertFont(Font2 font) {
        if (font.getUnit() != 3) {
            throw new ArgumentOutOfRangeException("font", "Support only Point unit.");
        }

        ResourceHeader result = new ResourceHeader();
        result.setLabel(font.getName());
        result.setSize(TypeHelper.round(font.getSize()));
        result.setAlignment((font.getStyle() & 1) == 1 ? 700 : 400);
        result.setTypeCode((byte) ((font.getStyle() & 2) == 2 ? 1 : 0));
        result.setSubType((byte) ((font.getStyle() & 4) == 4 ? 1 : 0));
        result.setEncoding((byte) ((font.getStyle() & 8) == 8 ? 1 : 0));
        result.setFlagsByte((byte) font.getCharacterSet());
        return result;
    }

    private FontConverter() {
    }
}
