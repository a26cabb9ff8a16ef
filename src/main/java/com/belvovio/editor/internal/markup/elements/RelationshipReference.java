package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Represents the reference to external resources from other relationships.
/// </summary>
/// <remarks>Note: in some cases it is the local reference from one part to another part: from chart to drawing part for example.</remarks>
public class RelationshipReference extends TextElementBase
{
	/**
	 * The attribute is matched against the literal name "r:id".
	 */
	private static final NameIndex attributeNames = new NameIndex("r:id"); //$NON-NLS-1$
	private String relationshipId;

	/// <summary>
	/// Initializes a new instance of this class.
	/// </summary>
	/// <param name="reader">The text reader.</param>
	public RelationshipReference(final XmlReader2 reader)
	{
		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (RelationshipReference.attributeNames.indexOf(name))
				{
					case 0:
						RelationshipReference.this.relationshipId = value;
						return true;
				}

				return false;
			}
		});

		// Only the attribute is kept; any content of the element is skipped.
		this.skipElement(reader);
	}

	/// <summary>
	/// Initializes a new instance of this class.
	/// </summary>
	public RelationshipReference()
	{
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// xmlns:r is declared only when the writer cannot already resolve the relationships
		// namespace, so the r prefix of the attribute below is always bound in the output.
		if (writer.resolveUri(
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) //$NON-NLS-1$
		{
			writer.writeNamespacedAttribute(
				"xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}

		// The identifier is written under the r prefix, matching the name it was read from.
		writer.writeAttributeUri("r:id", this.relationshipId); //$NON-NLS-1$

		writer.writeEndElement();
	}

	/// <summary>
	/// Gets or sets the relationship identifier of the related resource.
	/// </summary>
	/// <value>The relationship identifier.</value>
	/// <remarks>Corresponds to <c>id</c> attribute.</remarks>
	public final String getRelationshipId()
	{
		return this.relationshipId;
	}

	public final void setRelationshipId(String value)
	{
		this.relationshipId = value;
	}

	public final String getId()
	{
		return this.relationshipId;
	}

	public final void setId(String value)
	{
		this.relationshipId = value;
	}
}
