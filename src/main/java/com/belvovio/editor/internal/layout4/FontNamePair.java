/*
 * Reads two font names from a byte table. The paragraph record holds 32-bit offsets into the
 * table, and each name runs from its offset to the next zero byte, decoded with the given code
 * page and trimmed.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class FontNamePair
{
    private String fontName;
    private String altFontName;

    private FontNamePair(String fontName, String altFontName)
    {
        this.fontName = fontName;
        this.altFontName = altFontName;
    }

    static FontNamePair read(byte[] paragraph, byte[] table, CodePage encoding)
    {
        // Either array being null yields null rather than an empty pair.
        if (paragraph == null || table == null)
            return null;

        // readString adds 8 to the base, so the alternate name's offset is read at byte 112 of the
        // record and the main name's at byte 104.
        String altFontName = StringFormatter.trim(FontNamePair.readString(paragraph, table, 104, encoding));
        String fontName = StringFormatter.trim(FontNamePair.readString(paragraph, table, 96, encoding));

        return new FontNamePair(fontName, altFontName);
    }

    final String getFontName() {
        return this.fontName;
    }

    final String getAltFontName() {
        return this.altFontName;
    }

    private static String readString(byte[] source, byte[] table, int offset, CodePage encoding)
    {
        int startOffset = MapUtil.readInt32(source, offset + 8);
        int endOffset = startOffset;

        // stop at the terminating zero or at the end of the table
        while (endOffset < table.length && table[endOffset] != 0)
            endOffset++;

        return encoding.getString(table, startOffset, endOffset - startOffset);
    }
}
