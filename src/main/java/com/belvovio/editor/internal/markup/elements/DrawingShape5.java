/*
 * Reads and writes a drawing-shape element with many string attributes, a few numeric and flag
 * attributes, and child elements title, desc, event-listeners, glue-point, p and list. Unset
 * numbers use 4294967295, the flag uses -1 and the anchor type uses 0, and writeElement skips a
 * value when it equals its unset marker. Glue points go in their own list. Paragraphs and lists
 * share one name-tagged children list, so their mixed order survives a read and write.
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

public class DrawingShape5 extends TextElementBase
{
	private String points;
	private String svgX;
	private String svgY;
	private String svgWidth;
	private String svgHeight;
	private String viewBox;
	private long zIndex;
	private String shapeId;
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
	private byte tableBackground;
	private int anchorType;
	private long anchorPageNumber;
	private String textStyleName;
	private String captionId;
	private String title;
	private String description;
	private EventListeners eventListeners;
	private List<DrawFrameElement> gluePoints;
	private List<NamedObject> children;
	/**
	 * Indices 0–22 are attribute names and 23–28 are child names. writeElement also looks up 27
	 * and 28 to choose how to write each child, so this order must not change.
	 */
	private final static NameIndex attributeIndex = new NameIndex("draw:points", "svg:x", "svg:y", "svg:width", "svg:height", "svg:viewBox", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:text-style-name", "draw:caption-id", "title", "desc", "event-listeners", "glue-point", "p", "list");
	
	public DrawingShape5(XmlReader2 reader)
	{
		initDefaults();
		readAttributes(reader, new TextElementBase.AttributeHandler()
		{
			@Override
			public boolean handle(final String name, final String value)
			{
				switch (attributeIndex.indexOf(name))
				{
					case 0:
						points = value;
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
						viewBox = value;
						return true;

					case 6:
						zIndex = parseUnsignedLong(value);
						return true;

					case 7:
						shapeId = value;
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
						shapeName = value;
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

					default:
						return false;

				}
			}
		});
		// Runs after attributes, so title and desc text is read from the child nodes of this
		// element.
		readChildren(reader, new TextElementBase.NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 current)
			{
				switch (attributeIndex.indexOf(reader.getLocalName()))
				{
					case 23:
						title = reader.readString();

						// A self-closing title has no end tag to stop the loop, so the first
						// string is kept as is.
						if (reader.isEmptyElement())
						{
							break;
						}

						// collect text until the closing tag (node type 15)
						while (reader.getNodeType() != 15)
						{
							reader.read();
							title = StringHelper.concat(title, reader.readString());
						}

						break;
					case 24:
						description = reader.readString();

						if (reader.isEmptyElement())
						{
							break;
						}

						// Same text collection as for title: node text is appended until the end
						// tag of node type 15.
						while (reader.getNodeType() != 15)
						{
							reader.read();
							description = StringHelper.concat(description, reader.readString());
						}

						break;
					case 25:
						eventListeners = new EventListeners(reader);
						break;
					// Each glue-point is appended, so repeats are all kept and later written back
					// in reading order.
					case 26:
						DrawFrameElement gluePoint = new DrawFrameElement(reader);
						gluePoints.addItem(gluePoint);
						break;
					// p and list go into one list tagged with their names, so their relative order
					// is kept. The tag is what writeElement uses to choose the cast.
					case 27:
						Paragraph2 paragraph = new Paragraph2(reader);
						children.addItem(new NamedObject("p", paragraph));
						break;
					case 28:
						ListStyle3 list = new ListStyle3(reader);
						children.addItem(new NamedObject("list", list));
						break;
					default:
						return false;

				}

				return true;
			}
		});
	}

	public DrawingShape5()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		// 4294967295 marks an unset unsigned value
		zIndex = 4294967295L;
		// -1 marks an unset flag. writeElement writes "true" only for 1 and "false" for any other
		// value that is not -1.
		tableBackground = -1;
		// 0 means no anchor type, and writeElement omits the attribute in that case.
		anchorType = 0;
		anchorPageNumber = 4294967295L;
		// Both constructors create empty lists here, so addItem in the reader never meets null,
		// and writing a shape with no children loops zero times.
		gluePoints = new List<DrawFrameElement>();
		children = new List<NamedObject>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// Unlike the optional attributes, draw:points and svg:viewBox are written without a null
		// check.
		writer.writeAttributeUri("draw:points", points);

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

		writer.writeAttributeUri("svg:viewBox", viewBox);

		// The low 32 bits are compared with the unset marker. For example, a z-index of 3 writes
		// "3", while the default 4294967295, and also -1L, mask to 4294967295 and are omitted.
		if ((zIndex & 0xffffffffL) != 4294967295L)
		{
			writer.writeAttributeUri("draw:z-index", XmlConvert.toInvariantString(zIndex));
		}

		if (shapeId != null)
		{
			writer.writeAttributeUri("draw:id", shapeId);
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
			writer.writeAttributeUri("table:table-background", (tableBackground == 1) ? "true" : "false");
		}

		if (anchorType != 0)
		{
			writer.writeAttributeUri("text:anchor-type", AnchorTypes.toName(anchorType));
		}

		// Follows the same 32-bit marker rule as draw:z-index.
		if ((anchorPageNumber & 0xffffffffL) != 4294967295L)
		{
			writer.writeAttributeUri("text:anchor-page-number", XmlConvert.toInvariantString(anchorPageNumber));
		}

		if (textStyleName != null)
		{
			writer.writeAttributeUri("draw:text-style-name", textStyleName);
		}

		if (captionId != null)
		{
			writer.writeAttributeUri("draw:caption-id", captionId);
		}

		// The order of children is fixed: title and desc with prefix "svg", then office
		// event-listeners, then glue points, then the p/list children.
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

		Iterator iterator = gluePoints.iterator();
		try
		{
			while (iterator.hasNext())
			{
				((DrawFrameElement) iterator.next()).writeElement("draw", writer, "glue-point");
			}
		}
		finally
		{
			// The finally block disposes the iterator when it implements IDisposable, even if
			// writing a glue point throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		Iterator childIterator = children.iterator();
		try
		{
			while (childIterator.hasNext())
			{
				NamedObject x = (NamedObject) childIterator.next();
				// The child's name is looked up again. 27 is written as a paragraph and 28 as a
				// list, both with prefix "text" and their stored name. Any other name is skipped
				// silently.
				switch (attributeIndex.indexOf(x.getName()))
				{
					case 27:
						((Paragraph2) x.getValue()).writeElement("text", writer, x.getName());
						continue;
					case 28:
						((ListStyle3) x.getValue()).writeElement("text", writer, x.getName());
						continue;
					default:
						continue;
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(childIterator, IDisposable.class))
			{
				((IDisposable) childIterator).dispose();
			}
		}

		writer.endElement();
	}

}
