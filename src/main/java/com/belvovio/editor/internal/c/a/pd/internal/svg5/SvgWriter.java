package com.belvovio.editor.internal.c.a.pd.internal.svg5;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.format.ValueFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

/**
 * Builds SVG markup as text, and methods return this for chaining. Formatted numbers go through
 * the en-US culture, so the decimal separator is '.'.
 */
public class SvgWriter
{
    private ManagedStringBuilder output;
    private ObjectStack<String> openTags;
    private CultureInfo2 culture = new CultureInfo2("en-US");

    public SvgWriter(ManagedStringBuilder output)
    {
        this.output = output;
        openTags = new ObjectStack<String>();
    }

    public SvgWriter(String text)
    {
        this(new ManagedStringBuilder(text));
    }

    public SvgWriter()
    {
        this(new ManagedStringBuilder());
    }

    public SvgWriter write(String data)
    {
        output.append(data);
        return this;
    }

    public SvgWriter writeFormat(String format, Object...args)
    {
        output.appendFormat(culture, format, args);
        return this;
    }

    public SvgWriter writeNumber(float value)
    {
        // format using the en-US culture
        output.append(Single.toText(value, culture));
        return this;
    }

    public SvgWriter writeEscaped(String escaped)
    {
        write(SvgWriter.escape(escaped));
        return this;
    }

    private static String escape(String value)
    {
        // "&" must be replaced first. Done later, it would turn the "&" of "&lt;" into "&amp;lt;".
        // For example, a<b&c becomes a&lt;b&amp;c.
        return value.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    public SvgWriter writeNewLine()
    {
        write("\n");
        return this;
    }

    public SvgWriter indent(int level)
    {
        // A level of 0 or less writes nothing.
        for (int i = 0; i < level; i++)
            write("\t");
        return this;
    }

    public SvgWriter writeSpace()
    {
        write(" ");
        return this;
    }

    /**
     * With optional true, a space is written only when needed. An empty buffer counts as not
     * ending in whitespace, so the first call still writes one.
     */
    public SvgWriter separate(boolean optional)
    {
        if (optional)
        {
            if (!endsWithWhitespace())
                writeSpace();
        }
        else
            writeSpace();

        return this;
    }

    private boolean endsWithWhitespace()
    {
        if (output.getLength() == 0)
            return false;

        return CharHelper.isWhiteSpace(output.charAt(output.getLength() - 1));
    }

    public String getText()
    {
        return output.toString();
    }

    public SvgWriter writeFloatAttribute(String name, float value)
    {
        separate(true);
        // For example, name "x" and value 1.5 give x="1.5", preceded by a space when needed.
        writeFormat("{0}=\"{1}\"", name, value);
        return this;
    }

    public SvgWriter writeAttribute(String name, String value)
    {
        separate(true);
        writeFormat("{0}=\"{1}\"", name, value);
        return this;
    }

    public SvgWriter writeTransform(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 value)
    {
        separate(true);
        // The argument order follows SVG matrix(a b c d e f): M11, M12, M21, M22, then the two
        // offsets.
        writeFormat("transform=\"matrix({0} {1} {2} {3} {4} {5})\"",
                value.getM11(),
                value.getM12(),
                value.getM21(),
                value.getM22(),
                value.getOffsetX(),
                value.getOffsetY());
        return this;
    }

    public SvgWriter writeColor(Color2 value)
    {
    	// Each channel is written as upper-case hex, and alpha is not written. For example, R=255,
    	// G=0, B=128 gives #FF0080.
    	writeFormat("#{0}{1}{2}", ValueFormatter.formatIntHex2Upper(value.getR()),
                ValueFormatter.formatIntHex2Upper(value.getG()),
                ValueFormatter.formatIntHex2Upper(value.getB()));
        return this;
    }

    public SvgWriter closeStartTag()
    {
        write(">");
        return this;
    }

    public SvgWriter endElement()
    {
        writeEndTag();
        return this;
    }

    public SvgWriter openGroup()
    {
        startElement("g");
        return this;
    }

    public SvgWriter openText()
    {
        startElement("text");
        return this;
    }

    public StyleBuilder openStyle()
    {
        return new StyleBuilder(this).beginStyle();
    }

    public SvgWriter moveTo(com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 value)
    {
        // No separator is written before a path command; the command letters delimit them, as in
        // M0 0L10 5.
        writeFormat("M{0} {1}", value.getX(), value.getY());
        return this;
    }

    public SvgWriter lineTo(com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 value)
    {
        writeFormat("L{0} {1}", value.getX(), value.getY());
        return this;
    }

    public SvgWriter curveTo(com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 start, com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 control1,
                               com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 control2,
                               com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 end,
                               boolean isClosed)
    {
        // A move to the start point is written only for an open curve. Otherwise the curve
        // continues from the current point.
        if (!isClosed)
            moveTo(start);

        writeFormat("C {0} {1} {2} {3} {4} {5}",
                control1.getX(),
                control1.getY(),
                control2.getX(),
                control2.getY(),
                end.getX(),
                end.getY());

        return this;
    }

    public void startElement(String tag)
    {
        // The tag is pushed so that endElement can write the matching close tag.
        openTags.push(tag);

        writeFormat("<{0}", tag);
    }

    private void writeEndTag()
    {
        String tag = openTags.peek();
        writeFormat("</{0}>", tag);
    }

    @Override
    public String toString()
    {
        return getText();
    }
}
