package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.sz;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * A connector shape element with its attributes, glue points and text content.
 */
public class DrawConnector extends TextElementBase
{
	/**
	 * Specifies a type of connector.
	 */
	private int shapeType;

	/**
	 * Specifies the position of the start point of a non-curved connector
	 * shape.
	 */
	private String x1;

	/**
	 * Specifies the position of the start point of a non-curved connector
	 * shape.
	 */
	private String y1;

	/**
	 * Specifies the shape object that the connector is connected to at the
	 * start point.
	 */
	private String startShape;

	/**
	 * Specifies the glue point of the shape object where the connector shape
	 * is connected.
	 */
	private long startGluePoint;

	/**
	 * Specifies a position of the end point of a shape.
	 */
	private String x2;

	/**
	 * Specifies a position of the end point of a shape.
	 */
	private String y2;

	/**
	 * Specifies the shape object that the connector shape is connected to at
	 * the end point.
	 */
	private String endShape;

	/**
	 * Specifies the glue point of the shape object to which the connector
	 * shape is connected.
	 */
	private long endGluePoint;

	/**
	 * Specifies the skew of the lines.
	 */
	private String lineSkew;

	/**
	 * Specifies the z-index position of the shape.
	 */
	private long zIndex;

	/**
	 * Specifies the ID of the draw element.
	 */
	private String drawId;

	/**
	 * Specifies a layer where shape is contained.
	 */
	private String layer;

	/**
	 * Specifies the style name that holds graphic properties.
	 */
	private String styleName;

	/**
	 * Contains names of common styles to be applied to a shape.
	 */
	private String classNames;

	/**
	 * Specifies the presentation style name.
	 */
	private String presentationStyleName;

	/**
	 * Contains names of common presentation styles to be applied to a shape.
	 */
	private String presentationClassNames;

	/**
	 * Specifies the order of transformations to be applied to the shape.
	 */
	private String transform;

	/**
	 * Specifies the name of the shape.
	 */
	private String shapeName;

	/**
	 * Specifies the cell address relative to the frame origin of the cell.
	 */
	private String endCellAddress;

	/**
	 * Specifies the horizontal target position of the shape.
	 */
	private String endX;

	/**
	 * Specifies the vertical target position of the shape.
	 */
	private String endY;

	/**
	 * Specifies whether shape is a background shape or should be part of the
	 * table background.
	 */
	private byte tableBackground;

	/**
	 * Specifies the anchor type of the shape.
	 */
	private int textAnchorType;

	/**
	 * Specifies the anchored page number of the shape.
	 */
	private long textAnchorPageNumber;

	/**
	 * Specifies the name of the text style.
	 */
	private String textStyleName;

	/**
	 * Specifies the ID of the caption.
	 */
	private String captionId;

	/**
	 * Specifies the title of the shape.
	 */
	private String title;

	/**
	 * Specifies the description of the shape.
	 */
	private String description;

	/**
	 * Contains event listeners of a shape element.
	 */
	private EventListeners eventListeners;

	/**
	 * Specifies available glue points of a shape object.
	 */
	private List<DrawFrameElement> gluePoints;

	/**
	 * Gets the child elements.
	 */
	private List<NamedObject> children;


	/**
	 * Attributes and child elements share this table. Indexes 0 to 26 are handled as attributes
	 * and 27 to 32 as children. Indexes 31 and 32 also drive the write switch for p and list, so
	 * the order has to stay in step with all three switches.
	 */
	private static final NameIndex attributeNames = new NameIndex(
	"draw:type",            //  0
	"svg:x1",               //  1
	"svg:y1",               //  2
	"draw:start-shape",     //  3
	"draw:start-glue-point",//  4
	"svg:x2",               //  5
	"svg:y2",               //  6
	"draw:end-shape",       //  7
	"draw:end-glue-point",  //  8
	"draw:line-skew",       //  9
	"draw:z-index",         // 10

	"draw:id",              // 11
	"draw:layer",           // 12
	"draw:style-name",      // 13
	"draw:class-names",     // 14
	"presentation:style-name",           // 15
	"presentation:class-names",          // 16
	"draw:transform",       // 17
	"draw:name",            // 18
	"table:end-cell-address",            // 19
	"table:end-x",          // 20
	"table:end-y",          // 21
	"table:table-background",            // 22
	"text:anchor-type",     // 23
	"text:anchor-page-number",           // 24
	"draw:text-style-name", // 25
	"draw:caption-id",      // 26
	"title",                // 27
	"desc",                 // 28
	"event-listeners",      // 29
	"glue-point",			// 30
	"p",					// 31
	"list");				// 32


