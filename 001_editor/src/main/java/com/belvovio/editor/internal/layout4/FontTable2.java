/*
 * Maps font indexes to font names, charsets and family values, and adds each FontInfo to the
 * shared collection as it is stored. Name lookups fall back to the default index, then to index 0,
 * and at last register the default run font under the asked index. Family lookups fall back only
 * to the default index, and charset lookups have no fallback.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AngleMap;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class FontTable2
{
    private AngleMap<String> fontNames;
    private AngleMap<Integer> charsets;
    private AngleMap<Integer> fontFamilies;
    private FontInfoCollection fontInfos;
    private int defaultFontIndex;

    FontTable2(final FontInfoCollection fontInfos, final int defaultFontIndex) {
        this.fontNames = new AngleMap<String>();
        this.charsets = new AngleMap<Integer>();
        this.fontFamilies = new AngleMap<Integer>();
        this.fontInfos = fontInfos;
        this.defaultFontIndex = defaultFontIndex;
    }

    /**
     * The name is validated only for a non-negative index. A second put for the same index
     * replaces the name, charset and family stored for it.
     */
    final void put(final int fontIndex, final FontInfo fontInfo, final int fontFamily) {
        if (fontIndex >= 0 && fontInfo != null) {
            StringUtils.validate(fontInfo.getName());
        }
        this.fontInfos.add(fontInfo);
        this.fontNames.set(fontIndex, fontInfo.getName());
        this.charsets.set(fontIndex, fontInfo.getCharset());
        this.fontFamilies.set(fontIndex, fontFamily);
    }

    /**
     * Example: index 5 missing, default index 2 missing and index 0 missing, so the default run
     * font is put at 5 with family 0. The next call for 5 then finds it directly.
     */
    final String getFontName(final int fontIndex) {
        String fontName;
        if ((fontName = this.fontNames.get(fontIndex)) == null) {
            fontName = this.fontNames.get(this.defaultFontIndex);
        }
        if (fontName == null) {
            fontName = this.fontNames.get(0);
        }
        if (fontName == null) {
            this.put(fontIndex, new FontInfo(RunProperties.getDefaultFontName()), 0);
            fontName = this.fontNames.get(fontIndex);
        }
        return fontName;
    }

    /**
     * An absent index gives the default index's family, or 0 if that is also absent.
     */
    final int getFontFamily(final int fontIndex) {
        int intValue = this.fontFamilies.getOrDefault(fontIndex, (Integer)0);
        if (!this.fontFamilies.containsKey(fontIndex)) {
            intValue = this.fontFamilies.getOrDefault(this.defaultFontIndex, (Integer)0);
        }
        return intValue;
    }

    /**
     * Integer.MIN_VALUE is returned when no charset is stored for the index.
     */
    final int getCharset(final int fontIndex) {
        return this.charsets.getOrDefault(fontIndex, (Integer)Integer.MIN_VALUE);
    }

    /**
     * Changes only the fallback used by later getFontName and getFontFamily calls.
     */
    final void setDefaultFontIndex(final int value) {
        this.defaultFontIndex = value;
    }
}
