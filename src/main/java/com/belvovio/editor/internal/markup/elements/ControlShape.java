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
 * Class ControlShape.
 * Represents the draw:control element with its attributes and its
 * svg:title, svg:desc and draw:glue-point child elements.
 */
public class ControlShape extends TextElementBase
{
	/**
	 * Referenced control.
	 * OpenDocument markup name: draw:control
	 */
	private String controlName;

	/**
	 * Left point of a shape position.
	 * OpenDocument markup name: svg:x
	 */
	private String x;

	/**
	 * Top point of a shape position.
	 * OpenDocument markup name: svg:y
	 */
	private String y;

	/**
	 * Width of a shape position.
	 * OpenDocument markup name: svg:width
	 */
	private String width;

	/**
	 * Height of a shape position.
	 * OpenDocument markup name: svg:height
	 */
	private String height;

	/**
	 * z-Index of an object.
	 * OpenDocument markup name: draw:z-index
	 */
	private long zIndex;

	/**
	 * Identifier of the shape.
	 * OpenDocument markup name: draw:id
	 */
	private String id;

	/**
	 * Layer of an object.
	 * OpenDocument markup name: draw:layer
	 */
	private String layer;

	/**
	 * Name of a common style of a draw object.
	 * OpenDocument markup name: draw:style-name
	 */
	private String styleName;

	/**
	 * List of class names of the draw object.
	 * OpenDocument markup name: draw:class-names
	 */
	private String classNames;

	/**
	 * Presentation style name.
	 * OpenDocument markup name: presentation:style-name
	 */
	private String presentationStyleName;

	/**
	 * Presentation class names.
	 * OpenDocument markup name: presentation:class-names
	 */
	private String presentationClassNames;

	/**
	 * A list of transform instructions which are applied to the graphical object.
	 * OpenDocument markup name: draw:transform
	 */
	private String transform;

	/**
	 * Name of a draw object.
	 * OpenDocument markup name: draw:name
	 */
	private String name;

	/**
	 * Cell address to attach an object.
	 * OpenDocument markup name: table:end-cell-address
	 */
	private String endCellAddress;

	/**
	 * Relative endX offset of a shape position.
	 * OpenDocument markup name: table:end-x
	 */
	private String endX;

	/**
	 * Relative endY offset of a shape position.
	 * OpenDocument markup name: table:end-y
	 */
	private String endY;

	/**
	 * Specifies whether a table-compatible shape ignores a background color.
	 * OpenDocument markup name: table:table-background
	 * -1 means not set, 1 true, 0 false.
	 */
	private byte tableBackground;

	/**
	 * Anchor Type.
	 * OpenDocument markup name: text:anchor-type
	 */
	private int anchorType;

	/**
	 * Page number of draw object anchor.
	 * OpenDocument markup name: text:anchor-page-number
	 */
	private long anchorPageNumber;

	/**
	 * Name of a style that is formatting text in an object.
	 * OpenDocument markup name: draw:text-style-name
	 */
	private String textStyleName;

	/**
	 * Caption id.
	 * OpenDocument markup name: draw:caption-id
	 */
	private String captionId;

	/**
	 * Text of the svg:title child element.
	 */
	private String title;

	/**
	 * Text of the svg:desc child element.
	 */
	private String description;

	/**
	 * draw:glue-point child elements.
	 */
	private List<DrawFrameElement> gluePoints;

	/**
	 * Indexes 0 to 21 are attributes in the order the handler below uses. Indexes 22 to 24 are
	 * child element names. Inserting a name shifts every case number after it.
	 */
	private static final NameIndex attributeNames = new NameIndex("draw:control", "svg:x", "svg:y", "svg:width",
		"svg:height", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names",
		"presentation:style-name", "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address",
		"table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number",
		"draw:text-style-name", "draw:caption-id", "title", "desc", "glue-point");

