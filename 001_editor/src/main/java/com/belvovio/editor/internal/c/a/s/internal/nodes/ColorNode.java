/*
 * Holds either a marker flag or the token's bounds taken from getKind.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.css.internal.values.Bounds;
import com.belvovio.editor.internal.css.internal.values.Token;

public class ColorNode extends BaseNode {
    private Bounds bounds;

    private boolean marker;

    public ColorNode(Token element) {
        super(element);
        if (isMarker()) {
            marker = true;
        } else {
            bounds = getKind();
        }
    }

    public final boolean isMarkerNode() {
        return marker;
    }

    /**
     * Needs isMarkerNode() to be false, because bounds stays null for marker tokens.
     */
    public final Color2 getColor() {
        return bounds.toColor();
    }
}
