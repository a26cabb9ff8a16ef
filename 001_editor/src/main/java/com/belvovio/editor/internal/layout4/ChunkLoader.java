/*
 * Shape style renderer that looks up its style reference in a static table keyed by the context's
 * document kind. Only kind 1 has an entry, and it holds all-null references.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;

final class ChunkLoader extends ShapeStyleRenderer {
    private static IntKeyMap<ReferenceTriple> mapper = new IntKeyMap<ReferenceTriple>();

    static {
        mapper.put(1, new ReferenceTriple(null, null, null));
    }

    ChunkLoader(DrawingContext context) {
        super(context);
        this.setStyleRef(mapper.get(context.getDocumentKind()));
    }
}
