/*
 * Describes the shared string table part of a spreadsheet, returning its content type and its
 * sharedStrings relationship type.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class SharedStringsContentType extends DefaultEntryBase
{
	public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings");
	public static final String[] schemaFileNames = new String[] { "sml-sharedStringTable.xsd" };
	/**
	 * Loaded once from sml-sharedStringTable.xsd when the class is initialized. The final
	 * getSchema keeps subclasses from replacing it.
	 */
	public static final PartName partName = loadSchema(SharedStringsContentType.schemaFileNames);

	@Override
	public String getContentType()
	{
		return "application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml";
	}

	@Override
	public RelationshipType getRelationshipType()
	{
		return relationshipType;
	}

	@Override
	public final PartName getSchema()
	{
		return SharedStringsContentType.partName;
	}
}