	/**
	 * Initializes a new instance of the {@linkplain DrawConnector} class.
	 */
	public DrawConnector()
	{
		initDefaults();
	}


	/**
	 * Initializes a new instance of the {@linkplain DrawConnector} class.
	 */
	public DrawConnector(final XmlReader2 reader)
	{
		// Defaults are set before reading so that attributes missing from the input keep their
		// unset sentinels and are omitted on write.
		initDefaults();

		readAttributes(reader, new AttributeHandler()
		{
			
			@Override
			public boolean handle(String localName, String value)
			{
				switch (attributeNames.indexOf(localName))
				{
					case 0: //draw:type
						shapeType = ConnectorType.fromName(value);
						return true;

					case 1: //svg:x1
						x1 = value;
						return true;

					case 2: //svg:y1
						y1 = value;
						return true;

					case 3: //draw:start-shape
						startShape = value;
						return true;

					case 4: //draw:start-glue-point
						// The value is stored in a long. A value whose low 32 bits are all set
						// cannot be told apart from unset and is not written back.
						startGluePoint = parseUnsignedLong(value); // UINT or ST_GluePointType
						return true;

					case 5: //svg:x2
						x2 = value;
						return true;

					case 6: //svg:y2
						y2 = value;
						return true;

					case 7: //draw:end-shape
						endShape = value;
						return true;

					case 8: //draw:end-glue-point
						endGluePoint = parseUnsignedLong(value); // UINT or ST_GluePointType
						return true;

					case 9: //draw:line-skew
						lineSkew = value;
						return true;

					case 10: //draw:z-index
						// z-index and the anchor page number are stored in a long so the full
						// unsigned 32-bit range fits; 0xFFFFFFFF stays reserved as unset.
						zIndex = parseUnsignedLong(value); // non-negativeInteger
						return true;

					case 11: //draw:id
						drawId = value;
						return true;

					case 12: //draw:layer
						layer = value;
						return true;

					case 13: //draw:style-name
						styleName = value;
						return true;

					case 14: //draw:class-names
						classNames = value;
						return true;

					case 15: //presentation:style-name
						presentationStyleName = value;
						return true;

					case 16: //presentation:class-names
						presentationClassNames = value;
						return true;

					case 17: //draw:transform
						transform = value;
						return true;

					case 18: //draw:name
						shapeName = value;
						return true;

					case 19: //table:end-cell-address
						endCellAddress = value;
						return true;

					case 20: //table:end-x
						endX = value;
						return true;

					case 21: //table:end-y
						endY = value;
						return true;

					case 22: //table:table-background
						// parseBoolean yields a byte. -1 is kept as "absent", and on write only 1
						// produces "true".
						tableBackground = parseBoolean(value);
						return true;

					case 23: //text:anchor-type
						textAnchorType = AnchorTypes.parse(value);
						return true;

					case 24: //text:anchor-page-number
						textAnchorPageNumber = parseUnsignedLong(value); // non-negativeInteger
						return true;

					case 25: //draw:text-style-name
						textStyleName = value;
						return true;

					case 26: //draw:caption-id
						captionId = value;
						return true;

				}
				return false;
			}
		});

		readChildren(reader, new NodeFilter2()
		{
			
			@Override
			public boolean accept(XmlReader2 childReader)
			{
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 27: //title
						// title is read as child text, not as an attribute; the loop may extend
						// the first read with further reads. desc below follows the same steps.
						title = reader.readString(); // xsd:string
						if (!reader.isEmptyElement())
							while (reader.getNodeType() != 0x0f)
							{
								reader.read();
								title = sz.w9(
									title, reader.readString()); // xsd:string?
							}
						return true;

					case 28: //desc
						description = reader.readString(); // xsd:string
						if (!reader.isEmptyElement())
							while (reader.getNodeType() != 0x0f)
							{
								reader.read();
								description = sz.w9(
									description, reader.readString()); // xsd:string?
							}
						return true;

					case 29: //event-listeners
						eventListeners = new EventListeners(reader);
						return true;

					// Glue points are kept in their own list and are always written before any p
					// or list children.
					case 30:		//glue-point
						DrawFrameElement sle = new DrawFrameElement(reader);
						gluePoints.addItem(sle);

						return true;

					// p and list share one children list tagged by name, so their relative
					// document order is kept on write.
					case 31:		// p
					{
						Paragraph2 paragraph2 = new Paragraph2(reader);
						children.addItem(new NamedObject("p", paragraph2));
						return true;
					}

					case 32:		// list
					{
						ListStyle3 listStyle2 = new ListStyle3(reader);
						children.addItem(new NamedObject("list", listStyle2));
						return true;
					}
				}
				return false;
			}
		});
	}


	/**
	 * Initializes properties for this instance.
	 */
	private void initDefaults()
	{
		// These are the unset sentinels: 0 for shapeType and textAnchorType, 0xFFFFFFFF for the
		// unsigned fields and -1 for tableBackground. writeElement compares each field against its
		// sentinel to decide whether to emit the attribute.
		shapeType = 0;
		startGluePoint = 0xFFFFFFFFL;
		endGluePoint = 0xFFFFFFFFL;
		zIndex = 0xFFFFFFFFL;
		tableBackground = -1;
		textAnchorType = 0;
		textAnchorPageNumber = 0xFFFFFFFFL;
		gluePoints = new List<DrawFrameElement>();
		children = new List<NamedObject>();
	}


	/**
	 * Attributes are written first, then title, desc, event-listeners, glue points, and finally
	 * the p and list children in stored order. Child prefixes are fixed (svg, office, draw, text)
	 * and do not follow defaultNamespace.
	 */
	@Override
	public void writeElement(String defaultNamespace,
	OoxmlUriWriter writer,
	String localName)
	{
		writer.writeAttributeValue(defaultNamespace, localName, null);

		// draw:type is always written, even when shapeType is still the default 0.
		writer.writeAttributeUri("draw:type", ConnectorType.toName(shapeType));

		if (x1 != null)
			writer.writeAttributeUri("svg:x1", x1);               // coordinate or nonNegativeLength

		if (y1 != null)
			writer.writeAttributeUri("svg:y1", y1);               // coordinate or nonNegativeLength

		if (startShape != null)
			writer.writeAttributeUri("draw:start-shape",
				startShape);     // IDREF

		// Masking keeps only the low 32 bits. For example, 0x1FFFFFFFF masks to 0xFFFFFFFF and is
		// skipped, while 5 is written.
		if ((startGluePoint & 0xFFFFFFFFL) != 0xFFFFFFFFL)
		{
			writer.writeAttributeUri("draw:start-glue-point", // UINT or ST_GluePointType
            XmlConvert.ky(startGluePoint));
		}

		if (x2 != null)
			writer.writeAttributeUri("svg:x2", x2);               // coordinate or nonNegativeLength

		if (y2 != null)
			writer.writeAttributeUri("svg:y2", y2);               // coordinate or nonNegativeLength

		if (endShape != null)
			writer.writeAttributeUri("draw:end-shape", endShape); // IDREF

		if ((endGluePoint & 0xFFFFFFFFL) != 0xFFFFFFFFL)
		{
			writer.writeAttributeUri("draw:end-glue-point", // UINT or ST_GluePointType
            XmlConvert.ky(endGluePoint));
		}

		if (lineSkew != null)
			writer.writeAttributeUri("draw:line-skew", lineSkew); // nonNegativeLength?

		if ((zIndex & 0xFFFFFFFFL) != 0xFFFFFFFFL)
		{
			writer.writeAttributeUri("draw:z-index", // non-negativeInteger
            XmlConvert.ky(zIndex));
		}

		if (drawId != null)
			writer.writeAttributeUri("draw:id", drawId); // string

		if (layer != null)
			writer.writeAttributeUri("draw:layer", layer); // string

		if (styleName != null)
			writer.writeAttributeUri("draw:style-name",
				styleName);     // StyleNameRef

		if (classNames != null)
			writer.writeAttributeUri("draw:class-names", classNames); // ST_Names

		if (presentationStyleName != null)
			writer.writeAttributeUri("presentation:style-name",
				presentationStyleName); // styleName

		if (presentationClassNames != null)
			writer.writeAttributeUri("presentation:class-names",
				presentationClassNames); // ST_Names

		if (transform != null)
			writer.writeAttributeUri("draw:transform", transform); // ST_Transform

		if (shapeName != null)
			writer.writeAttributeUri("draw:name", shapeName);             // string

		if (endCellAddress != null)
			writer.writeAttributeUri("table:end-cell-address",
				endCellAddress);   // cellAddress

		if (endX != null)
			writer.writeAttributeUri("table:end-x", endX);        // coordinate

		if (endY != null)
			writer.writeAttributeUri("table:end-y", endY);        // coordinate

		// Any stored value other than -1 and 1 writes "false".
		if (tableBackground != -1)
			writer.writeAttributeUri("table:table-background",
				tableBackground == 1 ? "true" : "false");    // boolean

		// 0 is the unset anchor type and is never written.
		if (textAnchorType != 0)
			writer.writeAttributeUri("text:anchor-type",
				AnchorTypes.toName(textAnchorType));

		if ((textAnchorPageNumber & 0xFFFFFFFFL) != 0xFFFFFFFFL)
		{
			writer.writeAttributeUri("text:anchor-page-number", // non-negativeInteger
            XmlConvert.ky(textAnchorPageNumber));
		}

		if (textStyleName != null)
			writer.writeAttributeUri("draw:text-style-name", textStyleName); // styleNameRef

		if (captionId != null)
			writer.writeAttributeUri("draw:caption-id", captionId); // IDREF

		if (title != null)
			writeTextElement("svg", writer, "title", title, false);

		if (description != null)
			writeTextElement("svg", writer, "desc", description, false);

		if (eventListeners != null)
			eventListeners.writeElement("office", writer, "event-listeners");

		Iterator<DrawFrameElement> gluePointIterator = gluePoints.iterator();
		try
		{
			while (gluePointIterator.hasNext())
				gluePointIterator.next().writeElement("draw", writer, "glue-point");
		}
		finally
		{
			// Disposal sits in finally, so the iterator is released even when writing a glue point
			// throws.
			if (TypeHelper.isInstanceOf(gluePointIterator, IDisposable.class))
				((IDisposable)gluePointIterator).dispose();
		}

		Iterator<NamedObject> childIterator = children.iterator();
		try
		{
			while (childIterator.hasNext())
			{
				NamedObject pair = childIterator.next();
				// Dispatch uses the stored name; an entry named anything other than p or list
				// produces no output.
				switch (attributeNames.indexOf(pair.getName()))
				{
					case 31: ((Paragraph2)pair.getValue()).writeElement("text", writer, pair.getName()); break;
					case 32: ((ListStyle3)pair.getValue()).writeElement("text", writer, pair.getName()); break;
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(childIterator, IDisposable.class))
				((IDisposable)childIterator).dispose();
		}

		writer.writeEndElement();
	}


	/**
	 * Gets specifies a type of connector.
	 */
	public final int getShapeType()
	{
		return this.shapeType;
	}


	/**
	 * Sets specifies a type of connector.
	 */
	public final void setShapeType(int value)
	{
		this.shapeType = value;
	}


	/**
	 * Gets specifies the position of the start point of a non-curved connector
	 * shape.
	 */
	public final String getX1()
	{
		return this.x1;
	}


	/**
	 * Sets specifies the position of the start point of a non-curved connector
	 * shape.
	 */
	public final void setX1(String value)
	{
		this.x1 = value;
	}


	/**
	 * Gets specifies the position of the start point of a non-curved connector
	 * shape.
	 */
	public final String getY1()
	{
		return this.y1;
	}


	/**
	 * Sets specifies the position of the start point of a non-curved connector
	 * shape.
	 */
	public final void setY1(String value)
	{
		this.y1 = value;
	}


	/**
	 * Gets specifies the shape object that the connector is connected to at the
	 * start point.
	 */
	public final String getStartShape()
	{
		return this.startShape;
	}


	/**
	 * Gets specifies the glue point of the shape object where the connector
	 * shape is connected.
	 */
	public final long getStartGluePoint()
	{
		return this.startGluePoint;
	}


	/**
	 * Gets specifies a position of the end point of a shape.
	 */
	public final String getX2()
	{
		return this.x2;
	}


	/**
	 * Sets specifies a position of the end point of a shape.
	 */
	public final void setX2(String value)
	{
		this.x2 = value;
	}


	/**
	 * Gets specifies a position of the end point of a shape.
	 */
	public final String getY2()
	{
		return this.y2;
	}


	/**
	 * Sets specifies a position of the end point of a shape.
	 */
	public final void setY2(String value)
	{
		this.y2 = value;
	}


	/**
	 * Gets specifies the shape object that the connector shape is connected to
	 * at the end point.
	 */
	public final String getEndShape()
	{
		return this.endShape;
	}


	/**
	 * Gets specifies the glue point of the shape object to which the connector
	 * shape is connected.
	 */
	public final long getEndGluePoint()
	{
		return this.endGluePoint;
	}


	/**
	 * Gets specifies the ID of the draw element.
	 */
	public final String getDrawId()
	{
		return this.drawId;
	}


	/**
	 * Gets specifies a layer where shape is contained.
	 */
	public final String getLayer()
	{
		return this.layer;
	}


	/**
	 * Gets specifies the style name that holds graphic properties.
	 */
	public final String getStyleName()
	{
		return this.styleName;
	}


	/**
	 * Sets specifies the style name that holds graphic properties.
	 */
	public final void setStyleName(String value)
	{
		this.styleName = value;
	}
}
