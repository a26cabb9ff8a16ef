/*
 * Describes the custom XML properties part: its content type, the customXmlProps relationship type
 * and a schema. The schema is loaded once, at class initialization, from the listed file names and
 * is returned by getSchema.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class CustomXmlPropsContentType extends NamespacedPart
{
	public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXmlProps");
	public static final String[] schemaFileNames = new String[] { "" };
	public static final PartName partName = loadSchema(CustomXmlPropsContentType.schemaFileNames);

	@Override
	public String getContentType()
	{
		return "application/vnd.openxmlformats-officedocument.customXmlProperties+xml";
	}

	@Override
	public RelationshipType getRelationshipType()
	{
		return relationshipType;
	}

	@Override
	public PartName getSchema()
	{
		return CustomXmlPropsContentType.partName;
	}
}
