/*
 * Holds the attributes and child content of an ODF drawing-object properties element, and writes
 * them back as markup. The object is either parsed from an XmlReader2 or started empty with
 * defaults. The reading constructor passes attributes to a handler that stores the recognised ones
 * in fields. It then walks child elements, gathering creator, date and date-string text and
 * collecting p and list children in document order. Unset values are marked by sentinels set in
 * initDefaults, and writeElement emits only values that differ from them. One shared name table
 * gives the case numbers used by both attribute and child switches, in reading and in writing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 ODF
 <p>Represents graphic formatting of ODF drawing object.</p>
 */
public class OdfDrawProperties extends TextElementBase
{
    /**
     * -1 marks the flag as unset; any other value comes from parseBoolean. On writing, only 1
     * gives "true" and every other non-sentinel value gives "false".
     */
    private byte display;
    private String captionPointX;
    private String captionPointY;
    private String cornerRadius;
    private String svgX;
    private String svgY;
    private String svgWidth;
    private String svgHeight;
    /**
     * An unsigned value held in a long. 4294967295 (0xFFFFFFFF, the largest unsigned 32-bit value)
     * marks it as unset.
     */
    private long zIndex;
    private String drawId;
    private String layer;
    private String styleName;
    private String classNames;
    private String presentationStyleName;
    private String presentationClassNames;
    private String transform;
    private String drawName;
    private String endCellAddress;
    private String endX;
    private String endY;
    private byte tableBackground;
    /**
     * 0 marks the anchor type as unset, so writeElement omits text:anchor-type for it.
     */
    private int anchorType;
    private long anchorPageNumber;
    private String textStyleName;
    private String creator;
    private String date;
    private String dateString;
    /**
     * Holds p and list children in the order they were read, each tagged with its element name so
     * writeElement can cast the value back to its type.
     */
    private List<NamedObject> children;

    /**
     * Entries 0 to 23 are attribute names and entries 24 to 28 are child element names; the case
     * numbers in every switch follow these positions, so inserting or reordering a name shifts all
     * later cases.
     */
    private static final NameIndex attributeNames = new NameIndex("office:display", "draw:caption-point-x", "draw:caption-point-y", "draw:corner-radius", "svg:x", "svg:y", "svg:width", "svg:height", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:text-style-name", "creator", "date", "date-string", "p", "list");

    /**
     Reads markup from XmlReader2.
     @param xmlReader Xml reader.
     */
    public OdfDrawProperties(XmlReader2 xmlReader)
    {
        // Must run first so the children list exists before list or p children are added, and so
        // attributes that are absent keep their unset sentinels.
        initDefaults();

        // Returns true only for the recognised attribute names at positions 0 to 23; any other
        // attribute name, including the child names at 24 to 28, falls through to return false.
        readAttributes(xmlReader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch(attributeNames.indexOf(name))
                {
                    case 0:
                        display = TextElementBase.parseBoolean(value);
                        return true;

                    case 1:
                        captionPointX = value;
                        return true;

                    case 2:
                        captionPointY = value;
                        return true;

                    case 3:
                        cornerRadius = value;
                        return true;

                    case 4:
                        svgX = value;
                        return true;

                    case 5:
                        svgY = value;
                        return true;

                    case 6:
                        svgWidth = value;
                        return true;

                    case 7:
                        svgHeight = value;
                        return true;

                    case 8:
                        // A parsed value of 4294967295 equals the unset sentinel, so it is
                        // indistinguishable from an absent attribute and is not written back.
                        zIndex = TextElementBase.parseUnsignedLong(value);
                        return true;

                    case 9:
                        drawId = value;
                        return true;

                    case 10:
                        layer = value;
                        return true;

                    case 11:
                        styleName = value;
                        return true;

                    case 12:
                        classNames = value;
                        return true;

                    case 13:
                        presentationStyleName = value;
                        return true;

                    case 14:
                        presentationClassNames = value;
                        return true;

                    case 15:
                        transform = value;
                        return true;

                    case 16:
                        drawName = value;
                        return true;

                    case 17:
                        endCellAddress = value;
                        return true;

                    case 18:
                        endX = value;
                        return true;

                    case 19:
                        endY = value;
                        return true;

                    case 20:
                        tableBackground = TextElementBase.parseBoolean(value);
                        return true;

                    case 21:
                        // If AnchorTypes.parse yields 0, the result is the same as the default,
                        // and writeElement treats it as unset.
                        anchorType = AnchorTypes.parse(value);
                        return true;

                    case 22:
                        anchorPageNumber = TextElementBase.parseUnsignedLong(value);
                        return true;

                    case 23:
                        textStyleName = value;
                        return true;

                }
                return false;
            }
        });

