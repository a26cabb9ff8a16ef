package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.markup.MathLimitElement;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Math argument (m:e, m:num, m:den, m:sub, m:sup, m:deg, m:lim, m:fName): optional argPr, the math
 * elements in document order, each kept with its element name, and an optional ctrlPr. All are
 * written with the "m" prefix in the order argPr, elements, ctrlPr.
 */
public class AccentElement extends TextElementBase
{
    private ArgumentSizeElement argumentSize;
    private List<NamedObject> elements;
    private RunElement controlProperties;

    /**
     * The math elements an argument or an oMath may hold, in the order of MathElementConverter's
     * table; "argPr" and "ctrlPr" come after them.
     */
    static final NameIndex MATH_ELEMENT_NAMES = new NameIndex(
            "r", "f", "d", "sSub", "sSup", "sSubSup", "sPre", "rad", "eqArr", "func", "nary",
            "limLow", "limUpp", "acc", "bar", "box", "groupChr", "borderBox", "m", "argPr", "ctrlPr"
    );

    public AccentElement(final XmlReader2 reader)
    {
        initElements();
        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                String name = reader.getLocalName();
                switch (MATH_ELEMENT_NAMES.indexOf(name))
                {
                    case 19:
                        argumentSize = new ArgumentSizeElement(reader);
                        return true;
                    case 20:
                        controlProperties = new RunElement(reader);
                        return true;
                }
                TextElementBase element = readMathElement(name, reader);
                if (element == null)
                    return false;
                elements.addItem(new NamedObject(name, element));
                return true;
            }
        });
    }

    public AccentElement()
    {
        initElements();
    }

    private void initElements()
    {
        elements = new List<NamedObject>();
    }

    /**
     * Reads the math element the reader stands on, or returns null when the name is none of the
     * math elements (the caller then leaves it to readChildren).
     */
    static TextElementBase readMathElement(String name, XmlReader2 reader)
    {
        switch (MATH_ELEMENT_NAMES.indexOf(name))
        {
            case 0: return new RunContent(reader);
            case 1: return new FractionElement(reader);
            case 2: return new MathDelimiter(reader);
            case 3: return new MathSubscriptElement(reader);
            case 4: return new MathSuperscript(reader);
            case 5: return new MathSubSupNode(reader);
            case 6: return new MathSubSuperscript(reader);
            case 7: return new MathRadical(reader);
            case 8: return new EquationArray(reader);
            case 9: return new MathFunction(reader);
            case 10: return new NaryOperator(reader);
            case 11: return new LimitFunction(reader);
            case 12: return new MathLimitElement(reader);
            case 13: return new MathAccent(reader);
            case 14: return new MathBar(reader);
            case 15: return new MathBoxNode(reader);
            case 16: return new GroupCharacter(reader);
            case 17: return new MathBorderBox(reader);
            case 18: return new MathElement3(reader);
            default: return null;
        }
    }

    /**
     * Writes each element under its own name with the "m" prefix.
     */
    static void writeMathElements(List<NamedObject> elements, OoxmlUriWriter writer)
    {
        for (NamedObject item : elements)
        {
            ((TextElementBase) item.getValue()).writeElement("m", writer, item.getName());
        }
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);

        if (argumentSize != null)
            argumentSize.writeElement("m", writer, "argPr");

        writeMathElements(elements, writer);

        if (controlProperties != null)
            controlProperties.writeElement("m", writer, "ctrlPr");

        writer.writeEndElement();
    }

    /**
     * The elements list itself, so callers iterate it in document order.
     */
    public final List<NamedObject> getElements()
    {
        return elements;
    }

    public final void addElement(NamedObject element)
    {
        elements.addItem(element);
    }

    public final ArgumentSizeElement getArgumentSize()
    {
        return argumentSize;
    }

    public final void setArgumentSize(ArgumentSizeElement value)
    {
        argumentSize = value;
    }

    public final RunElement getControlProperties()
    {
        return controlProperties;
    }

    /**
     * Throws if ctrlPr already exists, including one read from the input.
     */
    public final RunElement addControlProperties()
    {
        if (controlProperties != null)
            throw new Exception("Only one <ctrlPr> element can be added.");
        controlProperties = new RunElement();
        return controlProperties;
    }
}
