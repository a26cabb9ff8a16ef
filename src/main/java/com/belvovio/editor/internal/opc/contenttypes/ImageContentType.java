/*
 * Base for image part types: each subclass supplies a file extension and a content type, and all
 * share the image relationship type unless they override it.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public abstract class ImageContentType extends AbstractPackageType
{
	public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image");

	public abstract String getExtension();

	@Override
	public RelationshipType getRelationshipType()
	{
		return relationshipType;
	}
}
