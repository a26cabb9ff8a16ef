/*
 * Describes the spreadsheet calculation chain part, giving its content type and calcChain
 * relationship type.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class CalcChainContentType extends DefaultEntryBase
{
	public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/calcChain");
	public static final String[] schemaFileNames = new String[] { "sml-calculationChain.xsd" };
	/**
	 * Loaded once, when the class is initialized, from the listed schema file. getSchema is final,
	 * so subclasses keep this schema.
	 */
	public static final PartName partName = loadSchema(CalcChainContentType.schemaFileNames);

	@Override
	public String getContentType()
	{
		return "application/vnd.openxmlformats-officedocument.spreadsheetml.calcChain+xml";
	}

	@Override
	public RelationshipType getRelationshipType()
	{
		return relationshipType;
	}

	@Override
	public final PartName getSchema()
	{
		return CalcChainContentType.partName;
	}
}
