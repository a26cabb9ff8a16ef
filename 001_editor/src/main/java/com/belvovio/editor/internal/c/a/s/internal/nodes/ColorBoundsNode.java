/*
 * Casts its token to SpacedPairValue and keeps two parts of its border: the bounds, converted with
 * toRectangle, from which getColor derives a Color2 on every call, and an optional length
 * converted with LengthValue.fromDimension.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.css.internal.types.SpacedPairValue;
import com.belvovio.editor.internal.c.a.s.internal.values.BorderValue;
import com.belvovio.editor.internal.css.internal.values.Bounds;
import com.belvovio.editor.internal.css.internal.values.Token;

public class ColorBoundsNode extends BaseNode {
    private final Bounds bounds;

    private LengthValue length;

    ColorBoundsNode(Token markerElement) {
        super(markerElement);
        BorderValue spacedPairValue = ((SpacedPairValue) markerElement).getBorder();
        this.bounds = spacedPairValue.getBounds().toRectangle();

        // length stays null when the border has none, so getLength can return null.
        if (spacedPairValue.getLength() != null) {
            this.length = LengthValue.fromDimension(spacedPairValue.getLength());
        }
    }

    public final Color2 getColor() {
        return bounds.toColor();
    }

    public final LengthValue getLength() {
        return length;
    }
}
