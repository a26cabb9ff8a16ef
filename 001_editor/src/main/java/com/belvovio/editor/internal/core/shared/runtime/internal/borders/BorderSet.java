/*
 * Holds one BorderSideBuilder per side of a rectangle and turns them into drawable segments for an
 * element's bounds. Both constructors fill all four slots with builders that use the set-wide
 * color and width, and setSide can later replace a single slot. buildBorders walks the outline
 * from the bottom-left corner: up the left edge, across the top, down the right and back along the
 * bottom, joining each side's segments in that order.
 */
package com.belvovio.editor.internal.core.shared.runtime.internal.borders;

import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.layout.elements.BaseElement;

/// Represents a combination of borders
public class BorderSet {
    private Color2 color;

    /**
     * Reports the set-wide color given at construction; a color passed to setSide does not change
     * it.
     */
    public Color2 getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    private float width;
    /**
     * Indexes 0 to 3 are left, top, right and bottom, the same values as BorderEdge's constants;
     * any other index passed to setSide throws ArrayIndexOutOfBoundsException.
     */
    private final BorderSideBuilder[] sides = new BorderSideBuilder[4];

    public BorderSet() {
        color = Color2.DEFAULT_COLOR;
        width = 1;
        for (int i = 0; i < 4; i++) {
            sides[i] = new BorderSideBuilder(this.color, this.width);
        }
    }

    public BorderSet(Color2 color, float width) {
        this.color = color;
        this.width = width;
        for (int i = 0; i < 4; i++) {
            sides[i] = new BorderSideBuilder(this.color, this.width);
        }
    }

    public void setSide(int side, Color2 color, float width) {
        BorderSideBuilder builder = new BorderSideBuilder(color, width);
        sides[side] = builder;
    }

    /**
     * A new array is built on each call, and a null slot adds no segments.
     */
    public VisualElement[] buildBorders(BaseElement e) {
        List<VisualElement> list = new List<VisualElement>();
        RectangleF2 r = new RectangleF2(e.getLocation(), e.getSize());
        if (sides[0] != null) {
            list.addRange(sides[0].buildSegments(new PointF2(r.getLeft(), r.getBottom()), new PointF2(r.getLeft(), r.getTop())));
        }
        if (sides[1] != null) {
            list.addRange(sides[1].buildSegments(new PointF2(r.getLeft(), r.getTop()), new PointF2(r.getRight(), r.getTop())));
        }
        if (sides[2] != null) {
            list.addRange(sides[2].buildSegments(new PointF2(r.getRight(), r.getTop()), new PointF2(r.getRight(), r.getBottom())));
        }
        if (sides[3] != null) {

            list.addRange(sides[3].buildSegments(new PointF2(r.getRight(), r.getBottom()), new PointF2(r.getLeft(), r.getBottom())));
        }

        return (VisualElement[]) list.toArray(new VisualElement[0]);
    }
}
