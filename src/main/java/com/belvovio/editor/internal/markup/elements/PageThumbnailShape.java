/*
 * Reads and writes a page thumbnail shape element carrying two dozen optional draw, svg,
 * presentation, table and text attributes, plus optional svg title and desc text children. One
 * NameIndex serves both passes: attribute names take indices 0 to 23 and child element names take
 * 24 and 25, so each switch reacts only to its own range. resetDefaults marks unset values with
 * sentinels: null for strings, 0 for the enum codes, -1 for tri-state flags and 4294967295 for the
 * unsigned numbers. writeElement omits any attribute still at its sentinel.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

// -------------------------------------------------------------------------------------------------
// <summary>
// Page thumbnail shape element with drawing, presentation, table and text anchor attributes
// and an optional svg title and description.
/// </summary>
// -------------------------------------------------------------------------------------------------
public class PageThumbnailShape extends TextElementBase
{
    /**
     * Holds an unsigned 32-bit page number in a long; 4294967295, the largest unsigned 32-bit
     * value, means not set.
     */
    private long pageNumber;
    private String x;
    private String y;
    private String width;
    private String height;
    private int classId;
    /**
     * Tri-state flag: -1 means not set, 1 is written as true and any other value as false.
     * userTransformed and tableBackground follow the same rule.
     */
    private byte placeholder;
    private byte userTransformed;
    private long zIndex;
    private String id;
    private String layer;
    private String styleName;
    private String classNames;
    private String presStyleName;
    private String presClassNames;
    private String transform;
    private String name;
    private String endCellAddress;
    private String endX;
    private String endY;
    private byte tableBackground;
    private int anchorType;
    private long anchorPageNumber;
    private String captionId;
    private String title;
    private String desc;

    public PageThumbnailShape(XmlReader2 reader)
    {
        // Sentinels must be in place before attributes are read, so that every attribute absent
        // from the source stays marked unset and is skipped on write.
        resetDefaults();
        this. readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                // Returns false for names outside indices 0 to 23, including title and desc, so
                // readAttributes treats them as unknown.
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                // Attributes:

                    case 0: // draw:page-number
                        // parseUnsignedLong supplies the value stored here; writeElement later
                        // masks it to 32 bits before comparing.
                        pageNumber = parseUnsignedLong(value);
                        return true;
                    case 1: // svg:x
                        x = value;
                        return true;
                    case 2: // svg:y
                        y = value;
                        return true;
                    case 3: // svg:width
                        width = value;
                        return true;
                    case 4: // svg:height
                        height = value;
                        return true;
                    case 5: // presentation:class
                        // presentation:class is kept as a PlaceholderTypes index and turned back
                        // into a name by PlaceholderTypes.toName on write.
                        classId = PlaceholderTypes.toIndex(value);
                        return true;
                    case 6: // presentation:placeholder
                        placeholder = parseBoolean(value);
                        return true;
                    case 7: // presentation:user-transformed
                        userTransformed = parseBoolean(value);
                        return true;
                    case 8: // draw:z-index
                        zIndex = parseUnsignedLong(value);
                        return true;
                    case 9: // draw:id
                        id = value;
                        return true;
                    case 10: // draw:layer
                        layer = value;
                        return true;
                    case 11: // draw:style-name
                        styleName = value;
                        return true;
                    case 12: // draw:class-names
                        classNames = value;
                        return true;
                    case 13: // presentation:style-name
                        presStyleName = value;
                        return true;
                    case 14: // presentation:class-names
                        presClassNames = value;
                        return true;
                    case 15: // draw:transform
                        transform = value;
                        return true;
                    case 16: // draw:name
                        // The handler's name parameter shadows the field, so the outer instance
                        // must be named explicitly; a plain assignment would only change the
                        // parameter.
                        PageThumbnailShape.this.name = value;
                        return true;
                    case 17: // table:end-cell-address
                        endCellAddress = value;
                        return true;
                    case 18: // table:end-x
                        endX = value;
                        return true;
                    case 19: // table:end-y
                        endY = value;
                        return true;
                    case 20: // table:table-background
                        tableBackground = parseBoolean(value);
                        return true;
                    case 21: // text:anchor-type
                        // anchorType holds the AnchorTypes code, and AnchorTypes.toName restores
                        // the name on output.
                        anchorType = AnchorTypes.parse(value);
                        return true;
                    case 22: // text:anchor-page-number
                        anchorPageNumber = parseUnsignedLong(value);
                        return true;
                    case 23: // draw:caption-id
                        captionId = value;
                        return true;

                    default:
                        return false;
                }
            }
        });

        this. readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                // The same table is looked up by element local name here. Only indices 24 and 25
                // are children, and any attribute name met as an element name returns false.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                // Child elements:

                    case 24: // title
                        // readString supplies the text read so far. For an empty element nothing
                        // further is read. Otherwise the loop advances the reader and appends each
                        // further readString result until the node type is 15.
                        title = reader.readString();
                        if (reader.isEmptyElement())
                            return true;
                        // Concatenate text until the closing node (type 15).
                        while (reader.getNodeType() != 15)
                        {
                            reader.read();
                            title = StringHelper.concat(title, reader.readString());
                        }
                        return true;
                    case 25: // desc
                        // desc is read by the same steps as title, concatenating text pieces until
                        // node type 15.
                        desc = reader.readString();
                        if (reader.isEmptyElement())
                            return true;
                        while (reader.getNodeType() != 15)
                        {
                            reader.read();
                            desc = StringHelper.concat(desc, reader.readString());
                        }
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    public PageThumbnailShape()
    {
        // Only sentinels are set, so an instance made this way writes no attributes and no text
        // children.
        resetDefaults();
    }

    private void resetDefaults()
    {
        // 4294967295 is 0xFFFFFFFF, the highest unsigned 32-bit value, and marks pageNumber,
        // zIndex and anchorPageNumber as absent.
        pageNumber = 4294967295L;
        classId = 0;
        // -1 marks the three tri-state flags as not set, so a flag absent from the source is not
        // written back.
        placeholder = -1;
        userTransformed = -1;
        zIndex = 4294967295L;
        tableBackground = -1;
        anchorType = 0;
        anchorPageNumber = 4294967295L;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);

        // The mask keeps only the low 32 bits before comparing with the sentinel. For example, a
        // stored 5 is written as "5", while 4294967295 is skipped.
        if ((pageNumber & 0xffffffffL) != 4294967295L)
            writer.writeAttributeUri("draw:page-number", XmlConvert.toString(pageNumber));
        if (x != null)
            writer.writeAttributeUri("svg:x", x);
        if (y != null)
            writer.writeAttributeUri("svg:y", y);
        if (width != null)
            writer.writeAttributeUri("svg:width", width);
        if (height != null)
            writer.writeAttributeUri("svg:height", height);
        // classId and anchorType use 0 as not set, so code 0 itself is never written as an
        // attribute.
        if (classId != 0)
            writer.writeAttributeUri("presentation:class", PlaceholderTypes.toName(classId));
        // A flag holding 1 is written back as "true", and any other set value as "false".
        if (placeholder != -1)
            writer.writeAttributeUri("presentation:placeholder", placeholder == 1 ? "true" : "false");
        if (userTransformed != -1)
            writer.writeAttributeUri("presentation:user-transformed", userTransformed == 1 ? "true" : "false");
        if ((zIndex & 0xffffffffL) != 4294967295L)
            writer.writeAttributeUri("draw:z-index", XmlConvert.toString(zIndex));
        if (id != null)
            writer.writeAttributeUri("draw:id", id);
        if (layer != null)
            writer.writeAttributeUri("draw:layer", layer);
        if (styleName != null)
            writer.writeAttributeUri("draw:style-name", styleName);
        if (classNames != null)
            writer.writeAttributeUri("draw:class-names", classNames);
        if (presStyleName != null)
            writer.writeAttributeUri("presentation:style-name", presStyleName);
        if (presClassNames != null)
            writer.writeAttributeUri("presentation:class-names", presClassNames);
        if (transform != null)
            writer.writeAttributeUri("draw:transform", transform);
        if (name != null)
            writer.writeAttributeUri("draw:name", name);
        if (endCellAddress != null)
            writer.writeAttributeUri("table:end-cell-address", endCellAddress);
        if (endX != null)
            writer.writeAttributeUri("table:end-x", endX);
        if (endY != null)
            writer.writeAttributeUri("table:end-y", endY);
        if (tableBackground != -1)
            writer.writeAttributeUri("table:table-background", tableBackground == 1 ? "true" : "false");
        if (anchorType != 0)
            writer.writeAttributeUri("text:anchor-type", AnchorTypes.toName(anchorType));
        if ((anchorPageNumber & 0xffffffffL) != 4294967295L)
            writer.writeAttributeUri("text:anchor-page-number", XmlConvert.toString(anchorPageNumber));
        if (captionId != null)
            writer.writeAttributeUri("draw:caption-id", captionId);

        // Text children are written after all attributes, title before desc, through
        // writeTextElement with the svg prefix.
        if (title != null)
            writeTextElement("svg", writer, "title", title, false);
        if (desc != null)
            writeTextElement("svg", writer, "desc", desc, false);

        writer.endElement();
    }

    private static final NameIndex ATTRIBUTE_NAMES;

    static
    {
        ATTRIBUTE_NAMES = new NameIndex(

        // Attributes:

        "draw:page-number", "svg:x", "svg:y", "svg:width", "svg:height", "presentation:class", "presentation:placeholder", "presentation:user-transformed", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:caption-id",

        // Child elements:

        "title", "desc" );
    }

}
