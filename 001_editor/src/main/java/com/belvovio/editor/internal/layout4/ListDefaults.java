package com.belvovio.editor.internal.layout4;

final class ListDefaults extends ShapeStyleRenderer
{
	private static IndentTable indentedDefaults;
	private static IndentTable plainDefaults;
	
	/**
	 * Both tables are keyed by document kind 1, 33, 35 and 41. Only kind 35 differs, gaining a
	 * 25.0 stop fraction in the indented table.
	 */
	static
	{
		indentedDefaults = new IndentTable();
		indentedDefaults.put(1, new ReferenceTriple(new LineBorder(0, 12,
			null)));
		indentedDefaults.put(33, new ReferenceTriple(new LineBorder(0, 0,
			null)));
		indentedDefaults.put(35,
			new ReferenceTriple(
				new LineBorder(0, 0, GradientStops.stopFraction(25.0))));
		indentedDefaults.put(41, new ReferenceTriple(new LineBorder(0, 1,
			null)));
	}
	
	static
	{
		plainDefaults = new IndentTable();
		plainDefaults.put(1, new ReferenceTriple(new LineBorder(0, 12,
			null)));
		plainDefaults.put(33, new ReferenceTriple(new LineBorder(0, 0, null)));
		plainDefaults.put(35, new ReferenceTriple(new LineBorder(0, 0, null)));
		plainDefaults.put(41, new ReferenceTriple(new LineBorder(0, 1, null)));
	}
	
	ListDefaults(DrawingContext context)
	{
		super(context);
		// Document kinds other than the four keys have no entry in either table.
		setStyleRef(isFillEnabled() ? plainDefaults.get(
			context.getDocumentKind()) : indentedDefaults.get(
				context.getDocumentKind()));
	}
}
