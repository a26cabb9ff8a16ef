/*
 * Converts bookmarks to and from "Bookmark" elements. The name is written as a property and the
 * location as the "Origin" point attribute. createNode needs both of them to rebuild the node.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Bookmark;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Bookmark serialization.
 */
public class BookmarkSerializer extends NodeSerializer
{
	@Override
	protected String getTypeName()
	{
		return "Bookmark";
	}

	@Override
	public boolean accepts(ApsNode node)
	{
		return node instanceof Bookmark;
	}

	@Override
	protected void writeContent(ApsNode node, DocumentWriter writer)
	{
		Bookmark bookmark = TypeHelper.<Bookmark>cast(node, Bookmark.class);
		writer.getCache().writeProperty("Name", bookmark.getName());
		writer.getCache().writeAttribute("Origin", bookmark.getLocation().copy());
	}

	@Override
	protected ApsNode createNode(AttributeReader reader)
	{
		PointF2 origin = new PointF2();
		String[] nameRef = {null};
		PointF2[] originRef = {origin};

		// Both values are required, and a missing "Name" stops the lookup of "Origin". If either
		// is absent, null is returned.
		boolean success = reader.tryGetString("Name", nameRef) && reader.tryGetPoint("Origin", originRef);
		String name = nameRef[0];
		// The point is copied out of the array slot, because the reader may have replaced the
		// object there.
		originRef[0].copyTo(origin);
		if (success)
			return new Bookmark(origin.copy(), name);

		return null;
	}
}
