/*
 * A visual element that stores a point, a count and a label, and reports itself to a visitor
 * through visitRect only while it is visible. The point is copied into the element's own PointF2
 * by both the constructor and setStyle, while getStyle returns that internal instance itself.
 */
package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public class StyledElement extends VisualElement {
    private PointF2 style = PointF2.getEmpty();
    private final int count;
    private final String label;

    public StyledElement(PointF2 control, int pageCount, String title) {
        control.copyTo(style);
        count = pageCount;
        label = title;
    }

    @Override
    public void accept(ShapeVisitor shapeVisitor) {
        if (isVisible())
            shapeVisitor.visitRect(this);
    }

    public PointF2 getStyle() {
        return style;
    }

    public void setStyle(PointF2 value) {
        value.copyTo(style);
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }
}
