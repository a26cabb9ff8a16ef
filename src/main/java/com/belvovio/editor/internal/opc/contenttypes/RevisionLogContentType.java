/*
 * Describes the shared workbook revision log part: its content type, its revisionLog relationship
 * type and a schema loaded at class initialization from sml-sharedWorkbookRevisions.xsd. getSchema
 * is final, so subclasses keep that schema.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class RevisionLogContentType extends DefaultEntryBase
{
	public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/revisionLog");
	public static final String[] schemaFileNames = new String[] { "sml-sharedWorkbookRevisions.xsd" };
	public static final PartName partName = loadSchema(RevisionLogContentType.schemaFileNames);

	@Override
	public String getContentType()
	{
		return "application/vnd.openxmlformats-officedocument.spreadsheetml.revisionLog+xml";
	}

	@Override
	public RelationshipType getRelationshipType()
	{
		return relationshipType;
	}

	@Override
	public final PartName getSchema()
	{
		return RevisionLogContentType.partName;
	}
}
