/*
 * Reads ten shape attributes (center, size, z-index, id, layer, style and class names, and
 * transform) from an XML reader and writes them back as one element. Child content is skipped.
 * Each attribute is written only when it was set: a string when it is non-null, and the z-index
 * when it differs from a sentinel value.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ShapeAttributes extends TextElementBase
{
	// region Attributes
	private String center;

	private String size;

	/**
	 * An unsigned 32-bit value kept in a long; 4294967295 (0xFFFFFFFF) is the default and stands
	 * for no z-index read.
	 */
	private long zIndex;

	private String id;

	private String layer;

	private String styleName;

	private String classNames;

	private String presentationStyleName;

	private String presentationClassNames;

	private String transform;
	// endregion

	// region AttributeNames
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
	"dr3d:center",
	"dr3d:size",
	"draw:z-index",
	"draw:id",
	"draw:layer",
	"draw:style-name",
	"draw:class-names",
	"presentation:style-name",
	"presentation:class-names",
	"dr3d:transform");
	// endregion

	// region Constructors
	public ShapeAttributes(XmlReader2 xmlReader)
	{
		// default initialization

		initDefaults();

		// attribute initialization
		readAttributes(xmlReader,

		new AttributeHandler()
		{
			@Override
			public boolean handle(String attributeName, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(attributeName))
				{
					// region dr3d:center
					case 0:
					{
						center = value;

						return true;
					}
					// endregion

					// region dr3d:size
					case 1:
					{
						size = value;

						return true;
					}
					// endregion

					// region draw:z-index
					case 2:
					{
						// Parsed as unsigned, so values up to 4294967295 fit; an input of exactly
						// that value is treated like an absent attribute on write.
						zIndex = TextElementBase.parseUnsignedLong(value);

						return true;
					}
					// endregion

					// region draw:id
					case 3:
					{
						id = value;

						return true;
					}
					// endregion

					// region draw:layer
					case 4:
					{
						layer = value;

						return true;
					}
					// endregion

					// region draw:style-name
					case 5:
					{
						styleName = value;

						return true;
					}
					// endregion

					// region draw:class-names
					case 6:
					{
						classNames = value;

						return true;
					}
					// endregion

					// region presentation:style-name
					case 7:
					{
						presentationStyleName = value;

						return true;
					}
					// endregion

					// region presentation:class-names
					case 8:
					{
						presentationClassNames = value;

						return true;
					}
					// endregion

					// region dr3d:transform
					case 9:
					{
						transform = value;

						return true;
					}
					// endregion

					default: return false;
				}
			}
		});

		// Only attributes are read; any content is passed over so the reader ends past this
		// element.
		skipElement(xmlReader);
	}

	public ShapeAttributes()
	{
		// default initialization

		initDefaults();
	}
	// endregion

	// region Defaults
	private void initDefaults()
	{
		// The all-ones sentinel lets writeElement tell an unset z-index from 0, which is a real
		// value and is written.
		zIndex = 4294967295L;
	}
	// endregion

	// region Methods
	@Override
	public void writeElement(String namespace, OoxmlUriWriter xmlWriter, String elementName)
	{
		// Opens the element; each attribute must be written after this call and before
		// writeEndElement.
		xmlWriter.writeAttributeValue(namespace, elementName, /*in*/(String) null);

		if (center != null) xmlWriter.writeAttributeUri("dr3d:center", center);

		if (size != null) xmlWriter.writeAttributeUri("dr3d:size", size);

		// Only the low 32 bits are compared, so any stored value with those bits all set counts as
		// unset; for example 5 is written as "5" while 4294967295 is left out.
		if ((zIndex & 0xFFFFFFFFL) != 4294967295L)
		xmlWriter.writeAttributeUri("draw:z-index", (com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert.formatLong(zIndex)));

		if (id != null) xmlWriter.writeAttributeUri("draw:id", id);

		if (layer != null) xmlWriter.writeAttributeUri("draw:layer", layer);

		if (styleName != null) xmlWriter.writeAttributeUri("draw:style-name", styleName);

		if (classNames != null) xmlWriter.writeAttributeUri("draw:class-names", classNames);

		if (presentationStyleName != null)
		xmlWriter.writeAttributeUri(
		"presentation:style-name",
		presentationStyleName);

		if (presentationClassNames != null)
		xmlWriter.writeAttributeUri(
		"presentation:class-names",
		presentationClassNames);

		if (transform != null) xmlWriter.writeAttributeUri("dr3d:transform", transform);

		xmlWriter.writeEndElement();
	}
	// endregion
}
