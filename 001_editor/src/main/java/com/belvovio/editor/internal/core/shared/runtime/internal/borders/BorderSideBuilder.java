/*
 * Turns one border side into a drawable: a straight path between two points, stroked with the
 * side's color and width and wrapped in an AttributedNodeBase.
 */
package com.belvovio.editor.internal.core.shared.runtime.internal.borders;

import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.internal.layout.AttributedNodeBase;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;

public class BorderSideBuilder {
    public BorderSideBuilder(Color2 color, float width) {
        this.color = color;
        this.width = width;
    }
    private Color2 color;
    private float width;
    /**
     * Returns a one-element array; pt1 and pt2 set the direction of the stroke, while color and
     * width stay as the constructor set them because nothing else assigns them.
     */
    public VisualElement[] buildSegments(PointF2 pt1, PointF2 pt2) {
        List<VisualElement> list = new List<VisualElement>();
        Path2 path = Path2.fromCorners(pt1, pt2);
        path.setPen(new Pen2(color));
        path.getTransform2().setWidth(width);
        AttributedNodeBase node = new AttributedNodeBase();
        node.setPath(path);
        list.addItem(node);
        return (VisualElement[]) list.toArray(new VisualElement[0]);
    }
}
