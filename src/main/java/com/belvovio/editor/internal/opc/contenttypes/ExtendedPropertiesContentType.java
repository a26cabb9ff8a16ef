/*
 * Describes the extended properties part by returning its content type and the extended-properties
 * relationship type, with no schema of its own.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class ExtendedPropertiesContentType extends AbstractPartType
{
	public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties");

	@Override
	public String getContentType()
	{
		return "application/vnd.openxmlformats-officedocument.extended-properties+xml";
	}

	@Override
	public RelationshipType getRelationshipType()
	{
		return relationshipType;
	}
}
