/*
 * Holds a color as a hex string and turns it into an opaque support-layer color on conversion,
 * with an empty or blank string mapping to the shared EMPTY value. Equality and hashing add the
 * string to the base class checks, while the tag is carried along by copy but ignored by both.
 */
package com.belvovio.editor.internal.layout4;

final class ColorValue2 extends ColorValue {
    private String value = "";
    private String tag;

    ColorValue2() {
    }

    ColorValue2(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }

        ColorValue2 that = (ColorValue2)o;
        return com.belvovio.editor.internal.support.internal.MapUtil.equalValues(that.value, this.value);
    }

    @Override
    public final int hashCode() {
        return super.hashCode() ^ value.hashCode();
    }

    @Override
    protected final com.belvovio.editor.internal.support.internal.ColorValue2 convert(ThemeStyleProvider provider) {
        // A non-empty value always goes through fromName, so whatever alpha the text held, the
        // converted color comes out fully opaque.
        return isEmpty() ? com.belvovio.editor.internal.support.internal.ColorValue2.EMPTY : fromName(value);
    }

    @Override
    public final ColorValue copy() {
        ColorValue2 copy = new ColorValue2();
        copy.value = this.value;
        copy.tag = tag;
        // Only value and tag are set directly, so the base class modifiers need this separate copy
        // step.
        copyModifiersTo(copy);
        return copy;
    }

    @Override
    public final int getTypeCode() {
        return 0;
    }

    // Parses the hex value and forces full opacity.
    static com.belvovio.editor.internal.support.internal.ColorValue2 fromName(String name) {
        return new com.belvovio.editor.internal.support.internal.ColorValue2(0xFF000000 | com.belvovio.editor.internal.support.internal.NumberFormatter.parseHex(
                name));
    }

    static ColorValue2 fromArgbColor(com.belvovio.editor.internal.support.internal.ColorValue2 c) {
        ColorValue2 val = new ColorValue2();
        // The stored text drops the first two characters of the formatted ARGB, and since convert
        // rebuilds the color through fromName, the source alpha is not kept after a round trip.
        val.value = com.belvovio.editor.internal.support.internal.NumberFormatter.formatLongHex(c.toArgb()).substring(2);
        return val;
    }

    final String getValue() {
        return value;
    }

    final void setValue(String value) {
        this.value = value;
    }

    final String getTag() {
        return tag;
    }

    final void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    final boolean isEmpty() {
        // Blank strings count as empty too, yet equals still compares the raw text, so two empty
        // colors with different blank text are not equal.
        return !com.belvovio.editor.internal.support.internal.StringUtils.hasText(value);
    }
}
