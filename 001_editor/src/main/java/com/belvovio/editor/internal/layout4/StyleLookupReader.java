/*
 * Gives the renderer the style reference registered for its context's document kind; only kind 1
 * has an entry, a triple of nulls.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;

final class StyleLookupReader extends ShapeStyleRenderer
{
	private static IntKeyMap<ReferenceTriple> registry;
	
	static
	{
		(registry = new IntKeyMap<ReferenceTriple>()).put(1, new ReferenceTriple(null, null, null));
	}
	
	StyleLookupReader(DrawingContext context)
	{
		super(context);
		setStyleRef(registry.get(context.getDocumentKind()));
	}
}
