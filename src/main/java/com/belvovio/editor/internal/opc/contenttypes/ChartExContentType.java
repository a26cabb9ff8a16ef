/*
 * Describes the extended chart part, returning its content type, the chartEx relationship type and
 * a schema loaded once when the class is initialized. All three values are shared static data.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class ChartExContentType extends NamespacedPart
{
	public static final RelationshipType relationshipType = new RelationshipType("http://schemas.microsoft.com/office/2014/relationships/chartEx");
	public static final String[] schemaFileNames = new String[] { "" };
	public static final PartName partName = loadSchema(ChartExContentType.schemaFileNames);

	@Override
	public String getContentType()
	{
		return "application/vnd.ms-office.chartex+xml";
	}

	@Override
	public PartName getSchema()
	{
		return ChartExContentType.partName;
	}

	@Override
	public RelationshipType getRelationshipType()
	{
		return relationshipType;
	}
}
