/*
 * Describes the core properties part by returning its content type and the core-properties
 * relationship type. It loads no schema of its own.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class CorePropertiesContentType extends AbstractPartType
{
	public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties");

	@Override
	public String getContentType()
	{
		return "application/vnd.openxmlformats-package.core-properties+xml";
	}

	@Override
	public RelationshipType getRelationshipType()
	{
		return relationshipType;
	}
}
