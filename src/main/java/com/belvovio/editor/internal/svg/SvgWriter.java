package com.belvovio.editor.internal.svg;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.bundled.lib.graphics.internal.markup.XmlEscaper;

/**
 * Class for writing SVG document.
 */
public class SvgWriter {
    /**
     * A fixed en-US culture keeps '.' as the decimal separator whatever the default locale is, as
     * SVG numbers require.
     */
    private final CultureInfo2 culture = new CultureInfo2("en-US");
    private final TextBuilder2 buffer;
    /**
     * Stack of started tags; endElement closes the most recent one, so elements must be ended in
     * reverse order of starting.
     */
    private final Stack<String> openTags;

    public SvgWriter(TextBuilder2 buffer) {
        this.buffer = buffer;
        this.openTags = new Stack<String>();
    }

    public SvgWriter(String content) {
        this(new TextBuilder2(content));
    }

    public SvgWriter() {
        this(new TextBuilder2());
    }

    public SvgWriter appendRaw(String content) {
        buffer.append(content);
        return this;
    }

    public SvgWriter appendFormat(String format, Object... args) {
        buffer.appendFormatWith(culture, format, args);
        return this;
    }

    public SvgWriter appendNumber(float number) {
        buffer.append(SingleHelper.toString(number, culture));
        return this;
    }

    /**
     * Only this method escapes XML; appendRaw and appendFormat write values as given.
     */
    public SvgWriter appendText(String text) {
        appendRaw(escape(text));
        return this;
    }

    public SvgWriter newLine() {
        appendRaw("\n");
        return this;
    }

    public SvgWriter indent(int count) {
        for (int i = 0; i < count; i++)
            this.appendRaw("\t");

        return this;
    }

    public SvgWriter space() {
        appendRaw(" ");
        return this;
    }

    /**
     * With allowEmpty true a space is added only when the buffer does not already end in
     * whitespace, and an empty buffer still gets one. With false a space is always added.
     */
    public SvgWriter separator(boolean allowEmpty) {
        if (allowEmpty) {
            if (!needsSeparator())
                space();
        } else
            space();
        return this;
    }

    // True when the buffer already ends with a whitespace character.
    private boolean needsSeparator() {
        if (buffer.getLength()== 0)
            return false;

        char ch = buffer.charAt(buffer.getLength() - 1);
        return CharHelper.isWhiteSpace(ch);
    }

    public String getContent() {
        return buffer.toString();
    }

    public SvgWriter addNumberAttribute(String name, float value) {
        separator(true);
        appendFormat("{0}=\"{1}\"", name, value);
        return this;
    }

    public void addAttribute(String name, String value) {
        separator(true);
        appendFormat("{0}=\"{1}\"", name, value);
    }

    public SvgWriter addTransform(Matrix2 m) {
        separator(true);
        // Arguments follow SVG matrix order a b c d e f.
        appendFormat("transform=\"matrix({0} {1} {2} {3} {4} {5})\"",
                m.getM11(), m.getM12(), m.getM21(), m.getM22(), m.getOffsetX(), m.getOffsetY());
        return this;
    }

    /**
     * Writes only red, green and blue; alpha is dropped.
     */
    public SvgWriter addColor(Color2 color) {
        appendFormat("#{0}{1}{2}",
                NumberFormatter.toHex(color.getRed()),
                NumberFormatter.toHex(color.getGreen()),
                NumberFormatter.toHex(color.getBlue()));
        return this;
    }

    public SvgWriter closeStartTag() {
        appendRaw(">");
        return this;
    }

    public SvgWriter endElement() {
        writeEndTag();
        return this;
    }

    private void startElement(String tag) {
        openTags.push(tag);
        // The start tag is left open so attributes can follow until closeStartTag writes '>'.
        appendFormat("<{0}", tag);
    }

    private void writeEndTag() {
        String tag = openTags.pop();
        appendFormat("</{0}>", tag);
    }

    public SvgWriter startGroup() {
        startElement("g");
        return this;
    }

    public SvgWriter startText() {
        startElement("text");
        return this;
    }

    public StyleWriter startStyle() {
        return new StyleWriter(this).beginStyle();
    }

    public SvgWriter moveTo(PointF2 point) {
        appendFormat("M{0} {1}", point.getX(), point.getY());
        return this;
    }

    public SvgWriter lineTo(PointF2 point) {
        appendFormat("L{0} {1}", point.getX(), point.getY());
        return this;
    }

    public SvgWriter curveTo(PointF2 startPoint, PointF2 bezier1, PointF2 bezier2, PointF2 endPoint, boolean continuePath) {
        // Without continuation, starts a new subpath at startPoint; otherwise startPoint is
        // ignored and the curve continues from the current point.
        if (!continuePath)
            moveTo(startPoint);

        appendFormat("C {0} {1} {2} {3} {4} {5}",
                bezier1.getX(), bezier1.getY(),
                bezier2.getX(), bezier2.getY(),
                endPoint.getX(), endPoint.getY());

        return this;
    }

    @Override
    public String toString() {
        return getContent();
    }

    public static String escape(String value) {
        return XmlEscaper.escape(value, true);
    }

}
