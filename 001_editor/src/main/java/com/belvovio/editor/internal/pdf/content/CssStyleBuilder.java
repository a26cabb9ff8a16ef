/*
 * Turns text and stroke settings into CSS declaration strings and gives each distinct string a
 * class name: the prefix plus the number of distinct styles seen before it. Identical
 * declarations, compared as whole strings including their newlines, share one class.
 * buildStylesheet then emits each registered style once, in first-use order, as a class rule.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.graphics.engine.drawing.runtime.lang.Canvas;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CssStyleBuilder {

    /**
     * Distinct style strings in registration order; a style's position is the number in its class
     * name.
     */
    private ArrayList classNames;
    /**
     * Maps each style string to its class name; classNameFor adds to both collections together, so
     * they always hold the same styles.
     */
    private HashMap classNameByStyle;
    private String classPrefix;
    private String newline;
    private Units units;

    public CssStyleBuilder(String classPrefix, String newline, Units units)
    {
        this.classNames = new ArrayList();
        this.classNameByStyle = new HashMap();
        this.classPrefix = classPrefix;
        this.newline = newline;
        this.units = units;
    }

    /**
     * Family and size are always emitted, and fill only when color is not null; bold, italic and
     * strikeout add their property only when set.
     */
    public String buildTextStyle(FontInfo2 font, Color color)
    {
        StringBuilder css = new StringBuilder();
        appendProperty("font-family", CssValues.family(font.getFamily()), css);
        appendPixelProperty("font-size", font.getSize(), css);
        appendColorProperty("fill", color, css);
        if (font.isBold())
            appendProperty("font-weight", "bold", css);
        if (font.isItalic())
            appendProperty("font-style", "italic", css);
        if (font.isStrikeout())
            appendProperty("text-decoration", "line-through", css);
        css.append(newline);
        return classNameFor(Canvas.build(css));
    }

    /**
     * Opacity is added only for partly transparent colors: alpha 128 gives 128 / 255, about 0.502.
     * Dash style 0 writes cap and join unless omitCapJoin is set; any other dash style writes the
     * dash cap and dash array instead, and never a join.
     */
    public String buildStrokeStyle(StrokePaintItem stroke, boolean omitCapJoin) throws Exception
    {
        StringBuilder css = new StringBuilder();
        appendColorProperty("stroke", stroke.getColor(), css);
        if ((stroke.getColor().getA() & 255) != 255)
            appendPixelProperty("stroke-opacity", (stroke.getColor().getA() & 255) / 255F, css);
        appendPixelProperty("stroke-width", stroke.getWidth(), css);
        if (stroke.getDashStyle() == 0)
        {
            if (!omitCapJoin)
            {
                appendProperty("stroke-linecap", CssValues.cap(stroke.getCap()).toLowerCase(), css);
                appendProperty("stroke-linejoin", units.toJoin(stroke.getJoin()).toLowerCase(), css);
            }
        } else
        {
            appendProperty("stroke-linecap", CssValues.dashCap(stroke.getDashCap()).toLowerCase(), css);
            appendProperty("stroke-dasharray", units.formatDashes(units.toDashArray(stroke)), css);
        }
        css.append(newline);
        return classNameFor(Canvas.build(css));
    }

    // Returns the class name registered for the style, registering a new one on first use.
    private String classNameFor(String style)
    {
        String name = (String)classNameByStyle.get(style);
        if (name != null)
            return name;
        // The index is taken before adding, so the first style gets 0 and the fifth distinct one
        // 4.
        int index = classNames.size();
        ListUtil.add(classNames, style);
        name = (new StringBuilder(String.valueOf(classPrefix))).append(NumberFormatter.format(index)).toString();
        classNameByStyle.put(style, name);
        return name;
    }

    /**
     * Each property starts on its own line, so every built style begins with newline and ends with
     * the one the caller appends.
     */
    private void appendProperty(String name, String value, StringBuilder builder)
    {
        builder.append(newline);
        builder.append(name);
        builder.append(":");
        builder.append(value);
        builder.append(";");
    }

    private void appendPixelProperty(String name, float value, StringBuilder builder)
    {
        // The value is converted by units.toPixels before px is appended.
        String fvalue = units.toPixels(value) + "px";
        appendProperty(name, fvalue, builder);
    }

    private void appendColorProperty(String name, Color color, StringBuilder builder)
    {
        if (color != null)
        {
            String value = CssValues.color(color);
            appendProperty(name, value, builder);
        }
    }

    /**
     * Each rule puts the class selector on one line and the braced style on the next.
     */
    public String buildStylesheet()
    {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < classNames.size(); i++)
        {
            builder.append(newline);
            String style = (String)classNames.get(i);
            builder.append("." + classNameByStyle.get(style));
            builder.append(newline);
            builder.append("{" + style + "}");
            builder.append(newline);
        }

        return Canvas.build(builder);
    }
}
