/*
 * Holds up to two optional children of a math element, a degHide value and a ctrlPr run. They are
 * read by local name and written back under the "m" prefix, degHide first. No attributes are read
 * or written, and the no-argument constructor leaves both children null.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class MathDegree extends TextElementBase
{
    private MathValue5 degree;
    private RunElement ctrlPr;

    private static final NameIndex elementNames = new NameIndex("degHide", "ctrlPr");

    public MathDegree(XmlReader2 reader)
    {
        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 current)
            {
                // An unknown child returns false and is left to readChildren; if a known child
                // appears twice, the later one replaces the earlier one.
                switch (elementNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                        degree = new MathValue5(reader);
                        break;

                    case 1:
                        ctrlPr = new RunElement(reader);
                        break;

                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public MathDegree()
    {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(prefix, name, null);

        // Each child is written only when present, so a new instance writes an empty element.
        if (degree != null)
            degree.writeElement("m", writer, "degHide");

        if (ctrlPr != null)
            ctrlPr.writeElement("m", writer, "ctrlPr");

        writer.writeEndElement();
    }

    public final MathValue5 getDegree()
    {
        return degree;
    }

    /**
     * Replaces the degree without a check, unlike addCtrlPr, which refuses a second child.
     */
    public final void setDegree(MathValue5 value)
    {
        degree = value;
    }

    public final RunElement getCtrlPr()
    {
        return ctrlPr;
    }

    /**
     * Throws if a ctrlPr is already set, whether read or added; otherwise it returns the new empty
     * run.
     */
    public final RunElement addCtrlPr()
    {
        if (ctrlPr != null)
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <ctrlPr> element can be added.");

        ctrlPr = new RunElement();
        return ctrlPr;
    }
}
