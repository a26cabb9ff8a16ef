/*
 * Holds a rectangle drawing element that is read from XML and written back. The constructor that
 * takes an XmlReader2 copies recognized attributes into fields and builds title, desc,
 * event-listener, glue-point, paragraph and list children, and writeElement emits them again,
 * skipping any field still at its absent marker. ATTRIBUTE_NAMES is shared by reading, writing and
 * createChild: positions 0 to 21 map attributes and 22 to 27 map child element names. initialize
 * must run before parsing so the child lists exist and the numeric fields start at their absent
 * markers.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

/**
 * Attribute strings are kept exactly as read and written back unchanged; only z-index,
 * table-background, anchor-type and anchor-page-number are converted to numbers.
 */
public class RectShape extends TextElementBase
{
    private String cornerRadius;
    private String svgX;
    private String svgY;
    private String svgWidth;
    private String svgHeight;
    /**
     * Held as a long but compared on its low 32 bits; 4294967295 means draw:z-index is absent, so
     * writeElement omits it.
     */
    private long zIndex;
    private String id;
    private String layer;
    private String styleName;
    private String classNames;
    private String presentationStyleName;
    private String presentationClassNames;
    private String transform;
    private String shapeName;
    private String endCellAddress;
    private String endX;
    private String endY;
    /**
     * -1 means absent; on writing, 1 becomes "true" and any other value becomes "false".
     */
    private byte tableBackground;
    /**
     * 0 means absent; other values are converted to and from names by AnchorTypes.
     */
    private int anchorType;
    /**
     * Uses the same 4294967295 absent marker and 32-bit comparison as zIndex.
     */
    private long anchorPageNumber;
    private String textStyleName;
    private String captionId;
    private String title;
    private String desc;
    private EventListeners eventListeners;
    /**
     * Filled from glue-point children in document order and written back as draw:glue-point
     * elements before the paragraph and list children.
     */
    private List<DrawFrameElement> gluePoints;
    /**
     * Each entry pairs "p" or "list" with a Paragraph2 or ListStyle3; the name decides which cast
     * writeElement makes.
     */
    private List<NamedObject> children;

