/*
 * Describes the ActiveX control part: its content type, its control relationship type and a schema
 * loaded once from activeX.xsd when the class is initialized. Each getter returns the same shared
 * static value.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class ActiveXContentType extends BasePart
{
	public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/control");
	public static final String[] schemaFileNames = new String[] { "activeX.xsd" };
	public static final PartName partName = loadSchema(ActiveXContentType.schemaFileNames);

	@Override
	public String getContentType()
	{
		return "application/vnd.ms-office.activeX+xml";
	}

	@Override
	public RelationshipType getRelationshipType()
	{
		return relationshipType;
	}

	@Override
	public PartName getSchema()
	{
		return ActiveXContentType.partName;
	}
}