	public ControlShape(final XmlReader2 reader)
	{
		// Sentinel defaults are set first, so attributes that are absent keep their "not set"
		// values.
		init();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{

				switch (attributeNames.indexOf(name))
				{
					case 0:
					{
						controlName = value;
						return true;
					}
					case 1:
					{
						x = value;
						return true;
					}
					case 2:
					{
						y = value;
						return true;
					}
					case 3:
					{
						width = value;
						return true;
					}
					case 4:
					{
						height = value;
						return true;
					}
					case 5:
					{
						zIndex = parseUnsignedLong(value);
						return true;
					}
					case 6:
					{
						id = value;
						return true;
					}
					case 7:
					{
						layer = value;
						return true;
					}
					case 8:
					{
						styleName = value;
						return true;
					}
					case 9:
					{
						classNames = value;
						return true;
					}
					case 10:
					{
						presentationStyleName = value;
						return true;
					}
					case 11:
					{
						presentationClassNames = value;
						return true;
					}
					case 12:
					{
						transform = value;
						return true;
					}
					case 13:
					{
						// Qualified because the handler's parameter "name" hides the field.
						ControlShape.this.name = value;
						return true;
					}
					case 14:
					{
						endCellAddress = value;
						return true;
					}
					case 15:
					{
						endX = value;
						return true;
					}
					case 16:
					{
						endY = value;
						return true;
					}
					case 17:
					{
						// Stored as a three-state byte: 1 true, 0 false, -1 not set.
						tableBackground = parseBoolean(value);
						return true;
					}
					case 18:
					{
						anchorType = AnchorTypes.parse(value);
						return true;
					}
					case 19:
					{
						anchorPageNumber = parseUnsignedLong(value);
						return true;
					}
					case 20:
					{
						textStyleName = value;
						return true;
					}
					case 21:
					{
						captionId = value;
						return true;
					}
				}
				return false;
			}
		});

		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 childReader)
			{
				switch (attributeNames.indexOf(reader.getName()))
				{
					case 22:
					{
						// For a non-empty element, reading continues until an end element. Text
						// split over several nodes is joined into one title.
						title = reader.readString();
						// An empty element has no end tag, so the gathering loop must not run.
						if (reader.isEmptyElement())
						{
							break;
						}

						// 15: end element
						while (reader.getNodeType() != 15)
						{
							reader.read();
							title = StringHelper.concat(title, reader.readString());
						}

						break;
					}
					case 23:
					{
						// Gathered the same way as the title: text is joined until an end element
						// is reached.
						description = reader.readString();
						if (reader.isEmptyElement())
						{
							break;
						}

						while (reader.getNodeType() != 15)
						{
							reader.read();
							description = StringHelper.concat(description, reader.readString());
						}

						break;
					}
					case 24:
					{
						// Glue points are appended in document order and written back in that
						// order.
						DrawFrameElement glue = new DrawFrameElement(reader);
						gluePoints.addItem(glue);
						break;
					}
					// Any other child returns false and is not stored.
					default: return false;
				}

				return true;
			}
		});

	}

	public ControlShape()
	{
		init();
	}

	private void init()
	{
		// 4294967295 marks "not set" for the z-index and the anchor page number. Writing compares
		// the low 32 bits against it, so a parsed value of 4294967295 is also left out.
		zIndex = 4294967295L;
		// (byte)0xFF is -1, meaning table-background was not given.
		tableBackground = (byte)0xFF;
		// 0 means no anchor type; it is omitted on writing.
		anchorType = 0;
		anchorPageNumber = 4294967295L;

		gluePoints = new List<DrawFrameElement>();
	}

	@Override
	public void writeElement(String nsPrefix, OoxmlUriWriter writer, String elementName)
	{
		writer.writeStartElement(nsPrefix, elementName, null);

		// draw:control is always written, even when no value was read.
		writer.writeAttributeUri("draw:control", controlName);

		if (x != null)
		{
			writer.writeAttributeUri("svg:x", x);
		}

		if (y != null)
		{
			writer.writeAttributeUri("svg:y", y);
		}

		if (width != null)
		{
			writer.writeAttributeUri("svg:width", width);
		}

		if (height != null)
		{
			writer.writeAttributeUri("svg:height", height);
		}

		// For example, a z-index of 3 is written as "3", while 4294967295 writes nothing.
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

		if (tableBackground != (byte)0xFF)
		{
			// A stored 1 writes "true", and any other set value writes "false".
			writer.writeAttributeUri("table:table-background", tableBackground == 0x01 ? "true" : "false");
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

		// Title and desc are child elements, so they must follow every attribute. An attribute
		// written after content would not belong to this start tag.
		if (title != null)
		{
			writeTextElement("svg", writer, "title", title, false);
		}

		if (description != null)
		{
			writeTextElement("svg", writer, "desc", description, false);
		}

		Iterator iterator = gluePoints.iterator();
		try
		{
			while (iterator.hasNext())
			{
				(((DrawFrameElement)iterator.next())).writeElement("draw", writer, "glue-point");
			}
		}
		finally
		{
			// The iterator is disposed even when writing a glue point throws.
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		writer.writeEndElement();
	}
}
