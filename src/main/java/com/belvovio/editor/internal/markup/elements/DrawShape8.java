/*
 * Models a frame element: the reading constructor maps 27 attributes into fields and routes each
 * recognised child element into a typed slot, and writeElement serialises those fields and slots
 * back out. A single NameIndex drives every switch, with indices 0–26 naming attributes and 27–41
 * naming child elements, so the case numbers in the read, write and parseLong switches must stay
 * aligned with its order. Unset values are marked by sentinels set in initDefaults, and
 * writeElement skips any field still holding its sentinel. Content children of eight kinds share
 * one list, each tagged with its element name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

/**
 * Represents draw:frame
 *
 */
public class DrawShape8 extends TextElementBase 
{
	/**
	 * Unsigned 32-bit z-order held in a long; 4294967295 (0xFFFFFFFF) means not set.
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
	 * Tri-state flag, as are placeholder and userTransformed: -1 means not set, 1 is written as
	 * "true", and any other value is written as "false".
	 */
	private byte tableBackground;
	/**
	 * Index from AnchorTypes; 0 means not set and suppresses the attribute on write.
	 */
	private int anchorType;
	private long anchorPageNumber;
	private String textStyleName;
	private String x;
	private String y;
	private String width;
	private String height;
	private String relWidth;
	private String relHeight;
	private String captionId;
	/**
	 * Index from PlaceholderTypes; 0 means not set and suppresses presentation:class.
	 */
	private int presentationClass;
	private byte placeholder;
	private byte userTransformed;
	private String copyOf;
	/**
	 * Content children in the order they are added, each a NamedObject whose name is one of the
	 * element names at indices 27–34 and whose value is the matching element object; writeElement
	 * relies on that name to choose the cast.
	 */
	private List<NamedObject> children;
	private EventListeners eventListeners;
	private List<DrawFrameElement> gluePoints;
	private AreaMap imageMap;
	private String title;
	private String description;
	/**
	 * Only one contour is kept, whichever of contour-polygon or contour-path is read last, tagged
	 * with its element name so writeElement can cast the value.
	 */
	private NamedObject contour;
	
	/**
	 * Each entry's position is the case label used in the constructor, writeElement and parseLong,
	 * so inserting a name shifts every later index in all those switches.
	 */
	private static final NameIndex ATTRIBUTES = 
		new NameIndex(
			"draw:z-index", "draw:id", "draw:layer",
			"draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names",
			"draw:transform", "draw:name",
			"table:end-cell-address", "table:end-x", "table:end-y", 
			"table:table-background",
			"text:anchor-type", "text:anchor-page-number",
			"draw:text-style-name",
			"svg:x", "svg:y", "svg:width", "svg:height", 
			"style:rel-width", "style:rel-height", 
			"draw:caption-id",
			"presentation:class", "presentation:placeholder", "presentation:user-transformed", 
			"draw:copy-of",
			"text-box", "image", "object", "object-ole", "applet", "floating-frame", "plugin", "table",
			"event-listeners", "glue-point", "image-map", 
			"title", "desc", "contour-polygon", "contour-path"
		);

