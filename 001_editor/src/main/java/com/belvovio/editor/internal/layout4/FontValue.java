/*
 * Holds a font either as a name or as a theme font code. Instances are compared by value, and a
 * theme font is resolved to a concrete name through a Theme with fallback names. The factory
 * methods are the only way to construct one.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharMapper;
import com.belvovio.editor.internal.support.internal.Document2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Represents font with one of following values:<br></br>
 * &lt;list type="bullet"&gt;<br></br>
 * &lt;item&gt;&lt;description&gt;Font by name&lt;/description&gt;&lt;/item&gt;<br></br>
 * &lt;item&gt;&lt;description&gt;Font by theme specification&lt;/description&gt;&lt;/item&gt;<br></br>
 * &lt;/list&gt;
 */
class FontValue extends InternableComplexAttr implements ComplexAttribute2, Cloneable {

    /**
     * Name of a named font; remains null for fonts built from a theme code.
     */
    private String name;
    /**
     * Stays 0 for named fonts; isThemeFont treats 0 as "not a theme font".
     */
    private int themeFontCode = 0;

    /**
     * A null or blank name is rejected, so named fonts always carry text.
     */
    private FontValue(String name) {
        if (!StringUtils.hasText(name)) {
            throw new IllegalStateException("Empty name.");
        }
        this.name = name;
    }

    private FontValue(int themeFontCode) {
        this.themeFontCode = themeFontCode;
    }

    /**
     * Names longer than 31 characters keep their first 31; for example, a 40-character name is cut
     * at index 31.
     */
    static FontValue ofName(String name) {
        // Limits font name to 31 characters
        return new FontValue(name.length() > 31 ? name.substring(0, 31) : name);
    }

    static FontValue ofThemeCode(int themeFontCode) {
        return new FontValue(themeFontCode);
    }

    /**
     * Combines the flag of the given theme font with the given flags.
     */
    static FontValue ofThemeCodeWithFlags(int themeFontCode, int languageFlag) {
        // The theme font's flag is ORed with the language part. For example, theme font 1 with
        // languageFlag 3 gives 65536 | 3 = 65539, which flagToThemeFont maps back to 1. Theme
        // fonts other than 1 or 2 throw.
        int fontFlag = themeFontToFlag(themeFontCode);
        return new FontValue(fontFlag | languageFlag);
    }

    /**
     * Resolves the font name, using the theme for theme fonts.
     */
    static String resolveName(Object oValue, Theme theme) {
        // Uses the run default font name both as the blank-name fallback and as the no-theme
        // fallback.
        return FontValue.resolveNameWithDefault(oValue, theme, RunProperties.getDefaultFontName());
    }

    static String resolveNameWithDefault(Object oValue, Theme theme, String defaultdefaultFontName) {
        return FontValue.resolveNameWithDefaults(oValue, theme, defaultdefaultFontName,
                RunProperties.getDefaultFontName());
    }

    /**
     * A null value gives null, and a named font gives its name. A theme font without a theme gives
     * safeFontName, and a theme font whose theme name is blank gives defaultFontName. A non-null
     * value of another type fails the cast.
     */
    static String resolveNameWithDefaults(Object oValue, Theme theme, String defaultFontName,
                                          String safeFontName) {
        FontValue value;
        if (oValue == null) {
            return null;
        }
        if (!(value = (FontValue) oValue).isThemeFont()) {
            return value.getName();
        }

        if (theme == null) {
            return safeFontName;
        }

        String name = theme.getFontName(value.getThemeFontCode());
        return StringUtils.hasText(name) ? name : defaultFontName;
    }

    @Override
    public boolean equals(Object obj) {
        FontValue fontValue = obj instanceof FontValue ? (FontValue) obj : null;
        // Null or non-FontValue arguments are never equal.
        if (fontValue != null && FontValue.sameFont(this, fontValue)) return true;
        return false;
    }

    public static boolean sameFont(FontValue a, FontValue b) {
        // Two nulls or the same instance count as equal. A single null is unequal, and otherwise
        // both the name and the theme code must match.
        if (MapUtil.referenceEquals(a, b)) return true;
        if (MapUtil.referenceEquals(null, a)) return false;
        if (MapUtil.referenceEquals(null, b)) return false;

        if (StringFormatter.areEqual(a.name, b.name)
                && a.themeFontCode == b.themeFontCode
                ) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is built from the same two fields that equals compares.
        return StringFormatter.format("{0}{1}", name, themeFontCode).hashCode();
    }

    @Override
    public String toString() {
        if (isThemeFont()) {
            return ThemeFontCode.toString(themeFontCode);
        }
        return name;
    }

    @Override
    public ComplexAttribute2 deepCloneComplexAttr() {
        // Object.clone gives a shallow copy, which is enough because the only fields are a String
        // and an int.
        return (FontValue) memberwiseClone();
    }

    private static int themeFontToFlag(int themeFont) {
        switch (themeFont) {
            case 1:
                return 65536;
            case 2:
                return 131072;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: themeFont");
        }
    }

    /**
     * Only 0 and the flagged codes 65537–65540 and 131073–131076 are accepted, mapping to 0, 1 and
     * 2. Any other code throws, so getThemeFont fails for theme fonts built with other raw codes.
     */
    private static int flagToThemeFont(int themeFontCore) {
        switch (themeFontCore) {
            case 0:
                return 0;
            case 65537:
            case 65538:
            case 65539:
            case 65540:
                return 1;
            case 131073:
            case 131074:
            case 131075:
            case 131076:
                return 2;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: themeFontCore");
        }
    }

    /**
     * Throws for theme fonts, so callers must check isThemeFont first.
     */
    final String getName() {

        if (isThemeFont()) {
            throw new IllegalStateException("Inaccessible because font is defined by theme font.");
        }
        return name;
    }

    /**
     * Throws for named fonts, so callers must check isThemeFont first.
     */
    final int getThemeFontCode() {

        if (!isThemeFont()) {
            throw new IllegalStateException("Inaccessible because font is defined by font name.");
        }
        return themeFontCode;
    }

    final int getThemeFont() {

        if (isThemeFont()) {
            return FontValue.flagToThemeFont(getThemeFontCode());
        } else {
            return 0;
        }
    }

    final boolean isThemeFont() {

        // A font is a theme font only when its code is non-zero and it has no name. ofThemeCode(0)
        // therefore behaves as a named font whose getName returns null.
        if (themeFontCode == 0 || StringUtils.hasText(name)) return false;
        return true;
    }

    /**
     * Checks if font is Symbol font.
     */
    static boolean isSymbolFont(Document2 doc, FontValue fontValue) throws Exception {

        boolean result = false;
        if (fontValue != null) {
            if (fontValue.isThemeFont()) {
                // Only the low 16 bits of the theme code are tested; for example, 65539 & 0xffff
                // is 3, which counts as a symbol font.
                result = (fontValue.getThemeFontCode() & 0xffff) == 3;
            } else {
                result = CharMapper.isSymbolFont(doc, fontValue.getName());
            }
        }

        return result;
    }

    /**
     * Always false, FontValue is not inheritable
     */
    @Override
    public boolean isInheritedComplexAttr() {
        return false;
    }

    private Object memberwiseClone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException exception) {
            // This cannot normally be reached because the class implements Cloneable.
            throw new IllegalStateException(exception);
        }
    }
}
