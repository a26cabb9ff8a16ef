/*
 * Reads an element's two size attributes and its child elements, and writes them back. Attributes
 * are parsed through readAttributes. A manual read loop then walks the children: a control child
 * becomes controlPr, and any other child element becomes anchorInfo. writeElement omits size
 * attributes that still hold their default and writes anchorInfo before controlPr.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element with original size attributes, an optional control child
 * and one further child element.
 */
public class FormControlProperties3 extends TextElementBase
{
    /**
     * Both size fields start at 0xFFFFFFFFL, which writeElement treats as unset and does not
     * write.
     */
    private long dxaOrig;
    private long dyaOrig;
    private HeaderFooterElement anchorInfo;
    private ShapeLink controlPr;

    private static final NameIndex childNames = new NameIndex(
        "w_DxaOrig", "w_DyaOrig", "control"
    );

    /*=================================== Constructors ====================================*/

    /**
     * Initializes an object using an XML reader.
     */
    
    public FormControlProperties3(XmlReader2 reader)
    {
        initDefaults();

        // attributes
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                // Only the first two childNames entries are handled as attributes. An attribute
                // matching anything else returns false and sets nothing.
                switch (childNames.indexOf(name))
                {
                    case 0:
                        dxaOrig = parseUnsignedLong(value);
                        return true;

                    case 1:
                        dyaOrig = parseUnsignedLong(value);
                        return true;

                    default:
                        return false;
                }
            }
        });
        // For a self-closing element the attributes are all there is, so both child fields stay
        // null.
        if (reader.isEmptyElement())
        {
            return ;
        }

        // elements
        String elementName = reader.getName();
        int skipRead = 0;
        // The loop calls reader.read() unless the previous pass set skipRead and the reader is not
        // at end of file. In that case the current node is examined again without advancing.
        while ((skipRead != 0) && !reader.isEof() || reader.read())
        {
            skipRead = 0;

            // node type 1 is an element start, 15 an element end
            if (reader.getNodeType() == 1)
            {
                String localName = reader.getName();

                switch (childNames.indexOf(localName))
                {
                    case 2:
                        controlPr = new ShapeLink(reader);
                        break;

                    default:
                        // Any child name other than control lands here, so with several such
                        // children only the last one parsed stays in anchorInfo. skipRead then
                        // stops the next pass from calling read() before looking at the reader's
                        // current node.
                        anchorInfo = new HeaderFooterElement(reader);
                        skipRead = 1;
                        break;
                }
            }
            else if ((reader.getNodeType() == 15)
                && StringHelper.areEqual(reader.getName(), elementName))
            {
                break;
            }
        }
    }

    /**
     * Initializes a new empty object.
     */
    public FormControlProperties3()
    {
        initDefaults();
    }

    private void initDefaults()
    {
        dxaOrig = 0xFFFFFFFFL;
        dyaOrig = 0xFFFFFFFFL;
    }

    /*================================== Public methods ===================================*/

    /**
     * Writes the element to the writer.
     *
     * @param prefix Namespace prefix.
     * @param writer Destination writer.
     * @param name   Element name.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        // tag name
        writer.writeAttributeValue(prefix, name, null);
        // attributes
        if ((dxaOrig & 0xFFFFFFFFL) != 0xFFFFFFFFL)
        {
            // With dxaOrig = 1440 the attribute is written as 1440; with the default it is left
            // out. Only the low 32 bits are compared.
            writer.writeAttributeUri("w:dxaOrig", XmlConvert.toXmlString(dxaOrig));
        }
        if ((dyaOrig & 0xFFFFFFFFL) != 0xFFFFFFFFL)
        {
            writer.writeAttributeUri("w:dyaOrig", XmlConvert.toXmlString(dyaOrig));
        }
        // elements
        if (anchorInfo != null)
        {
            // anchorInfo is passed an empty prefix and name, unlike controlPr, which gets the w
            // prefix and the name control.
            anchorInfo.writeElement("", writer, "");
        }
        if (controlPr != null)
        {
            controlPr.writeElement("w", writer, "control");
        }
        // end tag
        writer.writeEndElement();
    }
}
