/*
 * Holds an upper-limit math construct as up to three parts and writes them back out. The reading
 * constructor fills the parts from the reader's children. The empty constructor makes e and lim
 * for code that builds one, and createProperties adds limUppPr at most once. writeElement then
 * emits whatever is present.
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.markup.elements.AccentElement;
import com.belvovio.editor.internal.markup.elements.CtrlPropContainer;
import com.belvovio.editor.internal.markup.elements.TextElementBase;

/**
 * Upper limit (m:limUpp): optional limUppPr, then the base e and the limit lim, written with the
 * "m" prefix in that order (the counterpart of LimitFunction's limLow).
 */
public class MathLimitElement extends TextElementBase
{
    private CtrlPropContainer properties;
    private AccentElement baseElement;
    private AccentElement limitElement;

    /**
     * Index order matters: the switch below maps 0, 1 and 2 to limUppPr, e and lim, and any other
     * result goes to the default case, which returns false.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex("limUppPr", "e", "lim");

    public MathLimitElement(final XmlReader2 reader)
    {
        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                // The name comes from the captured reader. A repeated child overwrites the part
                // read before it, and a child that never appears leaves its field null.
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        properties = new CtrlPropContainer(reader);
                        return true;
                    case 1:
                        baseElement = new AccentElement(reader);
                        return true;
                    case 2:
                        limitElement = new AccentElement(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * e and lim are created here because writeElement writes them without a null check.
     */
    public MathLimitElement()
    {
        baseElement = new AccentElement();
        limitElement = new AccentElement();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        // The parts follow in the fixed order limUppPr, e, lim, whatever order they were read in,
        // and limUppPr is skipped when absent.
        writer.writeAttributeValue(prefix, localName, null);
        if (properties != null)
            properties.writeElement("m", writer, "limUppPr");
        baseElement.writeElement("m", writer, "e");
        limitElement.writeElement("m", writer, "lim");
        writer.writeEndElement();
    }

    /**
     * Throws if limUppPr already exists, including one read from the input.
     */
    public final CtrlPropContainer createProperties()
    {
        if (properties != null)
            throw new Exception("Only one <limUppPr> element can be added.");
        properties = new CtrlPropContainer();
        return properties;
    }

    public final CtrlPropContainer getProperties()
    {
        return properties;
    }

    /**
     * Null on a read instance whose input had no e child; getLimitElement behaves the same way for
     * lim.
     */
    public final AccentElement getBaseElement()
    {
        return baseElement;
    }

    public final AccentElement getLimitElement()
    {
        return limitElement;
    }
}
