/*
 * Abstract base whose subclasses report the oleObject relationship type, held in one shared static
 * instance; subclasses supply the content type.
 */
package com.belvovio.editor.internal.opc.contenttypes;

/**
 * Base abstract class for all OleObject packages
 */
public abstract class OleObjectTypeBase extends PartTypeBase
{
	public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject");

	@Override
	public RelationshipType getRelationshipType()
	{
		return relationshipType;
	}
}
