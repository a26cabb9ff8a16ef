package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;

/**
 * Renderer that takes its style reference from a shared default mapping.
 */
final class DefaultStyleProvider extends ShapeStyleRenderer {
    private static IntKeyMap<ReferenceTriple> defaultMapping;

    static {
        defaultMapping = new IntKeyMap<ReferenceTriple>();
        // Only document kind 1 is registered, with all three references null; all instances share
        // this table.
        defaultMapping.put(1, new ReferenceTriple(null, null, null));
    }

    /**
     * Initializes a new instance of the {@link DefaultStyleProvider} class.
     *
     * @param context The drawing context.
     */
    DefaultStyleProvider(DrawingContext context) {
        super(context);

        setStyleRef(defaultMapping.get(context.getDocumentKind()));
    }
}
