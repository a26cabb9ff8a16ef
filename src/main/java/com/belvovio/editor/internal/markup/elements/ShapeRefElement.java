package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * An element with a numeric 'id' attribute, an 'r:id' relationship reference
 * and an optional extension list.
 */
public class ShapeRefElement extends TextElementBase
{
	/**
	 * The numeric identifier; 0xFFFFFFFF when not set.
	 */
	private long shapeId;

	/**
	 * The relationship ID of the referenced part.
	 */
	private String relationshipId;

	/**
	 * Future feature manager.
	 */
	private ExtensionList4 extension;


	/**
	 * Attribute and child names share one table. Indexes 0 and 1 are looked up among attributes,
	 * and index 2 among child elements.
	 */
	private static final NameIndex attributeNames = new NameIndex(
	"id",
	"r:id",
	"extLst");


	/**
	 * Initializes a new instance of the {@linkplain ShapeRefElement} class.
	 */
	public ShapeRefElement()
	{
		resetShapeId();
	}


	/**
	 * Initializes a new instance of the {@linkplain ShapeRefElement} class.
	 */
	public ShapeRefElement(final XmlReader2 reader)
	{
		// The sentinel has to be set before attributes are read. An element with no id attribute
		// then keeps 0xFFFFFFFF and omits id when written.
		resetShapeId();

		readAttributes(reader, new AttributeHandler()
		{
			
			@Override
			public boolean handle(String localName, String value)
			{
				switch (attributeNames.indexOf(localName))
				{
					case 0: //id
						shapeId = parseUnsignedLong(value); // ST_UnsignedIntHex
						return true;

					case 1: //r:id
						relationshipId = value; // ST_RelationshipId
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
					case 2: //extLst
						extension = new ExtensionList4(reader);
						return true;

				}
				return false;
			}
		});
	}


	/**
	 * Initializes default values for this instance.
	 */
	private void resetShapeId()
	{
		shapeId = 0xFFFFFFFFL;
	}


	/**
	 * Writes the content of this element to an OOXML stream as a child of the
	 * specified parent element.
	 + 
	 + @param defaultNamespace	The XML namespace to be applied to unprefixed
	 + 				XML elements.
	 + @param writer	An {@linkplain OoxmlUriWriter} object to which the content is
	 + 			written.
	 */
	@Override
	public void writeElement(String defaultNamespace,
	OoxmlUriWriter writer,
	String localName)
	{
		writer.writeAttributeValue(defaultNamespace, localName, null);

		// Only the low 32 bits are compared. A value such as 0x1FFFFFFFF, set through setShapeId,
		// is therefore also treated as unset and not written.
		if ((shapeId & 0xFFFFFFFFL) != 0xFFFFFFFFL) // shapeId
		{
			writer.writeAttributeUri("id", XmlConvert.toString(shapeId)); // ST_UnsignedIntHex
		}

		// xmlns:r is declared here only when the relationships namespace is not already in scope
		// on the writer.
		if (writer.resolveUri(
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
			writer.writeNamespacedAttribute("xmlns",
				"r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

		writer.writeAttributeUri("r:id", relationshipId); // ST_RelationshipId

		// The extension list is always written under the p prefix, not under defaultNamespace.
		if (extension != null)
			extension.writeElement("p", writer, "extLst");

		writer.writeEndElement();
	}


	/**
	 * Sets the extension.
	 */
	public final void setExtension(ItemGroup value)
	{
		// value must be an ExtensionList4 or null; any other ItemGroup makes the cast throw
		// ClassCastException.
		extension = (ExtensionList4)value;
	}


	/**
	 * Gets the numeric identifier; 0xFFFFFFFF when not set.
	 */
	public final long getShapeId()
	{
		return this.shapeId;
	}


	/**
	 * Sets the numeric identifier.
	 */
	public final void setShapeId(long value)
	{
		this.shapeId = value;
	}


	/**
	 * Gets the relationship ID of the referenced part.
	 */
	public final String getRelationshipId()
	{
		return this.relationshipId;
	}


	/**
	 * Sets the relationship ID of the referenced part.
	 */
	public final void setRelationshipId(String value)
	{
		this.relationshipId = value;
	}


	/**
	 * Gets the extension.
	 */
	public final ItemGroup getExtension()
	{
		return this.extension;
	}
}
