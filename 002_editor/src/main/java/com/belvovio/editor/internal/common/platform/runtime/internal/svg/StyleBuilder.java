package com.belvovio.editor.internal.common.platform.runtime.internal.svg;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Style builder writing an inline style attribute
 */
public class StyleBuilder {

    /**
     * Writes straight into the SvgWriter with no buffering. beginStyle and endStyle must bracket
     * the property calls.
     */
    private SvgWriter writer;

    /**
     * Create new instance of style builder
     *
     * @param writer SVG writer
     */
    public StyleBuilder(SvgWriter writer) {
        this.writer = writer;
    }

    /**
     * Writes plain text to inner writer
     */
    public StyleBuilder writeText(String text) {
        this.writer.writeString(text);
        return this;
    }

    /**
     * Writes a formatted output to the stream
     *
     * @param format The format string
     * @param args   Optional arguments
     */
    public StyleBuilder writeFormat(String format, Object... args) {
        this.writer.writeFormat(format, args);
        return this;
    }

    /**
     * Begins style writing
     */
    public StyleBuilder beginStyle() {
        // Forced separator: a space is added only if the previous char was not whitespace.
        this.writer.writeSeparator(true);
        this.writeText("style=\"");
        return this;
    }


    /**
     * End style writing
     */
    public SvgWriter endStyle() {
        // Closes the attribute quote and returns the writer, so chaining continues on SvgWriter.
        this.writeText("\"");
        return this.writer;
    }


    /**
     * Sets fill color style including opacity
     *
     * @param color The color
     */
    public final StyleBuilder fillColor(Color2 color) {
        return fillColor(color, true);
    }


    /**
     * Sets fill color style
     *
     * @param color          The color
     * @param includeOpacity Include opacity in style declaration
     */
    public final StyleBuilder fillColor(Color2 color, boolean includeOpacity) {
        this.writer.writeString("fill:").writeColor(color).writeString(";");

        // Opacity is written only when requested and alpha is not 255, as alpha / 255. For
        // example, 128 gives about 0.502.
        if (includeOpacity && color.getA() != 255) {
            this.writer.writeString("fill-opacity:").writeNumber((float) color.getA() / 255f).writeString(";");
        }

        return this;
    }

    /**
     * Sets stroke color style
     *
     * @param color The color
     */
    public StyleBuilder strokeColor(Color2 color) {
        this.writer.writeString("stroke:").writeColor(color).writeString(";");
        return this;
    }

    /**
     * Skip stroke
     */
    public StyleBuilder strokeNone(String s) {
        this.writer.writeString("stroke:").writeString("none").writeString(";");
        return this;
    }

    /**
     * Font size
     *
     * @param fontSize in pt
     */
    public StyleBuilder fontSize(float fontSize) {
        // The number uses the writer's en-US culture, and no unit is appended.
        this.writer.writeString("font-size:").writeNumber(fontSize).writeString(";");
        return this;
    }

    /**
     * @param fontFamily Font family name
     */
    public StyleBuilder fontFamily(String fontFamily) {
        this.writer.writeString("font-family:").writeString(fontFamily).writeString(";");
        return this;
    }

    /**
     * @param fontStyle Font style name
     */
    public StyleBuilder fontStyle(String fontStyle) {
        this.writer.writeString("font-style:").writeString(fontStyle).writeString(";");
        return this;
    }

    /**
     * @param fontWeight Font weight name
     */
    public StyleBuilder fontWeight(String fontWeight) {
        this.writer.writeString("font-weight:").writeString(fontWeight).writeString(";");
        return this;
    }
}
