/*
 * Holds one BorderLine per side of a box, indexed by the Side constants, and turns them into
 * rendering nodes that frame a positioned element's rectangle. Both constructors fill all four
 * sides with the same color and width, and setEdge then replaces single sides. buildEdges reads
 * the element's location and size and asks each side's line for one segment.
 */
package com.belvovio.editor.internal.c.a.pd.internal.borders2;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.PositionedElement;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Contains the border settings for a container.
 */
public class BorderSet {

    private Color2 style;
    private float width;
    /**
     * Always four entries, one per Side ordinal from 0 to 3; buildEdges indexes it with those
     * constants.
     */
    private BorderLine[] edges;

    public Color2 getStyle() {
        return style;
    }

    public float getWidth() {
        return width;
    }

    public BorderSet() {
        style = Color2.Black;
        width = 1;
        edges = new BorderLine[4];
        for (int i = 0; i < 4; i++) {
            edges[i] = new BorderLine(getStyle(), getWidth());
        }
    }

    public BorderSet(Color2 style, float width) {
        edges = new BorderLine[4];
        this.style = style;
        this.width = width;
        for (int i = 0; i < 4; i++) {
            edges[i] = new BorderLine(getStyle(), getWidth());
        }
    }

    /**
     * side must be a Side ordinal from 0 to 3, and any other value throws
     * ArrayIndexOutOfBoundsException. The new line's color and width are independent of the set's
     * own style and width, which getStyle and getWidth keep reporting.
     */
    public void setEdge(int side, Color2 style, float width) {
        BorderLine result = new BorderLine(style, width);
        edges[side] = result;
    }

    public ApsNode[] buildEdges(PositionedElement target) {
        GenericList<ApsNode> result = new GenericList<ApsNode>();
        Rectangle2 rect = new Rectangle2(target.getLocation().toPoint2D(), target.getSize().toSize2D());

        // The four segments chain around the rectangle, each starting at the corner where the
        // previous one ended: (left, top) to (left, bottom), then to (right, bottom), then to
        // (right, top), and back to (left, top).
        if (edges[Side.LEFT] != null) {
            result.addRange(edges[Side.LEFT].createLine(new PointF2(rect.getLeft(), rect.getTop()), new PointF2(rect.getLeft(), rect.getBottom())));
        }

        if (edges[Side.TOP] != null) {
            result.addRange(edges[Side.TOP].createLine(new PointF2(rect.getLeft(), rect.getBottom()), new PointF2(rect.getRight(), rect.getBottom())));
        }

        if (edges[Side.RIGHT] != null) {
            result.addRange(edges[Side.RIGHT].createLine(new PointF2(rect.getRight(), rect.getBottom()), new PointF2(rect.getRight(), rect.getTop())));
        }

        if (edges[Side.BOTTOM] != null) {
            result.addRange(edges[Side.BOTTOM].createLine(new PointF2(rect.getRight(), rect.getTop()), new PointF2(rect.getLeft(), rect.getTop())));
        }

        ApsNode[] array = new ApsNode[result.size()];
        result.toArray(array);
        return array;
    }
}
