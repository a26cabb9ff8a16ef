/*
 * Holds a static table of style references keyed by document kind. Each instance takes the entry
 * for its context's kind, and only kind 1 is registered.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;

final class StyleElement extends ShapeStyleRenderer
{
    private static IntKeyMap<ReferenceTriple> styleRegistry;

    static {
        styleRegistry = new IntKeyMap<ReferenceTriple>();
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
