package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * A schema type that specifies the relationships between the various Diagram
 * type parts. Specified relationships are present in the diagram document which
 * define the data store relationship, the Layout Definition relationship, the
 * Quick Style Definition relationship, and the Colors Definition relationship.
 */
public class DiagramRelIds extends TextElementBase
{
	/**
	 * An ID which references the relationship ID of the Data Store diagram part
	 * which is associated with the Data Model diagram part contained in this
	 * piece of content.
	 */
	private String dataModelId;

	/**
	 * Contains an ID which references the relationship ID of the Layout
	 * Definition diagram part which is associated with the Data Model diagram
	 * part contained in this piece of content.
	 */
	private String layoutId;

	/**
	 * Contains an ID which references the relationship ID of the Quick Style
	 * Definition diagram part which is associated with the Data Model diagram
	 * part contained in this piece of content.
	 */
	private String quickStyleId;

	/**
	 * Contains an ID which references the relationship ID of the Colors
	 * Definition diagram part which is associated with the Data Model diagram
	 * part contained in this piece of content.
	 */
	private String colorStyleId;


	/**
	 * The order of these names fixes the indexes in the reading constructor's switch: 0 is r:dm, 1
	 * is r:lo, 2 is r:qs and 3 is r:cs.
	 */
	private static final NameIndex relationshipAttributeNames = new NameIndex(
	"r:dm",
	"r:lo",
	"r:qs",
	"r:cs");


	/**
	 * Initializes a new instance of the {@linkplain DiagramRelIds} class.
	 */
	public DiagramRelIds()
	{
	}


	/**
	 * Initializes a new instance of the {@linkplain DiagramRelIds} class.
	 */
	public DiagramRelIds(XmlReader2 reader)
	{
		// Only the four relationship attributes are kept, as plain strings. Child content is
		// skipped after the attributes, so it is neither stored nor written back.
		readAttributes(reader, new AttributeHandler()
		{
			
			@Override
			public boolean handle(String localName, String value)
			{
				// A name outside the four listed matches no case and falls through to return
				// false, which tells readAttributes the attribute was not handled.
				switch (relationshipAttributeNames.indexOf(localName))
				{
					case 0: //r:dm
						dataModelId = value; // ST_RelationshipId
						return true;

					case 1: //r:lo
						layoutId = value; // ST_RelationshipId
						return true;

					case 2: //r:qs
						quickStyleId = value; // ST_RelationshipId
						return true;

					case 3: //r:cs
						colorStyleId = value; // ST_RelationshipId
						return true;

				}
				return false;
			}
		});

		// skip any child nodes
		skipElement(reader);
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
		// The element is always written with the dgm prefix in the diagram namespace, whatever
		// defaultNamespace the caller passes.
		writer.writeAttributeValue("dgm", localName,
		"http://schemas.openxmlformats.org/drawingml/2006/diagram");

		// The r prefix is declared on this element only when the writer cannot already resolve the
		// relationships namespace. This binds the r: attributes below without adding a second
		// declaration when an ancestor already has one.
		if (writer.resolveUri(
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
			writer.writeNamespacedAttribute("xmlns",
				"r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

		if (writer.resolveUri(
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
			writer.writeNamespacedAttribute("xmlns",
				"r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

		// All four relationship attributes are written every time, in the order dm, lo, qs, cs,
		// whether or not the matching field was set.
		writer.writeAttributeUri("r:dm", dataModelId); // ST_RelationshipId

		if (writer.resolveUri(
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
			writer.writeNamespacedAttribute("xmlns",
				"r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

		writer.writeAttributeUri("r:lo", layoutId); // ST_RelationshipId

		if (writer.resolveUri(
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
			writer.writeNamespacedAttribute("xmlns",
				"r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

		writer.writeAttributeUri("r:qs", quickStyleId); // ST_RelationshipId

		if (writer.resolveUri(
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
			writer.writeNamespacedAttribute("xmlns",
				"r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

		writer.writeAttributeUri("r:cs", colorStyleId); // ST_RelationshipId

		// No child elements are written; the element is closed straight after its attributes.
		writer.writeEndElement();
	}


	/**
	 * Gets an ID which references the relationship ID of the Data Store diagram
	 * part which is associated with the Data Model diagram part contained in
	 * this piece of content.
	 */
	public final String getDataModelId()
	{
		return this.dataModelId;
	}


	/**
	 * Sets an ID which references the relationship ID of the Data Store diagram
	 * part which is associated with the Data Model diagram part contained in
	 * this piece of content.
	 */
	public final void setDataModelId(String value)
	{
		this.dataModelId = value;
	}


	/**
	 * Gets an ID which references the relationship ID of the Layout Definition
	 * diagram part which is associated with the Data Model diagram part
	 * contained in this piece of content.
	 */
	public final String getLayoutId()
	{
		return this.layoutId;
	}


	/**
	 * Sets an ID which references the relationship ID of the Layout Definition
	 * diagram part which is associated with the Data Model diagram part
	 * contained in this piece of content.
	 */
	public final void setLayoutId(String value)
	{
		this.layoutId = value;
	}


	/**
	 * Gets an ID which references the relationship ID of the Quick Style
	 * Definition diagram part which is associated with the Data Model diagram
	 * part contained in this piece of content.
	 */
	public final String getQuickStyleId()
	{
		return this.quickStyleId;
	}


	/**
	 * Sets an ID which references the relationship ID of the Quick Style
	 * Definition diagram part which is associated with the Data Model diagram
	 * part contained in this piece of content.
	 */
	public final void setQuickStyleId(String value)
	{
		this.quickStyleId = value;
	}


	/**
	 * Gets an ID which references the relationship ID of the Colors Definition
	 * diagram part which is associated with the Data Model diagram part
	 * contained in this piece of content.
	 */
	public final String getColorStyleId()
	{
		return this.colorStyleId;
	}


	/**
	 * Sets an ID which references the relationship ID of the Colors Definition
	 * diagram part which is associated with the Data Model diagram part
	 * contained in this piece of content.
	 */
	public final void setColorStyleId(String value)
	{
		this.colorStyleId = value;
	}
}
