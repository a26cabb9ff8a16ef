/*
 * Fluent helper that writes an inline style attribute through an SvgWriter. openStyle writes a
 * separating space if one is needed and opens the quoted style value; each property method then
 * appends "name:value;" to the same writer. closeStyle writes the closing quote and returns the
 * owning SvgWriter, so the calls must go open, properties, close, because nothing here tracks
 * which step has run.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;

public class SvgStyleWriter {
    private SvgWriter owner;

    public SvgStyleWriter(SvgWriter owner) {
        this.owner = owner;
    }

    public SvgStyleWriter write(String value) {
        owner.write(value);
        return this;
    }

    public SvgStyleWriter writeFormatted(String value, Object... values) {
        owner.writeFormatted(value, values);
        return this;
    }

    public SvgStyleWriter openStyle() {
        owner.spaceIf(true);
        write("style=\"");
        return this;
    }

    public SvgWriter closeStyle() {
        write("\"");
        return owner;
    }

    public SvgStyleWriter fill(DrawingColor color) {
        // The colour text comes from the owner's writeColor, so it has the same hash-prefixed form
        // as other colours in the output.
        owner.write("fill:").writeColor(color).write(";");
        return this;
    }

    public SvgStyleWriter stroke(DrawingColor color) {
        owner.write("stroke:").writeColor(color).write(";");
        return this;
    }

    public SvgStyleWriter strokeNone(String none) {
        owner.write("stroke:").write("none").write(";");
        return this;
    }

    public SvgStyleWriter fontSize(float size) {
        // The size is formatted with the owner's fixed en-US culture, so the decimal separator is
        // always a period.
        owner.write("font-size:").writeFloat(size).write(";");
        return this;
    }

    public SvgStyleWriter fontFamily(String value) {
        owner.write("font-family:").write(value).write(";");
        return this;
    }

    public SvgStyleWriter fontStyle(String value) {
        owner.write("font-style:").write(value).write(";");
        return this;
    }

    public SvgStyleWriter fontWeight(String value) {
        owner.write("font-weight:").write(value).write(";");
        return this;
    }
}
