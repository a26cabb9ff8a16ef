package com.belvovio.editor.internal.layout4;

final class StyleLookupReader extends ShapeStyleRenderer
{
	private static IndentTable registry;
	
	static
	{
		(registry = new IndentTable()).put(1, new ReferenceTriple(null, null, null));
	}
	
	StyleLookupReader(DrawingContext context)
	{
		super(context);
		setStyleRef(registry.get(context.getDocumentKind()));
	}
}
