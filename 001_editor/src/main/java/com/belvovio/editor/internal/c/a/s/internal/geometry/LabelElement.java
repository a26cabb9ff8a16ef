package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

/**
 * Text drawn with a scale factor.
 */
public class LabelElement extends ScaledPathNode {
    /**
     * Initializes a new instance of LabelElement.
     */
    public
    LabelElement(PointF2 location, String text, float scale) {
        // NodeVisitor dispatches labels to visitLabel, not to the visitRect used for other
        // ScaledPathNode instances.
        super(location.copy(), text, scale);
    }


    public LabelElement() {
    }

}
