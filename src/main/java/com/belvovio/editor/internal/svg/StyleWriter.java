/*
 * Writes a style attribute through an SvgWriter with chained calls. beginStyle opens the
 * attribute, each property method appends a name:value; pair, and endStyle closes the quote and
 * returns the SvgWriter so writing the element can go on.
 */
package com.belvovio.editor.internal.svg;

import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;

/**
 * Writer for the style attribute of an SVG element.
 */
public class StyleWriter {
    private SvgWriter writer;

    public StyleWriter(SvgWriter writer) {
        this.writer = writer;
    }

    public StyleWriter addRaw(String value) {
        writer.appendRaw(value);
        return this;
    }

    public StyleWriter addFormat(String format, Object... args) {
        writer.appendFormat(format, args);
        return this;
    }

    /**
     * Calls separator(true) before the attribute name to set it apart from what the writer already
     * holds. Property methods called before this would land outside the attribute.
     */
    public StyleWriter beginStyle() {
        writer.separator(true);
        addRaw("style=\"");
        return this;
    }

    public SvgWriter endStyle() {
        addRaw("\"");
        return writer;
    }

    /**
     * The color text comes from the writer's addColor, so fill and stroke write colors in the same
     * format.
     */
    public StyleWriter fill(Color2 color) {
        writer.appendRaw("fill:").addColor(color).appendRaw(";");
        return this;
    }

    public StyleWriter stroke(Color2 color) {
        writer.appendRaw("stroke:").addColor(color).appendRaw(";");
        return this;
    }

    public StyleWriter strokeNone(String name) {
        writer.appendRaw("stroke:").appendRaw("none").appendRaw(";");
        return this;
    }

    public StyleWriter fontSize(float size) {
        writer.appendRaw("font-size:").appendNumber(size).appendRaw(";");
        return this;
    }

    public StyleWriter fontFamily(String name) {
        writer.appendRaw("font-family:").appendRaw(name).appendRaw(";");
        return this;
    }

    public StyleWriter fontStyle(String style) {
        writer.appendRaw("font-style:").appendRaw(style).appendRaw(";");
        return this;
    }

    public StyleWriter fontWeight(String weight) {
        writer.appendRaw("font-weight:").appendRaw(weight).appendRaw(";");
        return this;
    }
}
