/*
 * Models a drawing shape element with geometry, style, table-anchor and text-anchor attributes,
 * optional title and desc text, event listeners, glue points, and paragraph or list content. One
 * name table indexes both the attribute names (0 to 22) and the child element names (23 to 28).
 * The reading constructor sets defaults through initFields, then reads the attributes and
 * children, and writeElement writes the same fields back out. Numeric and flag attributes use
 * marker values that mean absent, so only values that were read or set are written. Output order
 * is fixed: attributes, title, desc, event listeners, glue points, then content children.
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

public class DrawShape7 extends TextElementBase
{
    private String svgD;
    private String svgX;
    private String svgY;
    private String svgWidth;
    private String svgHeight;
    private String svgViewBox;
    /**
     * Both zIndex and anchorPageNumber hold an unsigned value in a long, with 4294967295 as the
     * absent marker.
     */
    private long zIndex;
    private String drawId;
    private String drawLayer;
    private String drawStyleName;
    private String drawClassNames;
    private String presentationStyleName;
    private String presentationClassNames;
    private String drawTransform;
    private String drawName;
    private String tableEndCellAddress;
    private String tableEndX;
    private String tableEndY;
    /**
     * Three-state flag: -1 means absent, 1 is written as true, and any other value is written as
     * false.
     */
    private byte tableBackground;
    /**
     * Zero marks no anchor type. Nonzero values come from AnchorTypes.parse and are written back
     * through AnchorTypes.toName.
     */
    private int anchorType;
    private long anchorPageNumber;
    private String drawTextStyleName;
    private String drawCaptionId;
    private String title;
    private String desc;
    private EventListeners eventListeners;
    /**
     * Glue points are kept apart from the content children, so their position relative to p and
     * list elements is lost. They are always written before those children.
     */
    private List<DrawFrameElement> gluePoints;
    /**
     * Paragraph and list children share one list of name and value pairs, so their order relative
     * to each other survives a read and a write.
     */
    private List<NamedObject> children;

    /**
     * Indices 0 to 22 are handled only by the attribute switch, and 23 to 28 only by the child
     * switch and the write loop. Inserting a name shifts every later case number in all three
     * places.
     */
    private static final NameIndex attributeNames =
        new NameIndex(
            "svg:d",                            //  0
            "svg:x",                            //  1
            "svg:y",                            //  2
            "svg:width",                        //  3
            "svg:height",                       //  4
            "svg:viewBox",                      //  5
            "draw:z-index",                     //  6
            "draw:id",                          //  7
            "draw:layer",                       //  8
            "draw:style-name",                  //  9
            "draw:class-names",                 // 10
            "presentation:style-name",          // 11
            "presentation:class-names",         // 12
            "draw:transform",                   // 13
            "draw:name",                        // 14
            "table:end-cell-address",           // 15
            "table:end-x",                      // 16
            "table:end-y",                      // 17
            "table:table-background",           // 18
            "text:anchor-type",                 // 19
            "text:anchor-page-number",          // 20
            "draw:text-style-name",             // 21
            "draw:caption-id",                  // 22

            "title",                            // 23
            "desc",                             // 24
            "event-listeners",                  // 25
            "glue-point",                       // 26
            "p",                                // 27
            "list");                            // 28

    public DrawShape7(XmlReader2 reader)
    {
        // Defaults must be set before reading, so that attributes present in the markup overwrite
        // the absent markers and not the other way round.
        initFields();

        readAttributes(reader,
            new AttributeHandler()
            {
                @Override
                public boolean handle(String name, String value)
                {
                    switch (attributeNames.indexOf(name))
                    {
                        case 0:
                            svgD = value;
                            return true;
                        case 1:
                            svgX = value;
                            return true;
                        case 2:
                            svgY = value;
                            return true;
                        case 3:
                            svgWidth = value;
                            return true;
                        case 4:
                            svgHeight = value;
                            return true;
                        case 5:
                            svgViewBox = value;
                            return true;
                        case 6:
                            // For example, a z-index of "3" is stored as 3 and is written later,
                            // because its low 32 bits differ from the marker.
                            zIndex = parseUnsignedLong(value);
                            return true;
                        case 7:
                            drawId = value;
                            return true;
                        case 8:
                            drawLayer = value;
                            return true;
                        case 9:
                            drawStyleName = value;
                            return true;
                        case 10:
                            drawClassNames = value;
                            return true;
                        case 11:
                            presentationStyleName = value;
                            return true;
                        case 12:
                            presentationClassNames = value;
                            return true;
                        case 13:
                            drawTransform = value;
                            return true;
                        case 14:
                            drawName = value;
                            return true;
                        case 15:
                            tableEndCellAddress = value;
                            return true;
                        case 16:
                            tableEndX = value;
                            return true;
                        case 17:
                            tableEndY = value;
                            return true;
                        case 18:
                            tableBackground = parseBoolean(value);
                            return true;
                        case 19:
                            anchorType = AnchorTypes.parse(value);
                            return true;
                        case 20:
                            anchorPageNumber = parseUnsignedLong(value);
                            return true;
                        case 21:
                            drawTextStyleName = value;
                            return true;
                        case 22:
                            drawCaptionId = value;
                            return true;
                        default:
                            return false;
                    }
                }
            });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node)
            {
                switch (attributeNames.indexOf(reader.getName()))
                {
                    case 23:
                        // The text starts with readString. For an element that is not empty, the
                        // loop keeps reading nodes and appends what readString returns until the
                        // reader stands on node type 15, so split text ends up as one string.
                        title = reader.readString();
                        if (!reader.isEmptyElement())
                        {
                            // 15 = end element
                            while (reader.getNodeType() != 15)
                            {
                                reader.read();
                                title = StringHelper.concat(title, reader.readString());
                            }
                        }
                        return true;
                    case 24:
                        // Desc text is built the same way as title, joined into one string.
                        desc = reader.readString();
                        if (!reader.isEmptyElement())
                        {
                            while (reader.getNodeType() != 15)
                            {
                                reader.read();
                                desc = StringHelper.concat(desc, reader.readString());
                            }
                        }
                        return true;
                    case 25:
                        eventListeners = new EventListeners(reader);
                        return true;
                    case 26:
                        // Every glue-point child is appended, so repeated glue points are all kept
                        // in reading order.
                        DrawFrameElement glue = new DrawFrameElement(reader);
                        gluePoints.addItem(glue);
                        return true;
                    case 27:
                        // The paragraph is stored with its element name, so writeElement can pick
                        // the right type by looking that name up in the same table.
                        Paragraph2 paragraph = new Paragraph2(reader);
                        children.addItem(new NamedObject("p", paragraph));
                        return true;
                    case 28:
                        ListStyle3 listStyle = new ListStyle3(reader);
                        children.addItem(new NamedObject("list", listStyle));
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public DrawShape7()
    {
        initFields();
    }

    private void initFields()
    {
        // 4294967295 is 0xffffffff, the exact value writeElement compares against to leave these
        // two attributes out.
        zIndex = 4294967295L;
        tableBackground = -1;
        anchorType = 0;
        anchorPageNumber = 4294967295L;
        gluePoints = new List<DrawFrameElement>();
        children = new List<NamedObject>();
    }

    @Override
    public void writeElement(
        String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);

        // svg:d and svg:viewBox are written with no null check, unlike the optional attributes
        // around them.
        writer.writeAttributeUri("svg:d", svgD);
        if (svgX != null)
        {
            writer.writeAttributeUri("svg:x", svgX);
        }
        if (svgY != null)
        {
            writer.writeAttributeUri("svg:y", svgY);
        }
        if (svgWidth != null)
        {
            writer.writeAttributeUri("svg:width", svgWidth);
        }
        if (svgHeight != null)
        {
            writer.writeAttributeUri("svg:height", svgHeight);
        }
        writer.writeAttributeUri("svg:viewBox", svgViewBox);
        // Only the low 32 bits are compared with the marker. A value read as 0 is written as 0,
        // while the untouched default is skipped.
        if ((zIndex & 0xffffffffL) != 0xffffffffL)
        {
            writer.writeAttributeUri("draw:z-index", XmlConvert.toXmlString(zIndex));
        }
        if (drawId != null)
        {
            writer.writeAttributeUri("draw:id", drawId);
        }
        if (drawLayer != null)
        {
            writer.writeAttributeUri("draw:layer", drawLayer);
        }
        if (drawStyleName != null)
        {
            writer.writeAttributeUri("draw:style-name", drawStyleName);
        }
        if (drawClassNames != null)
        {
            writer.writeAttributeUri("draw:class-names", drawClassNames);
        }
        if (presentationStyleName != null)
        {
            writer.writeAttributeUri("presentation:style-name", presentationStyleName);
        }
        if (presentationClassNames != null)
        {
            writer.writeAttributeUri(
                "presentation:class-names", presentationClassNames);
        }
        if (drawTransform != null)
        {
            writer.writeAttributeUri("draw:transform", drawTransform);
        }
        if (drawName != null)
        {
            writer.writeAttributeUri("draw:name", drawName);
        }
        if (tableEndCellAddress != null)
        {
            writer.writeAttributeUri("table:end-cell-address", tableEndCellAddress);
        }
        if (tableEndX != null)
        {
            writer.writeAttributeUri("table:end-x", tableEndX);
        }
        if (tableEndY != null)
        {
            writer.writeAttributeUri("table:end-y", tableEndY);
        }
        if (tableBackground != -1)
        {
            writer.writeAttributeUri("table:table-background",
                tableBackground == 1 ? "true" : "false");
        }
        if (anchorType != 0)
        {
            writer.writeAttributeUri("text:anchor-type", AnchorTypes.toName(anchorType));
        }
        if ((anchorPageNumber & 0xffffffffL) != 0xffffffffL)
        {
            writer.writeAttributeUri("text:anchor-page-number",
                XmlConvert.toXmlString(anchorPageNumber));
        }
        if (drawTextStyleName != null)
        {
            writer.writeAttributeUri("draw:text-style-name", drawTextStyleName);
        }
        if (drawCaptionId != null)
        {
            writer.writeAttributeUri("draw:caption-id", drawCaptionId);
        }

        // Title and desc follow all attributes and use the svg prefix, whatever prefix the shape
        // itself was given.
        if (title != null)
        {
            writeTextElement("svg", writer, "title", title, false);
        }
        if (desc != null)
        {
            writeTextElement("svg", writer, "desc", desc, false);
        }
        if (eventListeners != null)
        {
            // Event listeners are written under the office prefix, and only when a child of that
            // name was read.
            eventListeners.writeElement("office", writer, "event-listeners");
        }

        // Iterators that hold resources are disposed after use
        Iterator iterator = gluePoints.iterator();
        // Glue points go out in the order they were read, each under the draw prefix.
        try
        {
            while (iterator.hasNext())
            {
                ((DrawFrameElement) iterator.next()).writeElement("draw", writer, "glue-point");
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        Iterator childIterator = children.iterator();
        try
        {
            while (childIterator.hasNext())
            {
                NamedObject child = (NamedObject) childIterator.next();
                // The child name is looked up again in the shared table. Since only p and list
                // pairs are ever added, one of the two cases always matches.
                switch (attributeNames.indexOf(child.getName()))
                {
                    // Content children use the text prefix, whatever prefix was given to the
                    // shape.
                    case 27:
                        ((Paragraph2) child.getValue())
                            .writeElement("text", writer, child.getName());
                        break;
                    case 28:
                        ((ListStyle3) child.getValue())
                            .writeElement("text", writer, child.getName());
                        break;
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstance(childIterator, IDisposable.class))
            {
                ((IDisposable) childIterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Geometry values come back as the raw strings read from markup; nothing in this class parses
     * them into numbers.
     */
    public final String getSvgD()
    {
        return svgD;
    }

    public final String getSvgX()
    {
        return svgX;
    }

    public final String getSvgY()
    {
        return svgY;
    }

    public final String getSvgWidth()
    {
        return svgWidth;
    }

    public final String getSvgHeight()
    {
        return svgHeight;
    }

    public final String getSvgViewBox()
    {
        return svgViewBox;
    }

    public final String getDrawId()
    {
        return drawId;
    }

    public final String getDrawLayer()
    {
        return drawLayer;
    }

    public final String getDrawStyleName()
    {
        return drawStyleName;
    }

    public final String getPresentationStyleName()
    {
        return presentationStyleName;
    }

    public final String getDrawTransform()
    {
        return drawTransform;
    }
}
