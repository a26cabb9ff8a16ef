/*
 * Describes the chart part: its content type, its chart relationship type, a schema loaded at
 * class initialization and a table mapping namespace prefixes to namespace URIs.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

/**
 * Class representing chart part.
 */
public class ChartContentType extends BinaryStreamPart
{
	public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart");
	public static final String[] schemaFileNames = new String[] { "" };
	public static final PartName partName = loadSchema(ChartContentType.schemaFileNames);

	/**
	 * One table is shared by all instances; the static block fills it once with the c14 prefix.
	 */
	private static final SortedList<String, String> namespaces = new SortedList<>();

	static
	{
		ChartContentType.namespaces.addItem("c14", "http://schemas.microsoft.com/office/drawing/2007/8/2/chart");
	}

	@Override
	public SortedList<String, String> getNamespaces()
	{
		// Returns the shared table itself, so a change made by any caller is seen by every chart
		// type.
		return ChartContentType.namespaces;
	}

	@Override
	public String getContentType()
	{
		return "application/vnd.openxmlformats-officedocument.drawingml.chart+xml";
	}

	@Override
	public RelationshipType getRelationshipType()
	{
		return relationshipType;
	}

	@Override
	public PartName getSchema()
	{
		return ChartContentType.partName;
	}
}
