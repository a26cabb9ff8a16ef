/*
 * Holds the attributes of a drawing shape (path data, view box, id, z-index, layer, style and
 * class names, and a transform), read from and written back as attributes. Every value except the
 * z-index is kept as the raw attribute string. The reader constructor resets the z-index to its
 * unset marker before reading attributes, then skips the element's content. writeElement always
 * writes the path and view box, and writes the other attributes only when they are set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DrawingShape extends TextElementBase
{
	private String pathData;

	private String viewBox;

	private String drawId;

	/**
	 * Held in a long so the whole unsigned 32-bit range fits, with the top value reserved for
	 * unset.
	 */
	private long zIndex;

	private String layer;

	private String styleName;

	private String classNames;

	private String presentationStyleName;

	private String presentationClassNames;

	private String transform;

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("svg:d", "svg:viewBox", "draw:id", "draw:z-index", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "dr3d:transform");

	public DrawingShape(XmlReader2 reader)
	{
		resetZIndex();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String localName, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(localName))
				{
					case 0:
						DrawingShape.this.pathData = value;
						return true;
					case 1:
						DrawingShape.this.viewBox = value;
						return true;
					case 2:
						DrawingShape.this.drawId = value;
						return true;
					case 3:
						// The only attribute converted from text; every other case keeps the
						// string as given.
						DrawingShape.this.zIndex = parseUnsignedLong(value);
						return true;
					case 4:
						DrawingShape.this.layer = value;
						return true;
					case 5:
						DrawingShape.this.styleName = value;
						return true;
					case 6:
						DrawingShape.this.classNames = value;
						return true;
					case 7:
						DrawingShape.this.presentationStyleName = value;
						return true;
					case 8:
						DrawingShape.this.presentationClassNames = value;
						return true;
					case 9:
						DrawingShape.this.transform = value;
						return true;
					default:
						return false;
				}
			}
		});
		// Child content is not kept, only the attributes above.
		skipElement(reader);
	}

	public DrawingShape()
	{
		resetZIndex();
	}

	// 4294967295 marks the z-index as unset
	private void resetZIndex()
	{
		zIndex = 4294967295L;
	}

	@Override
	public void writeElement(String ns, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(ns, elementName, null);
		// The path and view box are written even when null, unlike the optional attributes below.
		writer.writeAttributeUri("svg:d", pathData);
		writer.writeAttributeUri("svg:viewBox", viewBox);
		if (drawId != null)
			writer.writeAttributeUri("draw:id", drawId);

		// Only the low 32 bits are compared. A z-index of 5 masks to 5, which differs from
		// 0xFFFFFFFF, so it is written as "5", while the reset value is left out.
		if ((zIndex & 0xFFFFFFFFL) != 4294967295L)
			writer.writeAttributeUri("draw:z-index", XmlConvert.toString(zIndex));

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
			writer.writeAttributeUri("dr3d:transform", transform);

		writer.writeEndElement();
	}
}