	/**
	 * Reads draw:frame
	 * @param reader
	 */
	public DrawShape8(XmlReader2 reader) 
	{		
		// Sentinels and both lists must exist before reading, because the write checks compare
		// against the sentinels and the child handler appends to the lists.
		initDefaults();

		readAttributes(
			reader, 
			new AttributeHandler() {
				@Override
				public boolean handle(String name, String value) 
				{
					switch (ATTRIBUTES.indexOf(name))
					{
						case 0:
							zIndex = parseUnsignedLong(value);
							return true;
							
						case 1:
							id = value;
							return true;
							
						case 2:
							layer = value;
							return true;
							
						case 3:
							styleName = value;
							return true;
							
						case 4:
							classNames = value;
							return true;
							
						case 5:
							presentationStyleName = value;
							return true;
							
						case 6:
							presentationClassNames = value;
							return true;
							
						case 7:
							transform = value;
							return true;
							
						case 8:
							DrawShape8.this.name = value;
							return true;
							
						case 9:
							endCellAddress = value;
							return true;
							
						case 10:
							endX = value;
							return true;
							
						case 11:
							endY = value;
							return true;
							
						case 12:
							// parseBoolean yields the byte tri-state, so when the attribute is
							// absent the field keeps -1.
							tableBackground = parseBoolean(value);
							return true;
							
						case 13:
							anchorType = AnchorTypes.parse(value);
							return true;
							
						case 14:
							anchorPageNumber = parseUnsignedLong(value);
							return true;
							
						case 15:
							textStyleName = value;
							return true;
							
						case 16:
							x = value;
							return true;
							
						case 17:
							y = value;
							return true;
							
						case 18:
							width = value;
							return true;
							
						case 19:
							height = value;
							return true;
							
						case 20:
							relWidth = value;
							return true;
							
						case 21:
							relHeight = value;
							return true;
							
						case 22:
							captionId = value;
							return true;
							
						case 23:
							presentationClass = PlaceholderTypes.toIndex(value);
							return true;
							
						case 24:
							placeholder = parseBoolean(value);
							return true;
							
						case 25:
							userTransformed = parseBoolean(value);
							return true;
							
						case 26:
							copyOf = value;
							return true;
					}
					
					return false;
				}
			}
		);
		
		readChildren(
			reader,
			new NodeFilter2() {
				@Override
				public boolean accept(XmlReader2 child)
				{
					// Children at 27–34 go into the shared list tagged with their element name.
					// Cases 35, 37, 38, 39, 40 and 41 overwrite a single field, so a repeated
					// element keeps only the last one, while glue points accumulate.
					switch (ATTRIBUTES.indexOf(reader.getLocalName()))
					{
						case 27:
							TextBodyData textBody = new TextBodyData(reader);
							
							children.addItem(new NamedObject("text-box", textBody));
							return true;
							
						case 28:
							ImageData2 imageData = new ImageData2(reader);
							
							children.addItem(new NamedObject("image", imageData));
							return true;
							
						case 29:
							// An "object" child is read as HyperlinkElement3; writeElement and
							// parseLong key on the tag name "object", not on the Java type.
							HyperlinkElement3 hyperlink = new HyperlinkElement3(reader);
							
							children.addItem(new NamedObject("object", hyperlink));
							return true;
							
						case 30:
							ObjectReference objectReference = new ObjectReference(reader);
							
							children.addItem(new NamedObject("object-ole", objectReference));
							return true;
							
						case 31:
							AppletShape applet = new AppletShape(reader);
							
							children.addItem(new NamedObject("applet", applet));
							return true;
							
						case 32:
							FrameHyperlink frameHyperlink = new FrameHyperlink(reader);
						
							children.addItem(new NamedObject("floating-frame", frameHyperlink));
							return true;
							
						case 33:
							ImageObject imageObject = new ImageObject(reader);
						
							children.addItem(new NamedObject("plugin", imageObject));
							return true;
							
						case 34:
							OdfTableElement table = new OdfTableElement(reader);
						
							children.addItem(new NamedObject("table", table));
							return true;
							
						case 35:
							eventListeners = new EventListeners(reader);
							return true;
							
						case 36:
							DrawFrameElement gluePoint = new DrawFrameElement(reader);
							
							gluePoints.addItem(gluePoint);
							return true;
							
						case 37:
							imageMap = new AreaMap(reader);
							return true;
							
						case 38:
							// Reads the first text; for a non-empty element the loop then advances
							// and appends each further element string until the reader sits on an
							// end-element node (type 15), joining all the pieces into one title.
							title = reader.readElementString();
							
							if (reader.isEmptyElement())
								return true;
							
							// 15: end element node
							while (reader.getNodeType() != 15)
							{
								reader.read();
								
								title = StringHelper.concat(title, reader.readElementString());
							}
							
							return true;
							
						case 39:
							// Same gathering as for the title, producing the whole desc text.
							description = reader.readElementString();
							
							if (reader.isEmptyElement())
								return true;
							
							// 15: end element node
							while (reader.getNodeType() != 15)
							{
								reader.read();
								
								description = StringHelper.concat(description, reader.readElementString());
							}
							
							return true;
							
						case 40:
							contour = new NamedObject("contour-polygon", new PolygonShape2(reader));
							
							return true;
							
						case 41:
							contour = new NamedObject("contour-path", new DrawingImageProperties(reader));
							
							return true;
					}
					
					return false;
				}
			}
		);
	}

