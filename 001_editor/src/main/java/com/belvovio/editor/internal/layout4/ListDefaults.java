/*
 * Picks a default line-style reference for a list shape by the context's document kind. Two tables
 * hold the same four kinds, 1, 33, 35 and 41. They differ only at 35, where the indented table
 * carries a gradient stop fraction. The constructor chooses between the tables from the renderer's
 * fill flag.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;

final class ListDefaults extends ShapeStyleRenderer
{
	private static IntKeyMap<ReferenceTriple> indentedDefaults;
	private static IntKeyMap<ReferenceTriple> plainDefaults;
	
	static
	{
		indentedDefaults = new IntKeyMap<ReferenceTriple>();
		indentedDefaults.put(1, new ReferenceTriple(new LineBorder(0, 12,
			null)));
		indentedDefaults.put(33, new ReferenceTriple(new LineBorder(0, 0,
			null)));
		// Kind 35 is the only entry that differs from plainDefaults: it holds a stop fraction of
		// 25.0 where the plain table has null.
		indentedDefaults.put(35,
			new ReferenceTriple(
				new LineBorder(0, 0, GradientStops.stopFraction(25.0))));
		indentedDefaults.put(41, new ReferenceTriple(new LineBorder(0, 1,
			null)));
	}
	
	static
	{
		plainDefaults = new IntKeyMap<ReferenceTriple>();
		plainDefaults.put(1, new ReferenceTriple(new LineBorder(0, 12,
			null)));
		plainDefaults.put(33, new ReferenceTriple(new LineBorder(0, 0, null)));
		plainDefaults.put(35, new ReferenceTriple(new LineBorder(0, 0, null)));
		plainDefaults.put(41, new ReferenceTriple(new LineBorder(0, 1, null)));
	}
	
	ListDefaults(DrawingContext context)
	{
		super(context);
		// With fill enabled the plain table is used, otherwise the indented one; both are looked
		// up by the context's document kind.
		setStyleRef(isFillEnabled() ? plainDefaults.get(
			context.getDocumentKind()) : indentedDefaults.get(
				context.getDocumentKind()));
	}
}
