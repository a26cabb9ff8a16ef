/*
 * Describes the slide layout part by returning its content type and the slideLayout relationship
 * type; everything else comes from PmlSchemaBase.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class SlideLayoutContentType extends PmlSchemaBase
{
	public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout");

	@Override
	public String getContentType()
	{
		return "application/vnd.openxmlformats-officedocument.presentationml.slideLayout+xml";
	}

	@Override
	public RelationshipType getRelationshipType()
	{
		return relationshipType;
	}
}
