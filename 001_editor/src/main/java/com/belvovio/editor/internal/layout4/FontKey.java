/*
 * Builds a value key from a font's rendering-relevant properties so that fonts which would draw
 * the same glyphs compare equal. fromFont is the only way to fill a key: it reads the font,
 * resolves a theme color through the document theme when one is set, and looks up the font family
 * in the document's font table. equals and hashCode then give value semantics over every field, so
 * keys can serve as map or set keys. The getters expose the captured values read-only.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.FontCharsets;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Encapsulates the font properties that affect glyph rendering.
 * <p>Two FontKey instances are equal if every property matches, with sizes compared
 * within a tolerance of 0.01.</p>
 */
class FontKey {
    private String name;
    /**
     * Starts at -1 but fromFont always overwrites it with the charset mapped from the font's
     * locale id.
     */
    private int charset = -1;
    /**
     * Stays 0 when the document has no FontInfo registered under the font's name.
     */
    private int family;
    private boolean bold;
    private boolean italic;
    /**
     * Holds the collapsed class from underlineKind rather than the raw underline style, so keys
     * differ only by 0, 1 or 2 here.
     */
    private int underline;
    private boolean strikeThrough;
    private boolean outline;
    private boolean shadow;
    private ColorValue2 color;
    private double size;
    private int verticalAlignment;
    private String alternateName;

    /**
     * Initializes an empty font key. Use fromFont to populate fields.
     */
    private FontKey() {
    }

    /**
     * Creates a FontKey from a font, resolving theme colors and mapping
     * the locale id to a charset.
     */
    static FontKey fromFont(Font font, Document document) {
        // The lookup is keyed by font name; a null result is handled below by leaving family at
        // its default.
        FontInfo fontInfo = document.getFontInfos().get(font.getName());
        FontKey key = new FontKey();
        key.name = font.getName();
        key.charset = FontCharsets.localeToCharset(font.getLocaleId());
        key.bold = font.getBold();
        key.italic = font.getItalic();
        key.underline = FontKey.underlineKind(font.getUnderline());
        // Single and double strike-through are folded into one flag, so two fonts differing only
        // in that choice produce equal keys.
        key.strikeThrough = font.getStrikeThrough() || font.getDoubleStrikeThrough();
        key.outline = font.getOutline();
        key.shadow = font.getShadow();
        // A theme color of -1 means no theme color, so the font's own color value is used
        // directly; any other value resolves the color from three font attributes against the
        // document theme.
        if (font.getThemeColor() == -1) {
            key.color = font.getColorValue();
        } else {
            ColorValue2 resolvedColor = FillPresets.resolveThemeColor(font.getAttribute(500),
                    font.getAttribute(520),
                    font.getAttribute(510),
                    document.getTheme());
            key.color = resolvedColor;
        }
        if (fontInfo != null) {
            key.family = fontInfo.getFamily();
        }
        key.size = font.getSize();
        key.verticalAlignment = font.getVerticalAlignment();
        return key;
    }

    /**
     * Value equality over all font properties.
     */
    @Override
    public boolean equals(Object obj) {
        // Null is rejected first, so the getClass call below never sees a null reference.
        if (MapUtil.referenceEquals(null, obj)) {
            return false;
        }
        if (MapUtil.referenceEquals(this, obj)) {
            return true;
        }
        // An exact class match is required, so an instance of any subclass never equals a plain
        // FontKey.
        if (obj.getClass() != FontKey.class) {
            return false;
        }
        FontKey other = (FontKey) obj;
        // Strings and colors go through helpers that compare by value, and size uses a tolerance:
        // sizes of 11.004 and 11.0 match, while 11.02 and 11.0 do not.
        return StringFormatter.areEqual(other.name, this.name)
                && other.charset == this.charset
                && other.family == this.family
                && other.bold == this.bold
                && other.italic == this.italic
                && other.underline == this.underline
                && other.strikeThrough == this.strikeThrough
                && other.outline == this.outline
                && other.shadow == this.shadow
                && ColorValue2.areEqual(other.color, this.color)
                && NumberUtil.approxEquals(other.size, this.size, 0.01d)
                && other.verticalAlignment == this.verticalAlignment
                && StringFormatter.areEqual(other.alternateName, this.alternateName);
    }

    /**
     * Combined hash of all font properties.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running hash by 397 and XORs in the next field, so field order
        // affects the result; null name, color and alternate name contribute 0.
        int hash = this.name != null ? this.name.hashCode() : 0;
        hash = hash * 397 ^ this.charset;
        hash = hash * 397 ^ this.family;
        hash = hash * 397 ^ HashUtil.hashBoolean(this.bold);
        hash = hash * 397 ^ HashUtil.hashBoolean(this.italic);
        hash = hash * 397 ^ this.underline;
        hash = hash * 397 ^ HashUtil.hashBoolean(this.strikeThrough);
        hash = hash * 397 ^ HashUtil.hashBoolean(this.outline);
        hash = hash * 397 ^ HashUtil.hashBoolean(this.shadow);
        hash = hash * 397 ^ (this.color != null ? this.color.hashCode() : 0);
        hash = hash * 397 ^ HashUtil.hashDouble(this.size);
        hash = hash * 397 ^ this.verticalAlignment;
        hash = hash * 397 ^ (this.alternateName != null ? this.alternateName.hashCode() : 0);
        return hash;
    }

    /**
     * Classifies the underline style: 0 stays 0, styles 3 and 43 give 2, any other gives 1.
     */
    private static int underlineKind(int kind) {
        switch (kind) {
            case 0:
                return 0;
            case 3:
            case 43:
                return 2;
            default:
                return 1;
        }
    }

    final String getName() {
        return this.name;
    }

    final int getCharset() {
        return this.charset;
    }

    final int getFamily() {
        return this.family;
    }

    final boolean getBold() {
        return this.bold;
    }

    final boolean getItalic() {
        return this.italic;
    }

    final int getUnderline() {
        return this.underline;
    }

    final boolean getStrikeThrough() {
        return this.strikeThrough;
    }

    final boolean getOutline() {
        return this.outline;
    }

    final boolean getShadow() {
        return this.shadow;
    }

    final ColorValue2 getColor() {
        return this.color;
    }

    final double getSize() {
        return this.size;
    }

    final int getVerticalAlignment() {
        return this.verticalAlignment;
    }
}
