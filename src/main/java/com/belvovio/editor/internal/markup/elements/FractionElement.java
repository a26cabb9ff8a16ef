/*
 * Holds a fraction as optional properties plus a numerator and a denominator, read from the child
 * elements fPr, num and den. They are written back in that fixed order under the m prefix. The
 * default constructor creates empty num and den, while fPr stays null and is written only once
 * set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FractionElement extends TextElementBase
{
    private MathElement fPr;
    private AccentElement num;
    private AccentElement den;

    private static final NameIndex ELEMENT_NAMES = new NameIndex(
            "fPr", "num", "den"
    );

    public FractionElement(final XmlReader2 reader)
    {
        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 childReader)
            {
                // A repeated child replaces the earlier one, since each case simply reassigns its
                // field.
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        fPr = new MathElement(reader);
                        return true;
                    case 1:
                        num = new AccentElement(reader);
                        return true;
                    case 2:
                        den = new AccentElement(reader);
                        return true;
                }
                return false;
            }
        });
    }

    public FractionElement()
    {
        // writeElement calls num and den without null checks, so both must exist; the reading
        // constructor leaves either one null if its child is missing.
        num = new AccentElement();
        den = new AccentElement();
    }

    @Override
    public void writeElement(String namespaceUri, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(namespaceUri, localName, null);

        if (fPr != null)
            fPr.writeElement("m", writer, "fPr");

        num.writeElement("m", writer, "num");
        den.writeElement("m", writer, "den");

        writer.writeEndElement();
    }

    public final void setFPr(MathElement value)
    {
        this.fPr = value;
    }

    public final MathElement getFPr()
    {
        return fPr;
    }

    public final AccentElement getNum()
    {
        return num;
    }

    public final AccentElement getDen()
    {
        return den;
    }
}
