/*
 * Fluent helper that writes an SVG style attribute through a shared SvgWriter. Call beginStyle
 * first and endStyle last. Between them, each append method writes one "name:value;" pair.
 * endStyle closes the quote and returns the writer, so chaining continues on SvgWriter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svg5;

import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;

public class StyleBuilder
{
    private SvgWriter writer;

    public StyleBuilder(SvgWriter svgWriter)
    {
        this.writer = svgWriter;
    }

    /**
     * Raw text goes straight to the writer, which allows declarations no helper covers, for
     * example append("opacity:0.5;").
     */
    public StyleBuilder append(String data)
    {
        writer.write(data);
        return this;
    }

    public StyleBuilder appendFormat(String format, Object...args)
    {
        writer.writeFormat(format, args);
        return this;
    }

    public StyleBuilder beginStyle()
    {
        writer.separate(true);

        append("style=\"");
        return this;
    }

    public SvgWriter endStyle()
    {
        append("\"");
        return writer;
    }

    public StyleBuilder appendFill(Color2 value)
    {
        // Writes "fill:", then the colour as writeColor formats it, then ";".
        writer.write("fill:").writeColor(value).write(";");
        return this;
    }

    public StyleBuilder appendStroke(Color2 color)
    {
        writer.write("stroke:").writeColor(color).write(";");
        return this;
    }

    public StyleBuilder appendNoStroke(String color)
    {
        writer.write("stroke:").write("none").write(";");
        return this;
    }

    public StyleBuilder appendFontSize(float fontSize)
    {
        writer.write("font-size:").writeNumber(fontSize).write(";");
        return this;
    }

    public StyleBuilder appendFontFamily(String fontFamily)
    {
        // The family name is wrapped in single quotes, so appendFontFamily("My Font") writes
        // font-family:'My Font';.
        writer.write("font-family:'").write(fontFamily).write("';");
        return this;
    }

    public StyleBuilder appendFontStyle(String style)
    {
        writer.write("font-style:").write(style).write(";");
        return this;
    }

    public StyleBuilder appendFontWeight(String style)
    {
        writer.write("font-weight:").write(style).write(";");
        return this;
    }
}
