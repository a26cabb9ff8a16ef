/*
 * Decides whether a font can show each character and names a fallback font when it cannot. The
 * constructor resolves the font and precomputes canRenderChar for all 65536 BMP codes, so
 * canEncode answers from that cache and only calls canRenderChar directly for higher codes. The
 * Symbol font gets special handling for code 160, which it always reports as unrenderable and maps
 * to Times New Roman.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Document2;
import com.belvovio.editor.internal.support.internal.FontEntry3;

final class RtfCharacterMapper
{
    RtfCharacterMapper(Document2 document, String fontName)
    {
        mCharMap = document.resolveFont(fontName, 0);
        mIsSymbolFont = "Symbol".equals(fontName);

        // Building the cache costs 65536 lookups per mapper, paid once so that later per-character
        // checks are just array reads.
        mCharCache = new boolean[0x10000];
        for (int i = 0; i < 0x10000; i++)
            mCharCache[i] = canRenderChar(i);
    }

    final boolean canEncode(int charCode)
    {
        if (charCode < mCharCache.length)
            return mCharCache[charCode];
        return canRenderChar(charCode);
    }
    private boolean[] mCharCache;

    /**
     * Returns null when the document has no fallback font for the character.
     */
    final String getFontName(int charCode, Document2 document)
    {
        if (mIsSymbolFont && charCode == 160)
            return "Times New Roman";

        FontEntry3 entry = document.getFallbackFont(mCharMap, charCode, false);
        if (entry != null)
            return entry.getFamilyName();
        else
            return null;
    }

    /**
     * C0 controls 0 to 0x1F and C1 controls 0x80 to 0x9F always count as renderable, because they
     * are not drawn as glyphs.
     */
    private static boolean isControlChar(int charCode)
    {
        return (charCode >= 0 && charCode <= 0x1f) ||
                (charCode >= 0x80 && charCode <= 0x9f);
    }

    private boolean canRenderChar(int charCode)
    {
        if (mIsSymbolFont && charCode == 160)
            return false;

        // En space and em space are checked as an ordinary space, so a font lacking those two
        // glyphs still passes if it has a space.
        if (charCode == 0x2002 ||
                charCode == 0x2003)
            charCode = 32;

        return isControlChar(charCode) ||
                (mCharMap == null || mCharMap.hasGlyph(charCode)) ||
                canRenderPrivateUse(charCode);
    }

    private boolean canRenderPrivateUse(int charCode)
    {
        if (!mCharMap.hasPrivateUseRange())
            return false;

        // Symbol-style fonts that map their glyphs into the private-use area accept codes 0x20 to
        // 0xFF through the glyph at 0xF000 plus the code; for example, 0x41 checks 0xF041.
        if (charCode >= 0x20 && charCode <= 0xff)
            return mCharMap.hasGlyph(0xf000 + charCode);
        return false;
    }

    private FontEntry3 mCharMap;

    private boolean mIsSymbolFont;
}
