/*
 * Produces the visual elements for a container node's border and background from the BoxDecoration
 * that its getOwner returns. renderBorder hands the work to the BorderSet held in that
 * decoration's width field. renderFill builds a filled rectangle over the node's bounds in the
 * decoration's alignment color. Both methods are static and return an empty array, never null,
 * when there is nothing to draw.
 */
package com.belvovio.editor.internal.core.shared.runtime.internal.borders;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.internal.layout.AttributedNodeBase;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.layout2.ContainerNode;
import com.belvovio.editor.internal.layout2.LayoutContext;

public class ElementBorderRenderer {
    protected LayoutContext context;

    public ElementBorderRenderer(LayoutContext context) {
        this.context = context;
    }

    public static VisualElement[] renderBorder(ContainerNode owner) {
        List<VisualElement> list = new List<VisualElement>();
        // With no decoration the result is an empty array, and a decoration without a BorderSet
        // also ends with an empty list.
        BoxDecoration parent = owner.getOwner();
        if (parent == null)
            return (VisualElement[]) list.toArray(new VisualElement[0]);
        else if (parent.width != null)
            list.addRange(ArrayHelper2.toList(parent.width.buildBorders(owner)));

        return (VisualElement[]) list.toArray(new VisualElement[0]);
    }

    public static VisualElement[] renderFill(ContainerNode owner) {
        BoxDecoration parent = owner.getOwner();
        List<VisualElement> list = new List<VisualElement>();
        // A fill is drawn only when the color differs from Color2.EMPTY, so at most one rectangle
        // comes back.
        if (parent != null && Color2.isNotEqual(parent.alignment, Color2.EMPTY)) {
            if (parent.alignment != null) {
                Path2 path = Path2.fromRect(new RectangleF2(owner.getLocation(), owner.getSize()));
                path.setBrush(new SolidBrush2(parent.alignment));
                AttributedNodeBase rect = new AttributedNodeBase();
                rect.setPath(path);
                list.addItem(rect);
            }
        }

        return (VisualElement[]) list.toArray(new VisualElement[0]);
    }
}
