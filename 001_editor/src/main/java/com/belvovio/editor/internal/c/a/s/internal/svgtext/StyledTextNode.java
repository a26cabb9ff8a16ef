/*
 * Base for SVG text elements, exposing typed accessors for positions, rotation, spacing and font
 * properties over the string attribute map. Each getter parses the stored string on every call,
 * and each setter writes the formatted form back. The attribute map is therefore the only state
 * for these values. mode and language are plain fields, not attributes, and the constructor resets
 * them to 0 and null.
 */
package com.belvovio.editor.internal.c.a.s.internal.svgtext;

import com.belvovio.editor.internal.svg.attributes.TextDecorationNames;
import com.belvovio.editor.internal.svgdom.SvgStyle;
import com.belvovio.editor.internal.c.a.s.internal.svgfonts.FontStretch2;
import com.belvovio.editor.internal.c.a.s.internal.svgfonts.FontStyle2;
import com.belvovio.editor.internal.c.a.s.internal.svgfonts.FontUtils;
import com.belvovio.editor.internal.svg.attributes2.FloatList;
import com.belvovio.editor.internal.svg.attributes2.SvgLength;
import com.belvovio.editor.internal.svg.attributes2.SvgLengthList;

public abstract class StyledTextNode extends SvgStyle {
    private int mode;

    public final SvgLengthList getX() {
        // Parsed fresh on each call; changing the returned list does not alter the attribute
        // unless it is passed to setX.
        return SvgLengthList.parse(this.attributes.get("x"));
    }

    public final void setX(SvgLengthList value) {
        this.attributes.set("x", value.toString());
    }

    public final SvgLengthList getDx() {
        return SvgLengthList.parse(this.attributes.get("dx"));
    }

    public final SvgLengthList getY() {
        return SvgLengthList.parse(this.attributes.get("y"));
    }

    public final void setY(SvgLengthList value) {
        this.attributes.set("y", value.toString());
    }

    public final SvgLengthList getDy() {
        return SvgLengthList.parse(this.attributes.get("dy"));
    }

    public final FloatList getRotate() {
        return FloatList.parse(this.attributes.get("rotate"));
    }

    public final void setPreserveSpace(boolean preserve) {
        // false passes null rather than any other keyword for the attribute.
        this.attributes.set("xml:space", preserve ? "preserve" : null);
    }

    public final void setTextLength(SvgLength value) {
        this.attributes.set("textLength", value.toString());
    }

    public final void setFontFamily(String fontFamily) {
        this.attributes.set("font-family", fontFamily);
    }

    public final int getFontWeight() {
        // FontUtils converts between the stored string and the int weight in both directions.
        return FontUtils.parseWeight(this.attributes.get("font-weight"));
    }

    public final void setFontWeight(int weight) {
        this.attributes.set("font-weight", FontUtils.formatWeight(weight));
    }

    public final void setFontSize(SvgLength size) {
        this.attributes.set("font-size", size.toString());
    }

    /**
     * The style is an int code that FontStyle2 converts to and from the attribute string.
     */
    public final int getFontStyle() {
        return FontStyle2.parse(this.attributes.get("font-style"));
    }

    public final void setFontStyle(int style) {
        this.attributes.set("font-style", FontStyle2.format(style));
    }

    public final void setFontStretch(int stretch) {
        this.attributes.set("font-stretch", FontStretch2.format(stretch));
    }

    public final void setTextDecoration(int decoration) {
        // decoration is an int code; TextDecorationNames supplies the attribute string.
        this.attributes.set("text-decoration", TextDecorationNames.nameOf(decoration));
    }

    public final int getMode() {
        return this.mode;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    private String language;

    public final String getLanguage() {
        return this.language;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public StyledTextNode() {
        setMode(0);
        setLanguage(null);
    }
}
