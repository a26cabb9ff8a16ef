/*
 * Describes the VML drawing part: its content type, its vmlDrawing relationship type, a schema
 * loaded at class initialization and a table mapping prefixes to namespaces.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;

public class VmlDrawingContentType extends NamespacedPart
{
	public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/vmlDrawing");
	public static final String[] schemaFileNames = new String[] { "" };
	public static final PartName partName = loadSchema(VmlDrawingContentType.schemaFileNames);
	/**
	 * Public and shared across instances. The static block adds the mv and x prefixes once, and
	 * getNamespaces returns this same table.
	 */
	public static final SortedList<String, String> namespaces = new SortedList<>();

	static
	{
		VmlDrawingContentType.namespaces.addItem("mv", "urn:schemas-microsoft-com:mac:vml");
		VmlDrawingContentType.namespaces.addItem("x", "urn:schemas-microsoft-com:office:excel");
	}

	@Override
	public String getContentType()
	{
		return "application/vnd.openxmlformats-officedocument.vmlDrawing";
	}

	@Override
	public RelationshipType getRelationshipType()
	{
		return relationshipType;
	}

	@Override
	public PartName getSchema()
	{
		return VmlDrawingContentType.partName;
	}

	@Override
	public SortedList<String, String> getNamespaces()
	{
		return VmlDrawingContentType.namespaces;
	}

	@Override
	public boolean needsNamespaces()
	{
		// Returns true unconditionally, marking this part type as one that needs its namespace
		// table.
		return true;
	}
}
