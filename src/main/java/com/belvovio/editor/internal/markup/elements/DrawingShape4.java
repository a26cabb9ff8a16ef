/*
 * Reads a drawing shape element from an XmlReader2 into fields and writes it back through an
 * OoxmlUriWriter. The reader constructor first sets sentinel defaults, then routes attributes and
 * child elements through one shared NameIndex, where positions 0–20 are attribute names and 21–26
 * child element names. Paragraph and list children go into one ordered list of named pairs, so
 * their interleaved order survives to output. writeElement emits the attributes, leaving out unset
 * ones, then title, desc, event listeners, glue points and the paragraph and list children, and
 * closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class DrawingShape4 extends TextElementBase
{
	/**
	 * Endpoint coordinates are kept as raw strings and written back without parsing.
	 */
	private String startX;
	private String startY;
	private String endX;
	private String endY;
	/**
	 * Parsed as unsigned and held in a long so the full 32-bit range fits.
	 */
	private long zIndex;
	private String drawId;
	private String layer;
	private String styleName;
	private String classNames;
	private String presentationStyleName;
	private String presentationClassNames;
	private String transform;
	private String shapeName;
	private String endCellAddress;
	private String tableEndX;
	private String tableEndY;
	/**
	 * Tri-state: -1 means absent, 1 writes true, and any other value writes false.
	 */
	private byte tableBackground;
	/**
	 * Parsed by AnchorTypes; 0 is the default and is never written.
	 */
	private int anchorType;
	private long anchorPageNumber;
	private String textStyleName;
	private String captionId;
	private String title;
	private String description;
	private EventListeners eventListeners;
	/**
	 * Glue points in document order, written back as draw:glue-point elements.
	 */
	private com.belvovio.editor.internal.presentation.Collections.Generic.List<DrawFrameElement> gluePoints;
	/**
	 * Paragraph and list children in document order, each tagged with its element name ("p" or
	 * "list") so writeElement can pick the cast by looking that name up in knownAttributes.
	 */
	private com.belvovio.editor.internal.presentation.Collections.Generic.List<NamedObject> children;

	public DrawingShape4(XmlReader2 reader)
	{
		// Defaults must be set before parsing so absent attributes keep their sentinel values and
		// both lists exist before children are added.
		resetDefaults();
		readAttributes(reader, new AttributeHandler(){
			@Override
			public boolean handle(String name, String value){
				// indexOf gives the name's position in knownAttributes; only positions 0–20 are
				// attributes, so a child element name arriving here falls to default and is
				// reported unhandled.
				switch (knownAttributes.indexOf(name))
				{

					case 0:
						startX = value;
						return true;

					case 1:
						startY = value;
						return true;

					case 2:
						endX = value;
						return true;

					case 3:
						endY = value;
						return true;

					case 4:
						zIndex = parseUnsignedLong(value);
						return true;

					case 5:
						drawId = value;
						return true;

					case 6:
						layer = value;
						return true;

					case 7:
						styleName = value;
						return true;

					case 8:
						classNames = value;
						return true;

					case 9:
						presentationStyleName = value;
						return true;

					case 10:
						presentationClassNames = value;
						return true;

					case 11:
						transform = value;
						return true;

					case 12:
						shapeName = value;
						return true;

					case 13:
						endCellAddress = value;
						return true;

					case 14:
						tableEndX = value;
						return true;

					case 15:
						tableEndY = value;
						return true;

					case 16:
						tableBackground = parseBoolean(value);
						return true;

					case 17:
						anchorType = com.belvovio.editor.internal.markup.elements.AnchorTypes.parse(value);
						return true;

					case 18:
						anchorPageNumber = parseUnsignedLong(value);
						return true;

					case 19:
						textStyleName = value;
						return true;

					case 20:
						captionId = value;
						return true;

					default:
						return false;
				}
			}
		});
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node){
				// The element name is looked up in the same index as the attributes; positions
				// 21–26 are the children handled here, and returning false leaves any other child
				// to readChildren.
				switch (knownAttributes.indexOf(reader.getName()))
				{

					case 21:
						// Takes the first text chunk; an empty element such as <title/> has
						// nothing more, so break leads to the return true after the switch.
						title = reader.readString();
						if (reader.isEmptyElement())
							break;
						// 15 is the end element node type
						while (reader.getNodeType() != 15)
						{
							// Each step advances and appends the next chunk until the closing tag,
							// so text split across several nodes is joined into one string.
							reader.read();
							title = StringHelper.concat(title, reader.readString());
						}
						return true;

					case 22:
						// Same accumulation as for title, applied to desc.
						description = reader.readString();
						if (reader.isEmptyElement())
							break;
						while (reader.getNodeType() != 15)
						{
							reader.read();
							description = StringHelper.concat(description,reader.readString());
						}
						return true;

					case 23:
						eventListeners = new EventListeners(reader);
						return true;

					case 24:
						{
							DrawFrameElement gluePoint = new DrawFrameElement(reader);
							gluePoints.addItem(gluePoint);
							return true;
						}

					case 25:
						{
							Paragraph2 paragraph = new Paragraph2(reader);
							// Wrapping each child with its element name keeps paragraphs and lists
							// in one list in their original interleaved order.
							children.addItem(new NamedObject("p", paragraph));
							return true;
						}

					case 26:
						{
							ListStyle3 list =new ListStyle3(reader);
							children.addItem(new NamedObject("list", list));
							return true;
						}

					default:
						return false;
				}
				return true;
			}
		});
	}

	public DrawingShape4()
	{
		resetDefaults();
	}
	private void resetDefaults()
	{
		// Sentinels: 4294967295 for the two unsigned numbers, -1 for tableBackground and 0 for
		// anchorType; each makes writeElement skip that attribute.
		zIndex = 4294967295L;
		tableBackground = (byte)(- 1);
		anchorType = 0;
		anchorPageNumber = 4294967295L;
		// Each instance gets its own lists; the reader constructor fills them.
		gluePoints = new List<DrawFrameElement>();
		children = new List<NamedObject>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		// Opens the element; endElement at the end closes it, so everything written in between
		// becomes its attributes and content.
		writer.writeAttributeValue(prefix, localName, null);
		// The four coordinates are written unconditionally, unlike the optional attributes that
		// follow.
		writer.writeAttributeUri("svg:x1", startX);
		writer.writeAttributeUri("svg:y1", startY);
		writer.writeAttributeUri("svg:x2", endX);
		writer.writeAttributeUri("svg:y2", endY);
		// Masking to 32 bits before comparing means only the sentinel suppresses the attribute; a
		// parsed z-index of 5 is written as "5".
		if ((zIndex & 0xFFFFFFFFL) != 4294967295L)
			writer.writeAttributeUri("draw:z-index", XmlConvert.ToString(zIndex));
		if (drawId != null)
			writer.writeAttributeUri("draw:id", drawId);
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
		if (shapeName != null)
			writer.writeAttributeUri("draw:name", shapeName);
		if (endCellAddress != null)
			writer.writeAttributeUri("table:end-cell-address", endCellAddress);
		if (tableEndX != null)
			writer.writeAttributeUri("table:end-x", tableEndX);
		if (tableEndY != null)
			writer.writeAttributeUri("table:end-y", tableEndY);
		// Example: a stored 1 writes "true", 0 writes "false", and -1 writes nothing.
		if (tableBackground != (byte)(- 1))
			writer.writeAttributeUri("table:table-background", tableBackground == 1 ? "true" : "false");
		if (anchorType != 0)
			writer.writeAttributeUri("text:anchor-type", AnchorTypes.toName(anchorType));
		if ((anchorPageNumber & 0xFFFFFFFFL) != 4294967295L)
			writer.writeAttributeUri("text:anchor-page-number", XmlConvert.ToString(anchorPageNumber));
		if (textStyleName != null)
			writer.writeAttributeUri("draw:text-style-name", textStyleName);
		if (captionId != null)
			writer.writeAttributeUri("draw:caption-id", captionId);
		// Child elements follow all attributes: title and desc as svg text elements, then the
		// event listeners.
		if (title != null) {
			writeTextElement("svg", writer, "title", title, false);
		}
		if (description != null) {
			writeTextElement("svg", writer, "desc", description, false);
		}
		if (eventListeners != null)
			eventListeners.writeElement("office", writer, "event-listeners");
		// Glue points are written before the paragraph and list children, whatever their position
		// in the source.
		Iterator<DrawFrameElement> gluePointIterator = gluePoints.iterator();
		// try/finally makes the disposal check run even if writing a glue point throws.
		try
		{
			while (gluePointIterator.hasNext())
			{
				DrawFrameElement gluePoint = gluePointIterator.next();
				gluePoint.writeElement("draw", writer, "glue-point");
			}
		}
		finally
		{
			// Release the enumerator when it is disposable
			if (TypeHelper.isInstanceOf(gluePointIterator, IDisposable.class))
				((IDisposable)gluePointIterator).dispose();
		}
		Iterator<NamedObject> childIterator = children.iterator();
		try
		{
			while (childIterator.hasNext())
			{
				NamedObject pair = childIterator.next();
				// The stored name maps back to 25 or 26 to choose the cast; an entry with any
				// other name is passed over without output.
				switch (knownAttributes.indexOf((pair.getName())))
				{
					case 25:
						((com.belvovio.editor.internal.markup.elements.Paragraph2)pair.getValue()).writeElement("text", writer, pair.getName());
						break;
					case 26:
						((com.belvovio.editor.internal.markup.elements.ListStyle3)pair.getValue()).writeElement("text", writer, pair.getName());
						break;
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(childIterator, IDisposable.class))
				((IDisposable)childIterator).dispose();
		}
		writer.endElement();
	}

	/**
	 * Position in this list is the case number used by both constructor switches and by
	 * writeElement, so inserting or reordering a name shifts every case after it.
	 */
	private static final NameIndex knownAttributes = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex(
			"svg:x1",
			"svg:y1",
			"svg:x2",
			"svg:y2",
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
			"list"
	);
}