    /**
     * Every switch in this class uses these positions, so inserting a name shifts the case numbers
     * in the constructor, writeElement and createChild. Indices 22 to 27 are matched against
     * element local names rather than attribute names.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
        "draw:corner-radius", 
        "svg:x", 
        "svg:y", 
        "svg:width", 
        "svg:height", 
        "draw:z-index", 
        "draw:id", 
        "draw:layer", 
        "draw:style-name", 
        "draw:class-names", 
        "presentation:style-name", 
        "presentation:class-names", 
        "draw:transform", 
        "draw:name", 
        "table:end-cell-address", 
        "table:end-x", 
        "table:end-y", 
        "table:table-background", 
        "text:anchor-type", 
        "text:anchor-page-number", 
        "draw:text-style-name", 
        "draw:caption-id", 
        "title", 
        "desc", 
        "event-listeners", 
        "glue-point", 
        "p", 
        "list");

    public RectShape(final XmlReader2 reader)
    {
        // Runs first so that attributes missing from the input keep their absent markers and the
        // child lists exist before readChildren adds to them.
        initialize();

        readAttributes(reader, new AttributeHandler() 
        {
            @Override
            public boolean handle(String name, String value)
            {
                // A name not in the table, or one of the element names at 22 and above, matches no
                // case and reaches return false; for example "svg:height" maps to 4 and is stored.
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        cornerRadius = value;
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
                        // The value is written back only if its low 32 bits differ from the absent
                        // marker.
                        zIndex = parseUnsignedLong(value);
                        return true;
                    case 6:
                        id = value;
                        return true;
                    case 7:
                        layer = value;
                        return true;
                    case 8:
                        styleName = value;
                        return true;
                    case 9:
                        classNames = value;
                        return true;
                    case 10:
                        presentationStyleName = value;
                        return true;
                    case 11:
                        presentationClassNames = value;
                        return true;
                    case 12:
                        transform = value;
                        return true;
                    case 13:
                        shapeName = value;
                        return true;
                    case 14:
                        endCellAddress = value;
                        return true;
                    case 15:
                        endX = value;
                        return true;
                    case 16:
                        endY = value;
                        return true;
                    case 17:
                        tableBackground = parseBoolean(value);
                        return true;
                    case 18:
                        anchorType = AnchorTypes.parse(value);
                        return true;
                    case 19:
                        anchorPageNumber = parseUnsignedLong(value);
                        return true;
                    case 20:
                        textStyleName = value;
                        return true;
                    case 21:
                        captionId = value;
                        return true;
                }
                return false;
            }
        });

        readChildren(reader, new NodeFilter2() 
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                // Matching uses the local name only, so the element's prefix has no effect on
                // which case is chosen.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 22:
                        // The first readString result is extended with each further string read
                        // until the end element, so all text pieces inside title are joined into
                        // one string.
                        title = reader.readString();
                        if (!reader.isEmptyElement())
                        {
                            // 15 is the end-element node type
                            while (reader.getNodeType() != 15)
                            {
                                reader.read();
                                title = StringHelper.concat(title, reader.readString());
                            }
                        }
                        return true;
                    case 23:
                        // Accumulates text the same way as title.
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
                    case 24:
                        eventListeners = new EventListeners(reader);
                        return true;
                    case 25:
                        // Each glue-point element appends a new entry, so repeated glue points are
                        // all kept in their original order.
                        DrawFrameElement drawFrame = new DrawFrameElement(reader);
                        gluePoints.addItem(drawFrame);
                        return true;
                    case 26:
                        // Stored together with its name so writeElement can later tell paragraph
                        // and list children apart.
                        Paragraph2 paragraph = new Paragraph2(reader);
                        children.addItem(new NamedObject("p", paragraph));
                        return true;
                    case 27:
                        ListStyle3 listStyle = new ListStyle3(reader);
                        children.addItem(new NamedObject("list", listStyle));
                        return true;
                    default: return false;
                }
            }
        });
    }

    public RectShape()
    {
        initialize();
    }

    private void initialize()
    {
        // 4294967295 and -1 mark values that were not set
        zIndex = 4294967295L;
        tableBackground = -1;
        anchorType = 0;
        anchorPageNumber = 4294967295L;
        gluePoints = new List<DrawFrameElement>();
        children = new List<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        // Opens the element with the caller's prefix and local name; all attribute writes come
        // before the child elements written further down.
        writer.writeAttributeValue(prefix, localName, null);

        if (cornerRadius != null)
        {
            writer.writeAttributeUri("draw:corner-radius", cornerRadius);
        }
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
        // Masking to the low 32 bits means both 4294967295 and -1 count as absent; for example a
        // zIndex of 3 is written as "3".
        if ((zIndex & 0xffffffffL) != 4294967295L)
        {
            writer.writeAttributeUri("draw:z-index", XmlConvert.toString(zIndex));
        }
        if (id != null)
        {
            writer.writeAttributeUri("draw:id", id);
        }
        if (layer != null)
        {
            writer.writeAttributeUri("draw:layer", layer);
        }
        if (styleName != null)
        {
            writer.writeAttributeUri("draw:style-name", styleName);
        }
        if (classNames != null)
        {
            writer.writeAttributeUri("draw:class-names", classNames);
        }
        if (presentationStyleName != null)
        {
            writer.writeAttributeUri("presentation:style-name", presentationStyleName);
        }
        if (presentationClassNames != null)
        {
            writer.writeAttributeUri("presentation:class-names", presentationClassNames);
        }
        if (transform != null)
        {
            writer.writeAttributeUri("draw:transform", transform);
        }
        if (shapeName != null)
        {
            writer.writeAttributeUri("draw:name", shapeName);
        }
        if (endCellAddress != null)
        {
            writer.writeAttributeUri("table:end-cell-address", endCellAddress);
        }
        if (endX != null)
        {
            writer.writeAttributeUri("table:end-x", endX);
        }
        if (endY != null)
        {
            writer.writeAttributeUri("table:end-y", endY);
        }
        if (tableBackground != -1)
        {
            // Only byte 1 maps to "true"; for example a value of 0 is written as "false".
            writer.writeAttributeUri("table:table-background", tableBackground == (byte)1 ? "true" : "false");
        }
        if (anchorType != 0)
        {
            writer.writeAttributeUri("text:anchor-type", AnchorTypes.toName(anchorType));
        }
        if ((anchorPageNumber & 0xffffffffL) != 4294967295L)
        {
            writer.writeAttributeUri("text:anchor-page-number", XmlConvert.toString(anchorPageNumber));
        }
        if (textStyleName != null)
        {
            writer.writeAttributeUri("draw:text-style-name", textStyleName);
        }
        if (captionId != null)
        {
            writer.writeAttributeUri("draw:caption-id", captionId);
        }
        // Child elements follow in a fixed order: title, desc, event-listeners, glue points, then
        // paragraphs and lists in list order.
        if (title != null)
        {
            // Always written under the svg prefix, whatever prefix the source element had, since
            // reading matched the local name only.
            writeTextElement("svg", writer, "title", title, false);
        }
        if (desc != null)
        {
            writeTextElement("svg", writer, "desc", desc, false);
        }
        if (eventListeners != null)
        {
            eventListeners.writeElement("office", writer, "event-listeners");
        }

        Iterator<DrawFrameElement> gluePointIterator = gluePoints.iterator();
        // The finally block disposes the iterator when it implements IDisposable, even if writing
        // a glue point throws.
        try
        {
            while (gluePointIterator.hasNext())
            {
                DrawFrameElement point = gluePointIterator.next();
                point.writeElement("draw", writer, "glue-point");
            }
        }
        finally
        {
            if (TypeHelper.isDisposableIterator(gluePointIterator, IDisposable.class))
            {
                ((IDisposable)gluePointIterator).dispose();
            }
        }

        Iterator<NamedObject> childIterator = children.iterator();
        try
        {
            while (childIterator.hasNext())
            {
                NamedObject child = childIterator.next();
                // Entries whose name is neither "p" nor "list" match no case and are skipped
                // without output.
                switch (ATTRIBUTE_NAMES.indexOf(child.getName()))
                {
                    case 26:
                        ((Paragraph2)child.getValue()).writeElement("text", writer, child.getName());
                        break;
                    case 27:
                        ((ListStyle3)child.getValue()).writeElement("text", writer, child.getName());
                        break;
                }
            }
        }
        finally
        {
            if (TypeHelper.isDisposableIterator(childIterator, IDisposable.class))
            {
                ((IDisposable)childIterator).dispose();
            }
        }

        // Closes the element opened at the start of this method.
        writer.writeEndElement();
    }

    /**
     * Creates an empty paragraph or list child, appends it after the existing children and returns
     * it so the caller can fill it in. For example, createChild("p") adds a NamedObject wrapping a
     * new Paragraph2, while createChild("title") throws, because only indices 26 and 27 are
     * accepted.
     */
    public final NamedObject createChild(String name)
    {
        NamedObject child;
        switch (ATTRIBUTE_NAMES.indexOf(name))
        {
            case 26:
                child = new NamedObject("p", new Paragraph2());
                break;
            case 27:
                child = new NamedObject("list", new ListStyle3());
                break;
            default:
                throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }

        children.addItem(child);
        return child;
    }

    public final String getX()
    {
        return svgX;
    }

    public final void setX(String value)
    {
        svgX = value;
    }

    public final String getY()
    {
        return svgY;
    }

    public final void setY(String value)
    {
        svgY = value;
    }

    public final String getWidth()
    {
        return svgWidth;
    }

    public final void setWidth(String value)
    {
        svgWidth = value;
    }

    public final String getHeight()
    {
        return svgHeight;
    }

    public final void setHeight(String value)
    {
        svgHeight = value;
    }

    public final String getId()
    {
        return id;
    }

    public final String getLayer()
    {
        return layer;
    }

    public final String getStyleName()
    {
        return styleName;
    }

    public final void setStyleName(String value)
    {
        styleName = value;
    }

    public final String getPresentationStyleName()
    {
        return presentationStyleName;
    }

    public final String getTransform()
    {
        return transform;
    }

    public final void setTransform(String value)
    {
        transform = value;
    }

    public final String getTextStyleName()
    {
        return textStyleName;
    }

    /**
     * Returns the list held by this shape itself, so changes made through it are exactly what
     * writeElement later writes.
     */
    public final List<NamedObject> getChildren()
    {
        return children;
    }
}
