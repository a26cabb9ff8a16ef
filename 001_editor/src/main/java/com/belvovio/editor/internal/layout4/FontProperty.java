/*
 * Resolves font family names to font entries for a document and wraps the result in a
 * ClusterContext. Lookup starts with exact matches and the document's own font infos. It then runs
 * a fixed chain of substitutions from the document's font settings, or from their default when
 * none are set. Each substitution is reported once per distinct message through the document's
 * warning callback, and each instance keeps its own set of messages already sent. A counter map is
 * kept with the object and can be swapped through its setter.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.CounterMap;
import com.belvovio.editor.internal.support.internal.Document2;
import com.belvovio.editor.internal.support.internal.FontEntry3;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class FontProperty implements Document2, Cloneable {
    private Document document;
    /**
     * Messages already reported; warn checks this set, so repeating the same substitution with the
     * same reason produces only one callback.
     */
    private ObjectSet<String> warnings = new ObjectSet<String>();
    private CounterMap counter = new CounterMap();

    FontProperty(Document document) {
        this.document = document;
    }

    @Override
    public final ClusterContext getFont(String fontFamilyName, float fontSize, int fontStyle) {
        // Passes fontStyle both as the context's style and as the draw style used to pick the
        // entry. It goes through resolveFont, so it either returns a context or throws.
        return createFont(fontFamilyName, fontSize, fontStyle, fontStyle, false, false);
    }

    public final ClusterContext createFont(String fontFamilyName, float fontSize, int fontStyle, int fontDrawStyle, boolean forceBold, boolean forceItalic) {
        return createFont(fontFamilyName, fontSize, fontStyle, fontDrawStyle, false, true, forceItalic, false, false, false);
    }

    public final ClusterContext createFont(String fontFamilyName, float fontSize, int fontStyle, int fontDrawStyle, boolean useLayoutFont, boolean forceItalic, boolean forceUnderline, boolean forceColor, boolean forceBackground) {
        return createFont(fontFamilyName, fontSize, fontStyle, fontDrawStyle, useLayoutFont, true, forceItalic, forceUnderline, forceColor, forceBackground);
    }

    /**
     * Every shorter overload ends here. The font entry comes from resolveFont with fontDrawStyle,
     * while fontStyle and the flags are only handed to the context.
     */
    public final ClusterContext createFont(String fontFamilyName, float fontSize, int fontStyle, int fontDrawStyle, boolean checkGlyphs, boolean useLayoutFont, boolean forceBold, boolean forceItalic, boolean forceUnderline, boolean forceBackground) {
        return new ClusterContext(fontSize, fontStyle, resolveFont(fontFamilyName, fontDrawStyle), checkGlyphs, useLayoutFont, forceBold, forceItalic, forceUnderline, forceBackground);
    }

    @Override
    public final FontEntry3 findFont(String fontFamilyName, int drawStyle) {
        // When hasChars is false for the name, the method returns null at once, before any lookup.
        if (!StringUtils.hasChars(fontFamilyName)) return null;
        FontInfo fontInfo = findFontInfo(fontFamilyName);
        FontProperty self = this;
        // find font entry plain
        FontEntry3 fe;
        if ((fe = document.getFontSettingsOrDefault().findFont(fontFamilyName, drawStyle)) != null) return fe;
        // find font entry in styles
        if ((fe = findEmbeddedFont(fontInfo, drawStyle)) != null) return fe;
        String alternativeName = fontInfo == null ? "" : fontInfo.getAltName();
        // find font entry by alt name
        self = this;
        if ((fe = document.getFontSettingsOrDefault().findFont(alternativeName, drawStyle)) != null) {
            warnFontSubstitution(fontFamilyName, alternativeName, "alternative name from document", drawStyle);
            return fe;
        }
        return null;
    }

    @Override
    public final FontEntry3 resolveFont(String fontFamilyName, int drawStyle) {
        FontEntry3 fe;
        // Each later step runs only when every earlier one returned null, so name substitution
        // wins over fontconfig, table, font info and default substitution. Because of the final
        // fallback the method never returns null; it throws only when the font settings offer no
        // font at all.
        if ((fe = findFont(fontFamilyName, drawStyle)) != null) return fe;
        FontInfo fontInfo = findFontInfo(fontFamilyName);
        FontProperty self = this;
        // find font name substitution
        if ((fe = document.getFontSettingsOrDefault().substituteFontName(fontFamilyName, drawStyle, fontInfo)) != null) {
            warnFontSubstitution(fontFamilyName, fe.getFamilyName(), "font name substitution", drawStyle);
            return fe;
        }
        self = this;
        // find fontconfig substitution
        if ((fe = document.getFontSettingsOrDefault().substituteFontConfig(fontFamilyName, drawStyle, fontInfo)) != null) {
            warnFontSubstitution(fontFamilyName, fe.getFamilyName(), "fontconfig substitution", drawStyle);
            return fe;
        }
        self = this;
        // find table substitution
        if ((fe = document.getFontSettingsOrDefault().substituteTable(fontFamilyName, drawStyle, fontInfo)) != null) {
            warnFontSubstitution(fontFamilyName, fe.getFamilyName(), "table substitution", drawStyle);
            return fe;
        }
        self = this;
        // find font info substitution
        if ((fe = document.getFontSettingsOrDefault().substituteFontInfo(fontFamilyName, drawStyle, fontInfo)) != null) {
            warnFontSubstitution(fontFamilyName, fe.getFamilyName(), "font info substitution", drawStyle);
            return fe;
        }
        self = this;
        // find default substitution
        if ((fe = document.getFontSettingsOrDefault().substituteDefault(fontFamilyName, drawStyle, fontInfo)) != null) {
            warnFontSubstitution(fontFamilyName, fe.getFamilyName(), "default font substitution", drawStyle);
            return fe;
        }
        self = this;
        // find first available font
        if ((fe = document.getFontSettingsOrDefault().findFallbackFont()) != null) {
            warnFontSubstitution(fontFamilyName, fe.getFamilyName(), "first available font", drawStyle);
            return fe;
        }
        throw new IllegalStateException("Cannot find any fonts in specified font sources.");
    }

    @Override
    public final FontEntry3 getFallbackFont(FontEntry3 fe, int drawingStyle, boolean complexScript) {
        FontProperty self = this;
        // Delegates entirely to the fallback rules of the effective font settings and passes this
        // resolver as the last argument.
        return document.getFontSettingsOrDefault().getFallbackSettings().getFallbackRules().findFallbackFont(fe, drawingStyle, complexScript, this);
    }

    final FontInfo findFontInfo(String fontFamilyName) {
        // Linear scan that returns the first font info whose name equals the requested one. Later
        // duplicates are never reached, and no match gives null.
        for (FontInfo fi : document.getFontInfos())
            if (StringUtils.areEqual(fi.getName(), fontFamilyName))
                return fi;
        return null;
    }

    final String findAvailableFontName(String fontFamilyName) {
        FontEntry3 fe;
        // Uses draw style 0 throughout. Unlike resolveFont, it tries only three substitutions and
        // takes them from getFontSettings rather than the default, so with no settings only
        // findFont applies. A direct hit returns the entry's family name, but a substitution hit
        // returns the requested name itself.
        if ((fe = findFont(fontFamilyName, 0)) != null)
            return fe.getFamilyName();
        if (document.getFontSettings() != null) {
            FontInfo fi = findFontInfo(fontFamilyName);
            if ((fe = document.getFontSettings().substituteFontConfig(fontFamilyName, 0, fi)) == null)
                fe = document.getFontSettings().substituteTable(fontFamilyName, 0, fi);
            if (fe == null) fe = document.getFontSettings().substituteFontInfo(fontFamilyName, 0, fi);
        }
        return fe != null ? fontFamilyName : null;
    }

    /**
     * Tries the exact style, then the style with bit value 2 cleared, then with bit value 1
     * cleared, then style 0, then the first entry. For style 3 the order is 3, 1, 2, 0; for style
     * 0 all three masked attempts ask for 0 again.
     */
    private static FontEntry3 findEmbeddedFont(FontInfo fi, int fontDrawStyle) {
        if (fi == null) return null;
        FontEntry3 fontEntry;
        if ((fontEntry = fi.getEntry(fontDrawStyle)) != null) return fontEntry;
        if ((fontEntry = fi.getEntry(fontDrawStyle & ~2)) != null) return fontEntry;
        if ((fontEntry = fi.getEntry(fontDrawStyle & ~1)) != null) return fontEntry;
        if ((fontEntry = fi.getEntry(0)) != null) return fontEntry;
        return fi.getFirstEntry();
    }

    private void warnFontSubstitution(String fontFamilyName, String newFontName, String message, int drawingStyle) {
        // With no warning callback nothing is formatted or recorded, so a message skipped now can
        // still be sent later once a callback is set.
        if (document.getWarningCallback() == null) return;
        warn(StringFormatter.format("Font '{0}' has not been found. Using '{1}' font instead. Reason: {2}.", fontFamilyName, newFontName, message));
    }

    private void warn(String message) {
        // Deduplicates by the full message text, which contains both names and the reason, so the
        // same font substituted by a different step warns again.
        if (!warnings.contains(message)) {
            document.getWarningCallback().warning(new WarningInfo(131072, 1, message));
            warnings.add(message);
        }
    }

    final CounterMap getCounter() {
        return counter;
    }

    final void setCounter(CounterMap counter) {
        this.counter = counter;
    }
}
