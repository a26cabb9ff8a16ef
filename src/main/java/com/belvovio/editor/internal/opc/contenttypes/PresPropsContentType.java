/*
 * Describes the presentation properties part, returning its content type, the presProps
 * relationship type and a schema. The schema is loaded once, when the class is initialized, from
 * the listed file names.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class PresPropsContentType extends AbstractContentType2
{
	public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/presProps");
	public static final String[] schemaFileNames = new String[] { "" };
	public static final PartName partName = loadSchema(PresPropsContentType.schemaFileNames);

	@Override
	public String getContentType()
	{
		return "application/vnd.openxmlformats-officedocument.presentationml.presProps+xml";
	}

	@Override
	public RelationshipType getRelationshipType()
	{
		return relationshipType;
	}

	@Override
	public PartName getSchema()
	{
		return PresPropsContentType.partName;
	}
}
