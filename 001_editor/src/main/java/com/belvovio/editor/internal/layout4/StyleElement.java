package com.belvovio.editor.internal.layout4;

final class StyleElement extends ShapeStyleRenderer
{
    private static IndentTable styleRegistry;

    static {
        styleRegistry = new IndentTable();
        // Only document kind 1 is registered here.
        styleRegistry.put(
            1,
            new ReferenceTriple(
                null,
                new GroupedValues(0, 14, new AlphaColorValue()),
                null));
    }

    StyleElement(DrawingContext context) {
        super(context);
        setStyleRef(styleRegistry.get(context.getDocumentKind()));
    }
}
