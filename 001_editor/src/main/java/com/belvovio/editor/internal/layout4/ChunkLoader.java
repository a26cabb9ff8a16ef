package com.belvovio.editor.internal.layout4;

final class ChunkLoader extends ShapeStyleRenderer {
    private static IndentTable mapper = new IndentTable();

    static {
        // Only document kind 1 has an entry, and it maps to an all-null triple.
        mapper.put(1, new ReferenceTriple(null, null, null));
    }

    ChunkLoader(DrawingContext context) {
        super(context);
        this.setStyleRef(mapper.get(context.getDocumentKind()));
    }
}
