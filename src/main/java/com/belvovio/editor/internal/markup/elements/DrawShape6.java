/*
 * Holds one drawing-shape element read from XML and writes it back out. The reading constructor
 * first fills string, numeric and flag fields from attributes, then the title, description, event
 * listeners, glue points and paragraph or list children from child elements; the no-argument
 * constructor leaves every field at its default. Both constructors share resetDefaults, which sets
 * the unset markers that writeElement checks to decide which attributes to skip. writeElement
 * emits all attributes first and then child elements in a fixed order, so the output order does
 * not follow the input order, except that paragraphs and lists keep their relative order.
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
 * Represents a shape drawn on a draw page, with its position, size, style, caption, title, description,
 * event listeners, glue points and text content.
 */
public class DrawShape6 extends TextElementBase
{
    /**
     * Most attributes are kept as raw strings that are null when absent, and each one is written
     * only when it is non-null.
     */
    private String captionPointX;
    private String captionPointY;
    private String cornerRadius;
    private String svgX;
    private String svgY;
    private String svgWidth;
    private String svgHeight;
    /**
     * Holds 4294967295 until draw:z-index is read, and writeElement treats that value as absent.
     */
    private long zIndex;
    private String drawId;
    private String layer;
    private String styleName;
    private String classNames;
    private String presentationStyleName;
    private String presentationClassNames;
    private String transform;
    private String name;
    private String endCellAddress;
    private String endX;
    private String endY;
    /**
     * Three-state flag: -1 means not given, 1 means true, and any other value is written as false.
     */
    private byte tableBackground;
    /**
     * 0 means no anchor type; any other value is turned back into a name by AnchorTypes.toName
     * when written.
     */
    private int anchorType;
    /**
     * Uses the same 4294967295 unset marker as zIndex.
     */
    private long anchorPageNumber;
    private String textStyleName;
    private String captionId;
    private String title;
    private String description;
    private EventListeners eventListeners;
    /**
     * Glue points are kept apart from the paragraph and list children and are always written
     * before them.
     */
    private List<DrawFrameElement> gluePoints;
    /**
     * Paragraphs and lists share one list so that their mixed order survives. Each entry is tagged
     * with its local name, which writeElement maps back through ATTRIBUTE_NAMES to choose the
     * cast.
     */
    private List<NamedObject> children;