        // Returns true for the five child names it handles and false for all others, leaving those
        // to readChildren.
        readChildren(xmlReader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 reader)
            {
                switch(attributeNames.indexOf(xmlReader.getName()))
                {
                    case 24:
                        // Text is gathered in steps: the first readString result is kept, and
                        // unless the element is empty, the loop reads node after node and appends
                        // each readString result until the reader reaches node type 15.
                        creator = xmlReader.readString();

                        if (xmlReader.isEmptyElement())
                        {
                            break;
                        }

                        while (xmlReader.getNodeType() != 15)
                        {
                            xmlReader.read();
                            creator = StringHelper.concat(creator, xmlReader.readString());
                        }
                        break;

                    case 25:
                        date = xmlReader.readString();

                        if (xmlReader.isEmptyElement())
                        {
                            break;
                        }

                        while (xmlReader.getNodeType() != 15)
                        {
                            xmlReader.read();
                            date = StringHelper.concat(date, xmlReader.readString());
                        }
                        break;

                    case 26:
                        dateString = xmlReader.readString();

                        if (xmlReader.isEmptyElement())
                        {
                            break;
                        }

                        while (xmlReader.getNodeType() != 15)
                        {
                            xmlReader.read();
                            dateString = StringHelper.concat(dateString, xmlReader.readString());
                        }
                        break;

                    case 27:
                        // The tag "p" matches table position 27, which is how writeElement later
                        // finds the Paragraph2 cast for this entry.
                        Paragraph2 paragraph = new Paragraph2(xmlReader);
                        children.addItem(new NamedObject("p", paragraph));
                        break;

                    case 28:
                        ListStyle3 list = new ListStyle3(xmlReader);
                        children.addItem(new NamedObject("list", list));
                        break;

                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     Creates new instance of OdfDrawProperties class.
     */
    public OdfDrawProperties()
    {
        // Leaves every field at its unset sentinel, with an empty children list, so writeElement
        // on a new instance emits an element with no attributes and no children.
        initDefaults();
    }

    private void initDefaults()
    {
        display = (byte)-1;
        zIndex = (long)4294967295L;
        tableBackground = (byte)-1;
        anchorType = 0;
        anchorPageNumber = (long)4294967295L;
        children = new List<NamedObject>();
    }

    /**
     Writes markup into Xml Writer.
     @param ns Namespace.
     @param xmlWriter Xml writer.
     @param localName Tag name.
     */
    @Override
    public void writeElement(String ns, OoxmlUriWriter xmlWriter, String localName)
    {
        // Opens the element. All attributes below must be written before the first child element,
        // which is why the text children and list children come last.
        xmlWriter.writeAttributeValue(ns, localName, null);

        if (display != (byte)-1)
        {
            xmlWriter.writeAttributeUri("office:display", ((display == 1)) ? ("true") : ("false"));
        }

        if (captionPointX != null)
        {
            xmlWriter.writeAttributeUri("draw:caption-point-x", captionPointX);
        }

        if (captionPointY != null)
        {
            xmlWriter.writeAttributeUri("draw:caption-point-y", captionPointY);
        }

        if (cornerRadius != null)
        {
            xmlWriter.writeAttributeUri("draw:corner-radius", cornerRadius);
        }

        if (svgX != null)
        {
            xmlWriter.writeAttributeUri("svg:x", svgX);
        }

        if (svgY != null)
        {
            xmlWriter.writeAttributeUri("svg:y", svgY);
        }

        if (svgWidth != null)
        {
            xmlWriter.writeAttributeUri("svg:width", svgWidth);
        }

        if (svgHeight != null)
        {
            xmlWriter.writeAttributeUri("svg:height", svgHeight);
        }

        // Only the low 32 bits are compared with the sentinel. For example, a zIndex of 7 is
        // written as "7", while 4294967295 is left out.
        if ((zIndex & 0xffffffffL) != (long)4294967295L)
        {
            xmlWriter.writeAttributeUri("draw:z-index", XmlConvert.formatUnsigned(zIndex));
        }

        if (drawId != null)
        {
            xmlWriter.writeAttributeUri("draw:id", drawId);
        }

        if (layer != null)
        {
            xmlWriter.writeAttributeUri("draw:layer", layer);
        }

        if (styleName != null)
        {
            xmlWriter.writeAttributeUri("draw:style-name", styleName);
        }

        if (classNames != null)
        {
            xmlWriter.writeAttributeUri("draw:class-names", classNames);
        }

        if (presentationStyleName != null)
        {
            xmlWriter.writeAttributeUri("presentation:style-name", presentationStyleName);
        }

        if (presentationClassNames != null)
        {
            xmlWriter.writeAttributeUri("presentation:class-names", presentationClassNames);
        }

        if (transform != null)
        {
            xmlWriter.writeAttributeUri("draw:transform", transform);
        }

        if (drawName != null)
        {
            xmlWriter.writeAttributeUri("draw:name", drawName);
        }

        if (endCellAddress != null)
        {
            xmlWriter.writeAttributeUri("table:end-cell-address", endCellAddress);
        }

        if (endX != null)
        {
            xmlWriter.writeAttributeUri("table:end-x", endX);
        }

        if (endY != null)
        {
            xmlWriter.writeAttributeUri("table:end-y", endY);
        }

        if (tableBackground != (byte)-1)
        {
            xmlWriter.writeAttributeUri("table:table-background", ((tableBackground == 1)) ? ("true") : ("false"));
        }

        if (anchorType != 0)
        {
            xmlWriter.writeAttributeUri("text:anchor-type", AnchorTypes.toName(anchorType));
        }

        if ((anchorPageNumber & 0xffffffffL) != (long)4294967295L)
        {
            xmlWriter.writeAttributeUri("text:anchor-page-number", XmlConvert.formatUnsigned(anchorPageNumber));
        }

        if (textStyleName != null)
        {
            xmlWriter.writeAttributeUri("draw:text-style-name", textStyleName);
        }

        // The creator and date text use the dc prefix and date-string uses meta. These are always
        // written in this fixed order, whatever order they had in the source.
        if (creator != null)
        {
            writeTextElement("dc", xmlWriter, "creator", creator, false);
        }

        if (date != null)
        {
            writeTextElement("dc", xmlWriter, "date", date, false);
        }

        if (dateString != null)
        {
            writeTextElement("meta", xmlWriter, "date-string", dateString, false);
        }

        // Entries whose name is neither "p" nor "list" match no case and are skipped silently.
        Iterator iterator = children.iterator();
        try
        {
            while (iterator.hasNext())
            {
                NamedObject entry = (NamedObject)iterator.next();
                switch(attributeNames.indexOf(entry.getName()))
                {
                    case 27:
                        ((Paragraph2)(entry.getValue())).writeElement("text", xmlWriter, entry.getName());
                        break;

                    case 28:
                        ((ListStyle3)(entry.getValue())).writeElement("text", xmlWriter, entry.getName());
                        break;

                }
            }
        }
        finally
        {
            // The iterator is disposed only when it implements IDisposable. The finally block
            // ensures this happens even if writing a child throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }

        xmlWriter.writeEndElement();
    }

    /**
     Gets svg:x.
     @return svg:x.
     */
    public final String getSvgX()
    {
        return svgX;
    }

    /**
     Gets svg:y.
     @return svg:y.
     */
    public final String getSvgY()
    {
        return svgY;
    }

    /**
     Gets creator.
     @return Creator.
     */
    public final String getCreator()
    {
        return creator;
    }

    /**
     Sets creator
     @param value Creator.
     */
    public final void setCreator(String value)
    {
        // Setting null removes dc:creator from the output, because writeElement writes it only
        // when it is non-null.
        creator = value;
    }

    /**
     Gets date.
     @return Date.
     */
    public final String getDate()
    {
        return date;
    }

    /**
     Gets child nodes.
     @return Child nodes.
     */
    public final List<NamedObject> getChildren()
    {
        // Returns the field itself, so entries a caller adds here are written by writeElement. An
        // entry named "p" must hold a Paragraph2 and one named "list" a ListStyle3, or the cast in
        // writeElement throws ClassCastException.
        return children;
    }
}
