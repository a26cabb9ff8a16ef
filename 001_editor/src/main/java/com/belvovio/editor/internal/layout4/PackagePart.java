package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PathHelper;

/**
 * Describes the parts of a package(container of sorts) containing office file.
 * 
 */
final class PackagePart
{
	/**
	 * Well known content types for package parts.
	 */
	private static final KeywordTable CONTENT_TYPE_EXTENSIONS = new KeywordTable(".xml", ".rdf", ".png");

	private String partName;
	private ByteStream2 relationships;

	/**
	 * Initializes a new instance of the {@link PackagePart} class.
	 * 
	 * @param name The name of the part.
	 */
	PackagePart(String name) throws Exception
	{
		// A part created with only a name starts with an empty relationships stream.
		this(name, new ByteStream2());
	}

	/**
	 * Initializes a new instance of the {@link PackagePart} class.
	 * 
	 * @param name The name of the part.
	 * @param relationships The source stream with relationships XML.
	 */
	PackagePart(final java.lang.String name, final ByteStream2 relationships)
	{
		// A null name is rejected here, so getName never returns null for a constructed part.
		MapUtil.checkNotNull(name, "PackagePart.Name");
        this.partName = name;
        this.relationships = relationships;
	}

	/**
	 * Gets the name of the part (physical filename inside the container).
	 */
	final java.lang.String getName()
	{
		return this.partName;
	}

	/**
	 * Gets or sets the relationships stream.
	 */
	final ByteStream2 getRelationships()
	{
		return this.relationships;
	}
	final void setRelationships(ByteStream2 value)
	{
		this.relationships = value;
	}

	/**
	 * Gets a value indicating whether this part is a relationships part.
	 */
	final boolean isRelationshipPart()
	{
		return OdfValueUtils.isRelationshipPartName(this.partName);
	}

	/**
	 * Gets the content type of the file within the container.
	 */
	final java.lang.String getContentType() throws Exception
	{
		// Only .xml, .rdf and .png have known content types. Any other extension, or none, yields
		// an empty string.
		switch (CONTENT_TYPE_EXTENSIONS.indexOf(PathHelper.getExtension(this.partName)))
		{
			case 0: return "text/xml";
			case 1: return "application/rdf+xml";
			case 2: return "image/png";
			default: return "";
		}
	}
}
