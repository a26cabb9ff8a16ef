/*
 * Reads and writes a content-part element. The constructor that takes an XmlReader2 fills the
 * fields from attributes and then from child elements. writeElement emits the fields back in a
 * fixed order, skipping bwMode when it holds -1 and any child that is null. The no-argument
 * constructor, the add methods and the setters build the same state by hand. ATTRIBUTE_NAMES
 * serves both reading passes: indexes 0 and 1 are attributes, and 2 to 4 are child elements.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Content part element: p14:bwMode and r:id attributes plus the
 * nvContentPartPr, xfrm and extLst child elements.
 */
public class ContentPart extends TextElementBase
{
    private byte bwMode;
    private String rid;
    private PresentationContentPart nonVisualProps;
    private Transform2D transform;
    private ExtensionSet extensionList;

    /**
     * The case labels in both anonymous handlers depend on this order, so inserting a name shifts
     * every later index.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex
    (
        "p14:bwMode",
        "r:id",

        "nvContentPartPr",
        "xfrm",

        "extLst"
    );

    public ContentPart(final XmlReader2 reader)
    {
        // This must run before the attributes are read, so that bwMode stays -1 when p14:bwMode is
        // absent from the XML.
        reset();

        readAttributes
        (
            reader,
            new AttributeHandler()
            {
                @Override
                public boolean handle(String name, String value)
                {
                    switch (ATTRIBUTE_NAMES.indexOf(name))
                    {
                        case 0:
                            bwMode = PatternTypeConverter.parsePatternType(value);
                            return true;

                        case 1:
                            rid = value;
                            return true;
                    }

                    // Returning false reports the attribute as not handled here.
                    return false;
                }
            }
        );

        readChildren
        (
            reader,
            new NodeFilter2()
            {
                @Override
                public boolean accept(XmlReader2 element)
                {
                    // Matches the child's local name against indexes 2 to 4. A name that maps to
                    // 0, to 1 or to nothing reaches the default and is reported as not accepted.
                    switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                    {
                        case 2:
                            nonVisualProps = new PresentationContentPart(reader);
                            break;

                        case 3:
                            transform = new Transform2D(reader);
                            break;

                        case 4:
                            extensionList = new ExtensionSet(reader);
                            break;

                        default:
                            return false;
                    }

                    return true;
                }
            }
        );
    }

    public ContentPart()
    {
        reset();
    }

    // -1 marks bwMode as not set
    private void reset()
    {
        bwMode = -1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);

        // -1 is the not-set marker from reset, so a part built with the no-argument constructor
        // writes no p14:bwMode.
        if (bwMode != -1)
        {
            writer.writeAttributeUri("p14:bwMode", PatternTypeConverter.formatPatternType(bwMode));
        }

        // The xmlns:r declaration is added only when the writer has no prefix for the
        // relationships namespace, so r:id gets a bound prefix without the namespace being
        // declared twice.
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
        {
            writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        // r:id is written without a null check, unlike bwMode and the child elements.
        writer.writeAttributeUri("r:id", rid);

        // Children are written under the p14 prefix in the order nvContentPartPr, xfrm, extLst,
        // whatever order they were read in.
        if (nonVisualProps != null)
        {
            nonVisualProps.writeElement("p14", writer, "nvContentPartPr");
        }

        if (transform != null)
        {
            transform.writeElement("p14", writer, "xfrm");
        }

        if (extensionList != null)
        {
            extensionList.writeElement("p14", writer, "extLst");
        }

        writer.endElement();
    }

    public final PresentationContentPart addNonVisualProps()
    {
        // Each add method allows one child of its kind. A second call, or a call after that child
        // was read from XML, throws instead of replacing it.
        if (nonVisualProps != null)
        {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <nvContentPartPr> element can be added.");
        }

        nonVisualProps = new PresentationContentPart();

        return nonVisualProps;
    }

    public final Transform2D addTransform()
    {
        if (transform != null)
        {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <xfrm> element can be added.");
        }

        transform = new Transform2D();

        return transform;
    }

    public final byte getBwMode()
    {
        return bwMode;
    }

    public final void setBwMode(byte bwMode)
    {
        this.bwMode = bwMode;
    }

    public final String getRid()
    {
        return rid;
    }

    public final void setRid(String rid)
    {
        this.rid = rid;
    }

    public final PresentationContentPart getNonVisualProps()
    {
        return nonVisualProps;
    }

    public final Transform2D getTransform()
    {
        return transform;
    }
}
