/*
 * Models a math expression with optional formatting and three arguments: base, subscript and
 * superscript. The reader constructor keeps the sSubSupPr, e, sub and sup children as it meets
 * them. writeElement always writes them in the fixed order properties, e, sub, sup under the "m"
 * prefix, whatever order they were read in.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * A mathematical expression that contains a base, a subscript and a
 * superscript.
 */
public class MathSubSupNode
    extends TextElementBase
{
    /**
     * Optional formatting; written only when non-null and replaceable through setProperties.
     */
    private MathControlContainer properties; // Formatting
    private AccentElement baseElement; // Base
    private AccentElement subscript; // Subscript
    private AccentElement superscript; // Superscript

    // OOXML tags names
    private final static NameIndex tagNames = new NameIndex("sSubSupPr", // properties
                                                                                                        "e", // base
                                                                                                        "sub", // sub
                                                                                                        "sup" // sup
                                            );

    public MathSubSupNode(XmlReader2 reader)
    {
        super();

        // Each known child is read into its field and the filter returns true; other names return
        // false and are not kept.
        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                // A repeated child name overwrites the earlier field, so the last one in the input
                // wins.
                switch (tagNames.indexOf(reader.getLocalName()))
                {
                    case 0: // sSubSupPr
                        properties = new MathControlContainer(reader);
                        break;

                    case 1: // e
                        baseElement = new AccentElement(reader);
                        break;

                    case 2: // sub
                        subscript = new AccentElement(reader);
                        break;

                    case 3: // sup
                        superscript = new AccentElement(reader);
                        break;

                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public MathSubSupNode()
    {
        super();
        // All three arguments are created empty so writeElement can write each without a null
        // check.
        this.baseElement = new AccentElement();
        this.subscript = new AccentElement();
        this.superscript = new AccentElement();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        // Opens the element with the caller's prefix and local name; the children below always use
        // "m".
        writer.writeAttributeValue(prefix, localName, null);
        if (properties != null)
        {
            properties.writeElement("m", writer, "sSubSupPr");
        }
        // Needs baseElement, subscript and superscript to be non-null; the reader constructor sets
        // each only when its child element was present.
        baseElement.writeElement("m", writer, "e");
        subscript.writeElement("m", writer, "sub");
        superscript.writeElement("m", writer, "sup");
        writer.writeEndElement();
    }

    public final void setProperties(MathControlContainer value)
    {
        // Accepts null, which makes writeElement leave out sSubSupPr.
        this.properties = value;
    }

    /** Formatting */
    public final MathControlContainer getProperties()
    {
        return properties;
    }

    /**
     * Base
     */
    public final AccentElement getBaseElement()
    {
        return baseElement;
    }

    /** Subscript */
    public final AccentElement getSubscript()
    {
        return subscript;
    }

    /** Superscript */
    public final AccentElement getSuperscript()
    {
        return superscript;
    }
}
