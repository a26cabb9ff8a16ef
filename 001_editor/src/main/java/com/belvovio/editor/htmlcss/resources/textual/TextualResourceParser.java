/*
 * Builds an ITextResource from a string or from a seekable stream, picking XmlText or CssText by
 * the requested TextType. Both overloads check the name first and then the content. For XML they
 * first try to load the content with ak. If that load throws a, the exception is swallowed and the
 * content comes back as CssText, so an XML request never fails on bad markup. Any type other than
 * XML or CSS ends in com.belvovio.editor.a.a.p.
 */
package com.belvovio.editor.htmlcss.resources.textual;

import com.belvovio.editor.a.a.c_2;
import com.belvovio.editor.a.a.d_2;
import com.belvovio.editor.a.a.j.a;
import com.belvovio.editor.htmlcss.d.o;
import com.belvovio.editor.internal.c.a.ms.a.ab;
import com.belvovio.editor.internal.c.a.ms.a.e.m;
import com.belvovio.editor.internal.c.a.ms.a.j.p;
import com.belvovio.editor.internal.c.a.ms.a.l.ak;

public class TextualResourceParser
{
    static ITextResource parse(String value, String name, TextType type)
    {
        if (o.fS(name))
            throw new c_2(ab.format("{0} cannot be NULL, empty or whitespaces", "Name of the resource"), "name");

        if (o.fS(value))
            throw new c_2(ab.format("{0} cannot be NULL, empty or whitespaces", "Textual content"), "textContent");

        if (TextType.op_Equality(type, TextType.getXml()))
        {
            ak reader = new ak();
            try
            {
                reader.loadXml(value);
                // XmlText always gets p.csJ() as its encoding.
                return new XmlText(name, value, p.csJ());
            }
            catch (a ex)
            {
                //not an XML
            }
            // Reached only when loadXml threw a: the text is kept and handed back as CSS.
            return new CssText(name, value, p.csJ());
        }

        if (TextType.op_Equality(type, TextType.getCss()))
            return new CssText(name, value, p.csJ());

        throw new com.belvovio.editor.a.a.p("Only CSS and XML resources are supported");
    }

    public static ITextResource parse(m data, String name, p encoding, TextType type)
    {
        if (o.fS(name))
            throw new c_2(ab.format("{0} cannot be NULL, empty or whitespaces", "Name of the resource"), "name");

        if (data == null)
            throw new d_2("binaryContent");
        
        if (data.canRead() == false)
            throw new c_2("Stream should be readable", "binaryContent");

        if (data.canSeek() == false)
            throw new c_2("Stream should be seekable", "binaryContent");

        // An empty stream gives null rather than an exception.
        if (data.getLength() < 1)
            return null;

        // At least two bytes must remain from the current position. With length 10, position 8
        // passes and 9 throws. A one-byte stream always throws, since 0 >= 0.
        if (data.getPosition() >= data.getLength() - 1)
            throw new c_2("Stream position points to the last byte", "binaryContent");

        // Saved before ak reads the stream, so the XML branch can rewind to it.
        long position = data.getPosition();
        if (TextType.op_Equality(type, TextType.getXml()))
        {
            ak reader = new ak();
            try
            {
                reader.f(data);
                // Rewinds so XmlText starts where the caller left the stream, not where reader.f
                // stopped reading.
                data.setPosition(position);
                // The encoding argument is ignored here; only CssText receives it.
                return new XmlText(name, data, p.csJ());
            }
            catch (a ex)
            {
                // NOP, not an XML
            }
            return new CssText(name, data, encoding);
        }

        if (TextType.op_Equality(type, TextType.getCss()))
            return new CssText(name, data, encoding);

        throw new com.belvovio.editor.a.a.p("Only CSS and XML resources are supported");
    }
}
