/*
 * Holds the platform and encoding IDs of one character-map subtable and the font table it belongs
 * to. It also gives the defaults that each subtable format overrides: read consumes nothing,
 * mapCharacter returns null and getGlyphIndex returns 0. Subclasses read their own fields and then
 * call read here. getCharBytes gives a character's bytes for lookup: Big5 bytes for platform 3
 * with encoding 4, and otherwise the two bytes of the char taken as a 16-bit value.
 */
package com.belvovio.editor.internal.shared.platform.core.internal.cmap;

import com.belvovio.editor.internal.c.a.e.internal.fontregistry.FontTable;
import com.belvovio.editor.internal.c.a.e.internal.fontregistry.HmtxTable;
import com.belvovio.editor.internal.c.a.e.internal.fontregistry.CharToGlyphMap;
import com.belvovio.editor.internal.util.BigEndianReader;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

public class CmapSubtable {

    private int platformId;
    private int encodingId;
    private FontTable fontFile;

    public CmapSubtable(FontTable fontFile) {
        this.fontFile = fontFile;
    }

    public CmapSubtable(int platformId, int encodingId, FontTable fontFile)
    {
        this(fontFile);
        this.platformId = platformId;
        this.encodingId = encodingId;
    }

    public final FontTable getFontFile() {
        return this.fontFile;
    }

    public final int getPlatformId()
    {
        return this.platformId;
    }

    public final int getEncodingId()
    {
        return this.encodingId;
    }

    public void read(BigEndianReader reader) {

    }

    public CharToGlyphMap mapCharacter(HmtxTable horizontalMetrics) {
        return null;
    }

    public final boolean isNotBig5Encoding() {
        // Both IDs are masked to 16 bits, so a sign-extended ID still compares as 3 or 4; the
        // result is true unless the platform is 3 and the encoding is 4.
        return (this.platformId & 0xffff) != 3 || (this.encodingId & 0xffff) != 4;
    }

    public final byte[] getCharBytes(char charCode) {
        if ((this.platformId & 0xffff) == 3 && (this.encodingId & 0xffff) == 4) {
            TextEncodings big5Encoding = TextEncodings.getEncoding("big5");
            byte[] unicodeBytes = TextEncodings.getDefault().getBytes(new char[] {charCode});
            return TextEncodings.convert(TextEncodings.getDefault(), big5Encoding, unicodeBytes);
        } else {
            return ByteConverter2.getBytes((short) charCode);
        }
    }

    public int getGlyphIndex(char charCode) {
        return 0;
    }
}
