/*
 * Appends SVG markup to a text builder through chainable calls, formatting numbers with a fixed
 * en-US culture so the output does not depend on the machine's locale. openTag pushes each element
 * name onto a stack and closeElement pops it, so every begin call needs a matching closeElement,
 * in reverse order. Attribute, transform and style writers add a leading space only when the text
 * does not already end in whitespace, while path commands, colours and escaped text are appended
 * as they are. getText and toString return everything written so far.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg2;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.NumberFormatUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.CssNodeStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.bundled.lib.graphics.internal.markup.XmlEscaper;

public class SvgWriter {
    private final TextBuilder2 writer;
    /**
     * One fixed culture is used for every formatted value, which keeps decimal points as periods.
     */
    private final CultureInfo2 locale = new CultureInfo2("en-US");
    /**
     * Holds the names of open tags; the top entry is the tag that closeTag writes.
     */
    private final CssNodeStack<String> tagStack;

    public SvgWriter(TextBuilder2 writer) {
        this.writer = writer;
        this.tagStack = new CssNodeStack<String>();
    }

    public SvgWriter(String value) {
        this(new TextBuilder2(value));
    }

    public SvgWriter() {
        this(new TextBuilder2());
    }

    public SvgWriter write(String value) {
        writer.append(value);
        return this;
    }

    public SvgWriter writeFormatted(String value, Object... values) {
        writer.appendFormatWith(locale, value, values);
        return this;
    }

    public SvgWriter writeFloat(float value) {
        writer.append(FloatHelper.format(value, locale));
        return this;
    }

    public SvgWriter writeEscaped(String value) {
        write(escape(value));
        return this;
    }

    public SvgWriter newLine() {
        write("\n");
        return this;
    }

    public SvgWriter indent(int indent) {
        for (int i = 0; i < indent; i++) {
            write("\t");
        }

        return this;
    }

    public SvgWriter space() {
        write(" ");
        return this;
    }

    public SvgWriter spaceIf(boolean when) {
        // With true, a space is written only if the text does not already end in whitespace; with
        // false, a space is always written.
        if (when) {
            if (!lastCharIsSpace()) {
                space();
            }
        } else {
            space();
        }

        return this;
    }

    private boolean lastCharIsSpace() {
        // An empty buffer counts as not ending in whitespace, so spaceIf(true) on empty output
        // writes a leading space.
        if (writer.length() == 0) return false;
        return Char2.isWhiteSpace(writer.charAt(writer.length() - 1));
    }

    public String getText() {
        return writer.toString();
    }

    public SvgWriter writeAttribute(String name, float value) {
        spaceIf(true);
        // The float goes through the culture-aware formatter, so width 2.5 comes out as
        // width="2.5".
        return writeFormatted("{0}=\"{1}\"", name, value);
    }

    /**
     * Unlike the float overload, this one returns nothing, so it ends a call chain.
     */
    public void writeAttribute(String name, String value) {
        spaceIf(true);
        writeFormatted("{0}=\"{1}\"", name, value);
    }

    public SvgWriter writeTransform(Matrix2 matrix) {
        spaceIf(true);
        // Arguments are written in the order m11, m12, m21, m22, offsetX, offsetY, which is the a
        // to f order of the SVG matrix() function.
        return writeFormatted("transform=\"matrix({0} {1} {2} {3} {4} {5})\"", matrix.getM11(), matrix.getM12(), matrix.getM21(), matrix.getM22(), matrix.getOffsetX(), matrix.getOffsetY());
    }

    public SvgWriter writeColor(DrawingColor color) {
        // Each channel is formatted by formatIntHex2Upper and the three results are joined after a
        // hash sign.
        return writeFormatted("#{0}{1}{2}", NumberFormatUtil.formatIntHex2Upper(color.getRed()), NumberFormatUtil.formatIntHex2Upper(color.getGreen()), NumberFormatUtil.formatIntHex2Upper(color.getBlue()));
    }

    public SvgWriter closeStartTag() {
        // Ends the opening tag written by beginGroup or beginText once its attributes are written;
        // nothing checks that a tag is open.
        return write(">");
    }

    public SvgWriter closeElement() {
        closeTag();
        return this;
    }

    private void openTag(String tag) {
        tagStack.push(tag);
        // The tag is written without its closing bracket so that attributes can follow before
        // closeStartTag.
        writeFormatted("<{0}", tag);
    }

    private void closeTag() {
        // Pops the tag opened most recently, so nested groups close innermost first.
        String tag = tagStack.pop();
        writeFormatted("</{0}>", tag);
    }

    public SvgWriter beginGroup() {
        openTag("g");
        return this;
    }

    public SvgWriter beginText() {
        openTag("text");
        return this;
    }

    public SvgStyleWriter beginStyle() {
        // The style writer comes back already past its opening quote, and its closeStyle hands
        // control back to this writer.
        return new SvgStyleWriter(this).openStyle();
    }

    public SvgWriter moveTo(PointF2 point) {
        writeFormatted("M{0} {1}", point.getX(), point.getY());
        return this;
    }

    public SvgWriter lineTo(PointF2 point) {
        writeFormatted("L{0} {1}", point.getX(), point.getY());
        return this;
    }

    public SvgWriter curveTo(PointF2 start, PointF2 controlPoint1, PointF2 controlPoint2, PointF2 end, boolean skipInitialMove) {
        // When skipInitialMove is set, consecutive curves continue from the current point without
        // a new M command.
        if (!skipInitialMove) {
            moveTo(start);
        }

        // Only the two control points and the end point follow C; start is used only for the
        // optional move.
        writeFormatted("C {0} {1} {2} {3} {4} {5}", controlPoint1.getX(), controlPoint1.getY(), controlPoint2.getX(), controlPoint2.getY(), end.getX(), end.getY());
        return this;
    }

    @Override
    public String toString() {
        return getText();
    }

    public static String escape(String value) {
        return XmlEscaper.escape(value, true);
    }
}