    /**
     * Indices 0 to 23 are qualified attribute names matched by the attribute handler, and 24 to 29
     * are local element names matched by the child filter. Both switches depend on these
     * positions, so an insertion here must shift their case labels to match.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
        "draw:caption-point-x",
        "draw:caption-point-y",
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

    /**
     * Initializes a new instance of the {@link DrawShape6} class.
     *
     * @param reader The XML reader to read from.
     */
    public DrawShape6(final XmlReader2 reader)
    {
        super();
        // Runs before any reading so that the lists exist before the child filter adds to them,
        // and so that the unset markers stand for any attribute the input omits.
        resetDefaults();
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                // Only indices 0 to 23 are handled; a name that maps to 24 or above, or to no
                // entry, falls to default and returns false.
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        DrawShape6.this.captionPointX = value;
                        return true;
                    case 1:
                        DrawShape6.this.captionPointY = value;
                        return true;
                    case 2:
                        DrawShape6.this.cornerRadius = value;
                        return true;
                    case 3:
                        DrawShape6.this.svgX = value;
                        return true;
                    case 4:
                        DrawShape6.this.svgY = value;
                        return true;
                    case 5:
                        DrawShape6.this.svgWidth = value;
                        return true;
                    case 6:
                        DrawShape6.this.svgHeight = value;
                        return true;
                    case 7:
                        DrawShape6.this.zIndex = 
                        TextElementBase.parseUnsignedLong(value);
                        return true;
                    case 8:
                        DrawShape6.this.drawId = value;
                        return true;
                    case 9:
                        DrawShape6.this.layer = value;
                        return true;
                    case 10:
                        DrawShape6.this.styleName = value;
                        return true;
                    case 11:
                        DrawShape6.this.classNames = value;
                        return true;
                    case 12:
                        DrawShape6.this.presentationStyleName = value;
                        return true;
                    case 13:
                        DrawShape6.this.presentationClassNames = value;
                        return true;
                    case 14:
                        DrawShape6.this.transform = value;
                        return true;
                    case 15:
                        DrawShape6.this.name = value;
                        return true;
                    case 16:
                        DrawShape6.this.endCellAddress = value;
                        return true;
                    case 17:
                        DrawShape6.this.endX = value;
                        return true;
                    case 18:
                        DrawShape6.this.endY = value;
                        return true;
                    case 19:
                        // parseBoolean yields the byte flag described at the field, so an omitted
                        // attribute keeps -1.
                        DrawShape6.this.tableBackground = 
                        TextElementBase.parseBoolean(value);
                        return true;
                    case 20:
                        DrawShape6.this.anchorType = AnchorTypes.parse(value);
                        return true;
                    case 21:
                        DrawShape6.this.anchorPageNumber = 
                        TextElementBase.parseUnsignedLong(value);
                        return true;
                    case 22:
                        DrawShape6.this.textStyleName = value;
                        return true;
                    case 23:
                        DrawShape6.this.captionId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Runs after the attribute pass. It matches on the reader's current local name, so a title
        // or desc in any namespace is accepted and is later written with the svg prefix.
        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 24:
                        // Takes the first text run and then, for a non-empty element, keeps
                        // reading and appending until the end-element node, so all text up to the
                        // end of the element is joined into one string; e.g. runs "Map" and " key"
                        // become "Map key".
                        DrawShape6.this.title = reader.readString();
                        if (!reader.isEmptyElement())
                        {
                            // 15 is the end-element node type
                            while (reader.getNodeType() != 15)
                            {
                                reader.read();
                                DrawShape6.this.title = 
                                StringHelper.concat(DrawShape6.this.title, 
                                reader.readString());
                            }
                        }
                        break;
                    case 25:
                        // Accumulates text the same way as the title above.
                        DrawShape6.this.description = reader.readString();
                        if (!reader.isEmptyElement())
                        {
                            // 15 is the end-element node type
                            while (reader.getNodeType() != 15)
                            {
                                reader.read();
                                DrawShape6.this.description = 
                                StringHelper.concat(
                                DrawShape6.this.description, 
                                reader.readString());
                            }
                        }
                        break;
                    case 26:
                        DrawShape6.this.eventListeners = 
                        new EventListeners(reader);
                        break;
                    case 27:
                        // Every glue-point element appends an entry, so repeats are kept in input
                        // order.
                        DrawFrameElement item1 = new DrawFrameElement(reader);
                        DrawShape6.this.gluePoints.addItem(item1);
                        break;
                    case 28:
                        Paragraph2 item2 = new Paragraph2(reader);
                        // Wrapping the element in a NamedObject with its local name lets
                        // writeElement tell paragraphs from lists; e.g. input p, list, p yields
                        // entries [p, list, p], which are written back in that order.
                        DrawShape6.this.children.addItem(
                        new NamedObject("p", item2));
                        break;
                    case 29:
                        ListStyle3 item3 = new ListStyle3(reader);
                        DrawShape6.this.children.addItem(
                        new NamedObject("list", item3));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the {@link DrawShape6} class.
     */
    public DrawShape6()
    {
        super();
        this.resetDefaults();
    }

    private void resetDefaults()
    {
        // 4294967295 marks the attribute as absent. writeElement compares the low 32 bits against
        // it, so a parsed value is written only when it differs from this marker.
        zIndex = 4294967295l;
        // -1 and 0 are the unset markers that writeElement checks before writing these attributes.
        tableBackground = -1;
        anchorType = 0;
        anchorPageNumber = 4294967295l;
        // Created here so both constructors start with empty, non-null lists.
        gluePoints = new List<DrawFrameElement>();
        children = new List<NamedObject>();
    }

    /**
     * Writes the current element to the specified writer.
     *
     * @param prefix    The namespace prefix.
     * @param writer    The writer to write to.
     * @param localName The local name to write.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        // Paired with the writeEndElement call at the end; every attribute must be written before
        // the first child element below.
        writer.writeAttributeValue(prefix, localName, null);
        if (captionPointX != null)
        {
            writer.writeAttributeUri("draw:caption-point-x", captionPointX);
        }
        if (captionPointY != null)
        {
            writer.writeAttributeUri("draw:caption-point-y", captionPointY);
        }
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
        // Masking keeps only the low 32 bits; e.g. z-index 3 gives 3, which differs from
        // 4294967295 and is written as "3", while the default is skipped.
        if ((zIndex & 0xffffffffl) != 4294967295l)
        {
            writer.writeAttributeUri("draw:z-index", XmlConvert.toText(zIndex));
        }
        if (drawId != null)
        {
            writer.writeAttributeUri("draw:id", drawId);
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
            writer.writeAttributeUri("presentation:style-name", 
            presentationStyleName);
        }
        if (presentationClassNames != null)
        {
            writer.writeAttributeUri("presentation:class-names", 
            presentationClassNames);
        }
        if (transform != null)
        {
            writer.writeAttributeUri("draw:transform", transform);
        }
        if (name != null)
        {
            writer.writeAttributeUri("draw:name", name);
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
        // Writes "true" only for 1; any other set value is written as "false".
        if (tableBackground != -1)
        {
            writer.writeAttributeUri("table:table-background", tableBackground == 
            1 ? "true" : "false");
        }
        if (anchorType != 0)
        {
            writer.writeAttributeUri("text:anchor-type", 
            AnchorTypes.toName(anchorType));
        }
        // Uses the same low-32-bit check against the unset marker as z-index.
        if ((anchorPageNumber & 0xffffffffl) != 4294967295l)
        {
            writer.writeAttributeUri("text:anchor-page-number", 
            XmlConvert.toText(anchorPageNumber));
        }
        if (textStyleName != null)
        {
            writer.writeAttributeUri("draw:text-style-name", textStyleName);
        }
        if (captionId != null)
        {
            writer.writeAttributeUri("draw:caption-id", captionId);
        }
        // Child elements start here, in the fixed order title, desc, event-listeners, glue points,
        // then paragraphs and lists.
        if (title != null)
        {
            writeTextElement("svg", writer, "title", title, false);
        }
        if (description != null)
        {
            writeTextElement("svg", writer, "desc", description, false);
        }
        if (eventListeners != null)
        {
            eventListeners.writeElement("office", writer, "event-listeners");
        }
        // The finally block disposes the iterator when it is disposable, even if writing a glue
        // point throws.
        Iterator<DrawFrameElement> iterator = gluePoints.iterator();
        try
        {
            while (iterator.hasNext())
            {
                DrawFrameElement nextItem = iterator.next();
                nextItem.writeElement("draw", writer, "glue-point");
            }
        }
        finally
        {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        Iterator<NamedObject> iterator1 = children.iterator();
        try
        {
            while (iterator1.hasNext())
            {
                NamedObject child = iterator1.next();
                // The stored name maps back to index 28 or 29 to choose the cast, and the same
                // name is reused as the element name under the text prefix.
                switch (ATTRIBUTE_NAMES.indexOf(child.getName()))
                {
                    case 28:
                        Paragraph2 paragraph = (Paragraph2) child.getValue();
                        paragraph.writeElement("text", writer, 
                        child.getName());
                        break;
                    case 29:
                        ListStyle3 listStyle = (ListStyle3) child.getValue();
                        listStyle.writeElement("text", writer, 
                        child.getName());
                        break;
                }
            }
        }
        finally
        {
            if (TypeHelper.isDisposableIterator(iterator1, IDisposable.class))
            {
                ((IDisposable) iterator1).dispose();
            }
        }
        // Closes the element opened by the first write call.
        writer.writeEndElement();
    }
}
