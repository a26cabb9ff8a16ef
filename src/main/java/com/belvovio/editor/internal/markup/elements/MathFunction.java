package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MathFunction extends TextElementBase
{
    private ControlPropertiesElement4 funcProperties;
    private AccentElement functionName;
    private AccentElement expression;

    /**
     * Initializes a new instance of the {@cref MathFunction} class.
     */
    public MathFunction(XmlReader2 reader)
    {
        // writeElement always writes fName and e. This constructor sets them only when the source
        // contains those children.
        readChildren(reader, new TextElementBase.NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 current)
            {
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                        funcProperties = new ControlPropertiesElement4(reader);
                        break;
                    case 1:
                        functionName = new AccentElement(reader);
                        break;
                    case 2:
                        expression = new AccentElement(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }

        });
    }

    /**
     * Initializes a new instance of the {@cref MathFunction} class.
     */
    public MathFunction()
    {
        // fName and e are created up front because writeElement writes them unconditionally.
        // funcPr stays optional and is added through addFuncProperties.
        functionName = new AccentElement();
        expression = new AccentElement();
    }

    /**
     * These are child element names, and their positions give the case numbers in the
     * constructor's switch.
     */
    private static final NameIndex attributeNames = new NameIndex("funcPr", "fName", "e");

    /**
     * Write <c>MathFunction</c> object to XML using the given
     * {@cref OoxmlUriWriter}.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);

        // The output order is funcPr, fName, e; funcPr is left out when null.
        if (funcProperties != null)
            funcProperties.writeElement("m", writer, "funcPr");

        functionName.writeElement("m", writer, "fName");
        expression.writeElement("m", writer, "e");
        writer.writeEndElement();
    }

    /**
     * Adds a function properties object.
     *
     * @return Function properties, which specifies the properties of the function object.
     */
    public final ControlPropertiesElement4 addFuncProperties()
    {
        // Also throws when funcPr was already read from XML.
        if (funcProperties != null)
            throw new Exception("Only one <funcPr> element can be added.");

        funcProperties = new ControlPropertiesElement4();
        return funcProperties;
    }

    /**
     * Gets the function control properties.
     *
     * @return Function properties, which specifies the properties of the function object.
     */
    public final ControlPropertiesElement4 getFuncProperties()
    {
        return this.funcProperties;
    }

    /**
     * Gets a name object.
     *
     * @return Function name, which is the name to be used for this function.
     */
    public final AccentElement getFunctionName()
    {
        return functionName;
    }

    /**
     * Gets an expression object.
     *
     * @return Function argument, which is the contents of this expression.
     */
    public final AccentElement getExpression()
    {
        return expression;
    }
}
