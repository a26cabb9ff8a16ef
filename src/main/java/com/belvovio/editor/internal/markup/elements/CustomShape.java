/*
 * Models a custom shape element with drawing, position, style and table-anchoring attributes, plus
 * a title, a description, event listeners, glue points, text paragraphs or lists, and one enhanced
 * geometry. The reading constructor takes the attributes and then the child elements from an
 * XmlReader2, and it dispatches both by their position in one shared name table. The no-argument
 * constructor starts from the same defaults, for building a shape in code. writeElement reverses
 * the process: it emits only the attributes that differ from their defaults, then writes the
 * children in a fixed order. Sentinel defaults set in initDefaults mark numeric and flag
 * attributes as absent, so reading, the setters and writing must all agree on them.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/// <summary>
/// Represents the &lt;custom-shape&gt; element.
/// It may contain the following child elements: &lt;draw:glue-point&gt;, &lt;draw:enhanced-geometry&gt;, &lt;text:p&gt;, &lt;text:list&gt;.
/// </summary>
public class CustomShape extends TextElementBase {

    /**
     * String attributes are kept as the raw text that was read. A null value means the attribute
     * is absent and is not written.
     */
    private String engine;
    private String data;
    private String svgX;
    private String svgY;
    private String svgWidth;
    private String svgHeight;
    /**
     * Holds 4294967295 when no draw:z-index was given, and writeElement compares only the low 32
     * bits against that sentinel.
     */
    private long zIndex;
    private String id;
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
     * Three-state flag: -1 means absent, 1 is written as "true", and any other value is written as
     * "false".
     */
    private byte tableBackground;
    /**
     * 0 means there is no text:anchor-type. Other values are codes from AnchorTypes.parse and are
     * turned back into text by AnchorTypes.toName on write.
     */
    private int anchorType;
    /**
     * Uses the same 4294967295 absent sentinel as zIndex.
     */
    private long anchorPageNumber;
    private String textStyleName;
    private String captionId;
    private String title;
    private String description;
    private EventListeners eventListeners;

    /**
     * Any number of glue points may be read, and they are written back in insertion order.
     */
    private List<DrawFrameElement> gluePoints;
    /**
     * Holds p and list children interleaved in the order they were read or created. Each is tagged
     * with its element name so writeElement can choose the type to cast to.
     */
    private List<NamedObject> children;

    /**
     * At most one geometry is kept; null means there is no enhanced-geometry element.
     */
    private ShapeDefinition enhancedGeometry;

    /**
     * Indices 0 to 22 are attribute names and 23 to 29 are child element local names. The switch
     * cases in the constructor, writeElement and createChild use these positions, so inserting or
     * reordering an entry shifts every case after it.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "draw:engine", "draw:data",
            "svg:x", "svg:y", "svg:width", "svg:height",
            "draw:z-index", "draw:id",
            "draw:layer", "draw:style-name", "draw:class-names",
            "presentation:style-name", "presentation:class-names",
            "draw:transform", "draw:name",
            "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background",
            "text:anchor-type", "text:anchor-page-number",
            "draw:text-style-name", "draw:caption-id",
            "title", "desc",
            "event-listeners",
            "glue-point",
            "p", "list",
            "enhanced-geometry"
    );

    public CustomShape(XmlReader2 reader) {
        // Defaults must be set before reading, so that attributes missing from the input keep
        // their absent sentinels and the child lists exist before any child is appended.
        initDefaults();

        // The handler returns true for each attribute it stores and false otherwise. Indices above
        // 22 are child names, so they fall through to false.
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        engine = value;
                        return true;
                    case 1:
                        data = value;
                        return true;
                    case 2:
                        svgX = value;
                        return true;
                    case 3:
                        svgY = value;
                        return true;
                    case 4:
                        svgWidth = value;
                        return true;
                    case 5:
                        svgHeight = value;
                        return true;
                    case 6:
                        zIndex = parseUnsignedLong(value);
                        return true;
                    case 7:
                        id = value;
                        return true;
                    case 8:
                        layer = value;
                        return true;
                    case 9:
                        styleName = value;
                        return true;
                    case 10:
                        classNames = value;
                        return true;
                    case 11:
                        presentationStyleName = value;
                        return true;
                    case 12:
                        presentationClassNames = value;
                        return true;
                    case 13:
                        transform = value;
                        return true;
                    case 14:
                        // Qualified with CustomShape.this because the handler's own parameter is
                        // also called name.
                        CustomShape.this.name = value;
                        return true;
                    case 15:
                        endCellAddress = value;
                        return true;
                    case 16:
                        endX = value;
                        return true;
                    case 17:
                        endY = value;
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
                        textStyleName = value;
                        return true;
                    case 22:
                        captionId = value;
                        return true;
                }

                return false;
            }
        });

        // Children are read after attributes. For example, a text:p child has local name p, which
        // is index 27, so it becomes a Paragraph2 stored as NamedObject("p", ...).
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Dispatches on the current local name of the outer reader rather than on the node
                // parameter.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 23:
                        // readString gives the first piece of text. For a non-empty element, the
                        // loop keeps reading and appending until the reader stands on node type
                        // 15, joining text spread over several nodes into one string.
                        title = reader.readString();
                        if (!reader.isEmptyElement()) {
                            // 15 is the end-element node type
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                title = StringHelper.concat(title, reader.readString());
                            }
                        }
						break;
                    case 24:
                        // Gathers the description text with the same loop used for title.
                        description = reader.readString();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                description = StringHelper.concat(description, reader.readString());
                            }
                        }
                        break;
                    case 25:
                        // A repeated title, desc, event-listeners or enhanced-geometry child
                        // replaces the earlier value, whereas glue points, p and list children
                        // accumulate.
                        eventListeners = new EventListeners(reader);
                        break;
                    case 26:
                        DrawFrameElement frame = new DrawFrameElement(reader);
                        gluePoints.addItem(frame);
                        break;
                    case 27:
                        Paragraph2 p = new Paragraph2(reader);
                        children.addItem(new NamedObject("p", p));
                        break;
                    case 28:
                        ListStyle3 list = new ListStyle3(reader);
                        children.addItem(new NamedObject("list", list));
                        break;
                    case 29:
                        enhancedGeometry = new ShapeDefinition(reader);
                        break;
                    // Any local name outside 23 to 29 is rejected by returning false.
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public CustomShape() {
        initDefaults();
    }

    /**
     * Sets the absent sentinels that writeElement checks and creates empty child lists. Both
     * constructors call it first, so gluePoints and children are non-null from construction on.
     */
    private void initDefaults() {
        zIndex = 4294967295L;
        tableBackground = -1;
        anchorType = 0;
        anchorPageNumber = 4294967295L;
        gluePoints = new List<DrawFrameElement>();
        children = new List<NamedObject>();
    }

    @Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Called before any attribute is written and paired with writeEndElement at the end, so
        // every attribute must be emitted before the first child element.
        writer.writeAttributeValue(prefix, localName, null);

        // Each string attribute is written only when non-null; an empty string is still written.
        if (engine != null)
            writer.writeAttributeUri("draw:engine", engine);

        if (data != null)
            writer.writeAttributeUri("draw:data", data);

        if (svgX != null)
            writer.writeAttributeUri("svg:x", svgX);

        if (svgY != null)
            writer.writeAttributeUri("svg:y", svgY);

        if (svgWidth != null)
            writer.writeAttributeUri("svg:width", svgWidth);

        if (svgHeight != null)
            writer.writeAttributeUri("svg:height", svgHeight);

        // Masking keeps the low 32 bits, so only a value whose low 32 bits are all ones is treated
        // as absent. For example, 4294967295 is skipped, while 0 or 5 is written.
        if ((zIndex & 0xffffffffL) != 4294967295L)
            writer.writeAttributeUri("draw:z-index", XmlConvert.toXmlString(zIndex));

        if (id != null)
            writer.writeAttributeUri("draw:id", id);

        if (layer != null)
            writer.writeAttributeUri("draw:layer", layer);

        if (styleName != null)
            writer.writeAttributeUri("draw:style-name", styleName);

        if (classNames != null)
            writer.writeAttributeUri("draw:class-names", classNames);

        if (presentationStyleName != null)
            writer.writeAttributeUri("presentation:style-name", presentationStyleName);

        if (presentationClassNames != null)
            writer.writeAttributeUri("presentation:class-names", presentationClassNames);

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

        // -1 is omitted; 1 writes "true", and any other stored value, such as 0, writes "false".
        if (tableBackground != -1)
            writer.writeAttributeUri("table:table-background", (tableBackground == 1 ? "true" : "false"));

        if (anchorType != 0)
            writer.writeAttributeUri("text:anchor-type", AnchorTypes.toName(anchorType));

        if ((anchorPageNumber & 0xffffffffL) != 4294967295L)
            writer.writeAttributeUri("text:anchor-page-number", XmlConvert.toXmlString(anchorPageNumber));

        if (textStyleName != null)
            writer.writeAttributeUri("draw:text-style-name", textStyleName);

        if (captionId != null)
            writer.writeAttributeUri("draw:caption-id", captionId);

        // Child elements follow the attributes in a fixed order: title, desc, event-listeners,
        // glue points, p and list children, then enhanced-geometry. This order holds whatever
        // order they were read in.
        if (title != null)
            writeTextElement("svg", writer, "title", title, false);

        if (description != null)
            writeTextElement("svg", writer, "desc", description, false);

        if (eventListeners != null) {
            eventListeners.writeElement("office", writer, "event-listeners");
        }

        // The finally block disposes the iterator when it implements IDisposable, even if writing
        // a glue point throws.
        Iterator glueIterator = gluePoints.iterator();
        try {
            while (glueIterator.hasNext()) {
                ((DrawFrameElement) glueIterator.next()).writeElement("draw", writer, "glue-point");
            }
        } finally {
            if (TypeHelper.isInstanceOf(glueIterator, IDisposable.class)) {
                ((IDisposable) glueIterator).dispose();
            }
        }

        Iterator childIterator = children.iterator();
        try {
            while (childIterator.hasNext()) {
                NamedObject entry = (NamedObject) childIterator.next();
                // Dispatches on the stored name: p (27) is cast to Paragraph2 and list (28) to
                // ListStyle3. Any other name is skipped and produces no output.
                switch (attributeNames.indexOf(entry.getName())) {
                    case 27:
                        ((Paragraph2)entry.getValue()).writeElement("text", writer, entry.getName());
                        break;
                    case 28:
                        ((ListStyle3)entry.getValue()).writeElement("text", writer, entry.getName());
                        break;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(childIterator, IDisposable.class)) {
                ((IDisposable) childIterator).dispose();
            }
        }

        if (enhancedGeometry != null) {
            enhancedGeometry.writeElement("draw", writer, "enhanced-geometry");
        }

        writer.writeEndElement();
    }

    /// <summary>
    /// Creates a new child &lt;enhanced-geometry&gt; element.
    /// </summary>
    /// <returns>The created <see cref="ShapeDefinition"/> node.</returns>
    public final ShapeDefinition createEnhancedGeometry() {
        // Throws if a geometry already exists, whether it came from reading, an earlier call or
        // setEnhancedGeometry.
        ShapeDefinition geometry = enhancedGeometry;
        if (geometry != null) {
            throw new Exception("Only one <enhanced_geometry> element can be added.");
        }

        enhancedGeometry = new ShapeDefinition();
        return enhancedGeometry;
    }

    /// <summary>
    /// Sets the child &lt;enhanced-geometry&gt; element.
    /// </summary>
    /// <value>The <see cref="ShapeDefinition"/> node.</value>
    public final void setEnhancedGeometry(ShapeDefinition value) {
        // Unlike createEnhancedGeometry, this replaces any existing geometry without checking, and
        // passing null removes the element from the output.
        enhancedGeometry = value;
    }

    /// <summary>
    /// Creates a new child &lt;p&gt; or &lt;list&gt; element and adds it to the children.
    /// </summary>
    /// <returns>The created <see cref="NamedObject"/> node.</returns>
    public final NamedObject createChild(String name) {
        NamedObject child;
        // Accepts only p and list. Any other name, including other child names such as title,
        // throws an exception whose message includes the rejected name. The new child is appended
        // after the existing ones.
        switch (attributeNames.indexOf(name)) {
            case 27:
                child = new NamedObject("p", new Paragraph2());
                break;
            case 28:
                child = new NamedObject("list", new ListStyle3());
                break;
            default:
                throw new Exception(StringHelper.concat(new String[] {"Wrong element: ", name}));
        }

        children.addItem(child);
        return child;
    }

    /// <summary>
    /// Gets the value of the "svg:x" attribute.
    /// </summary>
	public final String getSvgX() {
        return svgX;
    }

    /// <summary>
    /// Sets the value of the "svg:x" attribute.
    /// </summary>
	public final void setSvgX(String value) {
        svgX = value;
    }

    /// <summary>
    /// Gets the value of the "svg:y" attribute.
    /// </summary>
	public final String getSvgY() {
        return svgY;
    }

    /// <summary>
    /// Sets the value of the "svg:y" attribute.
    /// </summary>
	public final void setSvgY(String value) {
        svgY = value;
    }

    /// <summary>
    /// Gets the value of the "svg:width" attribute.
    /// </summary>
	public final String getSvgWidth() {
        return svgWidth;
    }

    /// <summary>
    /// Sets the value of the "svg:width" attribute.
    /// </summary>
	public final void setSvgWidth(String value) {
        svgWidth = value;
    }

    /// <summary>
    /// Gets the value of the "svg:height" attribute.
    /// </summary>
	public final String getSvgHeight() {
        return svgHeight;
    }

    /// <summary>
    /// Sets the value of the "svg:height" attribute.
    /// </summary>
	public final void setSvgHeight(String value) {
        svgHeight = value;
    }

    /// <summary>
    /// Gets the value of the "draw:id" attribute.
    /// </summary>
	public final String getId() {
        return id;
    }

	/**
	 * Passing null removes draw:style-name from the written output.
	 */
	public final void setStyleName(String value) {
        styleName = value;
    }

	public final String getLayer() {
        return layer;
    }

	public final void setTransform(String value) {
        transform = value;
    }

    /// <summary>
    /// Gets the presentation style name.
    /// </summary>
    /// <value>The value of the "presentation:style-name" attribute.</value>
	public final String getPresentationStyleName() {
        return presentationStyleName;
    }

    /// <summary>
    /// Gets the value of the "draw:style-name" attribute.
    /// </summary>
	public final String getStyleName() {
        return styleName;
    }

    /// <summary>
    /// Gets the value of the "draw:transform" attribute.
    /// </summary>
	public final String getTransform() {
        return transform;
    }

    /// <summary>
    /// Gets the value of the "draw:name" attribute.
    /// </summary>
	public final String getName() {
        return name;
    }

    /// <summary>
    /// Gets the value of the "draw:text-style-name" attribute.
    /// </summary>
	public final String getTextStyleName() {
        return textStyleName;
    }

    /// <summary>
    /// Gets the collection of child nodes.
    /// </summary>
    /// <value>The collection of <see cref="NamedObject"/> nodes.</value>
	public final List<NamedObject> getChildren() {
        // Returns the live list, so additions or removals made by the caller change what
        // writeElement emits.
        return children;
    }

    /// <summary>
    /// Gets the child &lt;enhanced-geometry&gt; element.
    /// </summary>
    /// <value>The <see cref="ShapeDefinition"/> node.</value>
	public final ShapeDefinition getEnhancedGeometry() {
        // May be null when no geometry was read, created or set.
        return enhancedGeometry;
    }
}
