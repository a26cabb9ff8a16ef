/*
 * Pairs the officeDocument relationship type with the theme manager content type and a schema
 * loaded once at class initialization.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class OfficeDocumentContentType extends NamespacedPart
{
	public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
	public static final String[] schemaFileNames = new String[] { "" };
	/**
	 * Static, so the schema is built once when the class loads and every instance returns that
	 * same value from getSchema.
	 */
	public static final PartName partName = loadSchema(OfficeDocumentContentType.schemaFileNames);

	@Override
	public String getContentType()
	{
		return "application/vnd.openxmlformats-officedocument.themeManager+xml";
	}

	@Override
	public RelationshipType getRelationshipType()
	{
		return relationshipType;
	}

	@Override
	public PartName getSchema()
	{
		return OfficeDocumentContentType.partName;
	}
}