	/*
	 * Creates draw:frame
	 */
	public DrawShape8()
	{		
		initDefaults();
	}
	
	private void initDefaults()
	{
		// 0xFFFFFFFF marks z-index and anchor page number as unset; writeElement compares their
		// low 32 bits with this value.
		this.zIndex = 4294967295L;
		// -1 is the not-set state of the tri-state flags, and 0 is the not-set state of the
		// enumeration indices.
		this.tableBackground = -1;
		this.anchorType = 0;
		this.anchorPageNumber = 4294967295L;
		this.presentationClass = 0;
		this.placeholder = -1;
		this.userTransformed = -1;
		this.children = new List<NamedObject>();
		this.gluePoints = new List<DrawFrameElement>();
	}

	@Override
	public void writeElement(
		String prefix, 
		OoxmlUriWriter writer, 
		String name
	)
	{
		writer.writeAttributeValue(prefix, name, null);
		
		// Masks to 32 bits before comparing with the sentinel. For example, a z-index of 3 is
		// written, while 4294967295 read from input is treated as unset and dropped.
		if ((this.zIndex & 0xFFFFFFFFL) != 4294967295L)
		{
			writer.writeAttributeUri("draw:z-index", XmlConvert.toXmlString(this.zIndex));
		}
		
		if (this.id != null)
		{
			writer.writeAttributeUri("draw:id", this.id);
		}
		
		if (this.layer != null)
		{
			writer.writeAttributeUri("draw:layer", this.layer);
		}
		
		if (this.styleName != null)
		{
			writer.writeAttributeUri("draw:style-name", this.styleName);
		}
		
		if (this.classNames != null)
		{
			writer.writeAttributeUri("draw:class-names", this.classNames);
		}

		if (this.presentationStyleName != null)
		{
			writer.writeAttributeUri("presentation:style-name", this.presentationStyleName);
		}
		
		if (this.presentationClassNames != null)
		{
			writer.writeAttributeUri("presentation:class-names", this.presentationClassNames);
		}
		
		if (this.transform != null)
		{
			writer.writeAttributeUri("draw:transform", this.transform);
		}
		
		if (this.name != null)
		{
			writer.writeAttributeUri("draw:name", this.name);
		}
		
		if (this.endCellAddress != null)
		{
			writer.writeAttributeUri("table:end-cell-address", this.endCellAddress);
		}

		if (this.endX != null)
		{
			writer.writeAttributeUri("table:end-x", this.endX);
		}
		
		if (this.endY != null)
		{
			writer.writeAttributeUri("table:end-y", this.endY);
		}
		
		if (this.tableBackground != -1)
		{
			// Converts the tri-state to text: 1 gives "true", and any value other than -1 and 1
			// gives "false".
			writer.writeAttributeUri(
				"table:table-background", 
				(this.tableBackground == 1) ? "true" : "false"
			);
		}
		
		if (this.anchorType != 0)
		{
			writer.writeAttributeUri("text:anchor-type", AnchorTypes.toName(this.anchorType));
		}
		
		if ((this.anchorPageNumber & 0xFFFFFFFFL) != 4294967295L)
		{
			writer.writeAttributeUri("text:anchor-page-number", XmlConvert.toXmlString(this.anchorPageNumber));
		}
		
		if (this.textStyleName != null)
		{
			writer.writeAttributeUri("draw:text-style-name", this.textStyleName);
		}
		
		if (this.x != null)
		{
			writer.writeAttributeUri("svg:x", this.x);
		}
		
		if (this.y != null)
		{
			writer.writeAttributeUri("svg:y", this.y);
		}
		
		if (this.width != null)
		{
			writer.writeAttributeUri("svg:width", this.width);
		}
		
		if (this.height != null)
		{
			writer.writeAttributeUri("svg:height", this.height);
		}
		
		if (this.relWidth != null)
		{
			writer.writeAttributeUri("style:rel-width", this.relWidth);
		}
		
		if (this.relHeight != null)
		{
			writer.writeAttributeUri("style:rel-height", this.relHeight);
		}
		
		if (this.captionId != null)
		{
			writer.writeAttributeUri("draw:caption-id", this.captionId);
		}
		
		if (this.presentationClass != 0)
		{
			writer.writeAttributeUri(
				"presentation:class", 
				PlaceholderTypes.toName(this.presentationClass)
			);
		}
		
		if (this.placeholder != -1)
		{
			writer.writeAttributeUri(
				"presentation:placeholder",
				(this.placeholder == 1) ? "true" : "false"
			);
		}

		if (this.userTransformed != -1)
		{
			writer.writeAttributeUri(
				"presentation:user-transformed",
				(this.userTransformed == 1) ? "true" : "false"
			);
		}
		
		if (this.copyOf != null)
		{
			writer.writeAttributeUri("draw:copy-of", this.copyOf);
		}
		
		// Content children are written first and in list order, then event listeners, glue points,
		// image map, title, desc and contour, whatever order they were read in.
		Iterator<NamedObject> iterator = this.children.iterator();
		try
		{
			NamedObject ns;
			while (iterator.hasNext())
			{
				ns = (NamedObject)iterator.next();
			
				// Dispatches on the stored name; an entry whose name falls outside 27–34 matches
				// no case and is passed over without output.
				switch (ATTRIBUTES.indexOf(ns.getName()))
				{
					case 27:
						((TextBodyData)ns.getValue()).writeElement("draw", writer, ns.getName());
						continue;

					case 28:
						((ImageData2)ns.getValue()).writeElement("draw", writer, ns.getName());
						continue;
					
					case 29:
						((HyperlinkElement3)ns.getValue()).writeElement("draw", writer, ns.getName());
						continue;
					
					case 30:
						((ObjectReference)ns.getValue()).writeElement("draw", writer, ns.getName());
						continue;
					
					case 31:
						((AppletShape)ns.getValue()).writeElement("draw", writer, ns.getName());
						continue;
					
					case 32:
						((FrameHyperlink)ns.getValue()).writeElement("draw", writer, ns.getName());
						continue;
					
					case 33:
						((ImageObject)ns.getValue()).writeElement("draw", writer, ns.getName());
						continue;
					
					// A table child is written with the table prefix, while every other content
					// child uses draw.
					case 34:
						((OdfTableElement)ns.getValue()).writeElement("table", writer, ns.getName());
						continue;
				}
			}
		}
		finally
		{
			// Disposes the iterator only if it implements IDisposable, even when a child's write
			// throws; the glue point loop below does the same.
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
		
		if (this.eventListeners != null)
		{
			this.eventListeners.writeElement("office", writer, "event-listeners");
		}

		Iterator<DrawFrameElement> gluePointIterator = this.gluePoints.iterator();
		try
		{
			while (gluePointIterator.hasNext())
			{
				DrawFrameElement gluePoint = (DrawFrameElement)gluePointIterator.next();
				gluePoint.writeElement("draw", writer, "glue-point");
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(gluePointIterator, IDisposable.class))
				((IDisposable)gluePointIterator).dispose();
		}
		
		if (this.imageMap != null)
		{
			this.imageMap.writeElement("draw", writer, "image-map");
		}
		
		if (this.title != null)
		{
			// Title and desc are written as svg text elements holding the gathered strings.
			writeTextElement("svg", writer, "title", this.title, false);
		}
		
		if (this.description != null)
		{
			writeTextElement("svg", writer, "desc", this.description, false);
		}
		
		if (this.contour != null)
		{
			// Casts by the tag set when the contour was read: 40 for a polygon and 41 for a path.
			switch (ATTRIBUTES.indexOf(contour.getName()))
			{
				case 40:
					((PolygonShape2)this.contour.getValue()).writeElement("draw", writer, this.contour.getName());
					break;
				case 41:
					((DrawingImageProperties)this.contour.getValue()).writeElement("draw", writer, this.contour.getName());
					break;
			}
		}
		
		// Closes the element opened at the start of this method, so every attribute and child
		// written above is nested inside it.
		writer.writeEndElement();		
	}
	
	/**
	 * Creates an empty content child for an element name at indices 27–34, appends it to children
	 * and returns it for the caller to fill. For example, "image" adds an empty ImageData2 tagged
	 * "image". Any other name, including names such as "title", throws.
	 */
	public final NamedObject parseLong(String name)
	{
		NamedObject ns;
		switch (ATTRIBUTES.indexOf(name))
		{
			case 27:
				ns = new NamedObject("text-box", new TextBodyData());
				break;
			case 28:
				ns = new NamedObject("image", new ImageData2());
				break;
			case 29:
				ns = new NamedObject("object", new HyperlinkElement3());
				break;
			case 30:
				ns = new NamedObject("object-ole", new ObjectReference());
				break;
			case 31:
				ns = new NamedObject("applet", new AppletShape());
				break;
			case 32:
				ns = new NamedObject("floating-frame", new FrameHyperlink());
				break;
			case 33:
				ns = new NamedObject("plugin", new ImageObject());
				break;
			case 34:
				ns = new NamedObject("table", new OdfTableElement());
				break;
			default:
				throw new Exception(StringHelper.concat(new String[] {"Wrong element: ", name}));
		}
		
		this.children.addItem(ns);
		return ns;
	}
	
	public final String getId()
	{
		return this.id;
	}
	
	public final String getLayer()
	{
		return this.layer;
	}
	
	public final String getStyleName()
	{
		return this.styleName;
	}
	
	public final void setStyleName(String value)
	{
		this.styleName = value;
	}
	
	public final String getPresentationStyleName()
	{
		return this.presentationStyleName;
	}
	
	public final void setPresentationStyleName(String value)
	{
		this.presentationStyleName = value;
	}
	
	public final String getTransform()
	{
		return this.transform;
	}
	
	public final void setTransform(String value)
	{
		this.transform = value;
	}
	
	public final String getName()
	{
		return this.name;
	}

	public final String getTextStyleName()
	{
		return this.textStyleName;
	}
	
	public final void setTextStyleName(String value)
	{
		this.textStyleName = value;
	}
	
	public final String getX()
	{
		return this.x;
	}
	
	public final void setX(String value)
	{
		this.x = value;
	}
	
	public final String getY()
	{
		return this.y;
	}
	
	public final void setY(String value)
	{
		this.y = value;
	}
	
	public final String getWidth()
	{
		return this.width;
	}
	
	public final void setWidth(String value)
	{
		this.width = value;
	}
	
	public final String getHeight()
	{
		return this.height;
	}
	
	public final void setHeight(String value)
	{
		this.height = value;
	}
	
	public final int getPresentationClass()
	{
		return this.presentationClass;
	}
	
	/**
	 * Takes a PlaceholderTypes index; 0 omits presentation:class on write.
	 */
	public final void setPresentationClass(int value)
	{
		this.presentationClass = value;
	}
	
	/**
	 * Expects the tri-state encoding: -1 omits the attribute, 1 writes true, and other values
	 * write false.
	 */
	public final void setPlaceholder(byte value)
	{
		this.placeholder = value;
	}
	
	public final byte getUserTransformed()
	{
		return this.userTransformed;
	}
	
	public final void setUserTransformed(byte value)
	{
		this.userTransformed = value;
	}
	
	/**
	 * Returns the field itself, so items added through it are written by writeElement, provided
	 * their names are among indices 27–34.
	 */
	public final List<NamedObject> getChildren()
	{
		return this.children;
	}
}
