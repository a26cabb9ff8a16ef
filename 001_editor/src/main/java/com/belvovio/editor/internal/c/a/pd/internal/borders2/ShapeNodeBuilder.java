/*
 * Produces rendering nodes for a container's decoration from the EdgeConfig that its getParent
 * method returns. buildBorders delegates to that config's BorderSet, and buildBackground fills the
 * container's rectangle with the inner color. Each method returns an empty array when the config
 * does not supply what it needs, so callers can append the results without checking.
 */
package com.belvovio.editor.internal.c.a.pd.internal.borders2;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Element2;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.layout8.AlignedContainer;
import com.belvovio.editor.internal.c.a.pd.internal.layout8.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class ShapeNodeBuilder {

    protected LayoutContext shape;

    public ShapeNodeBuilder(LayoutContext shape) {
        this.shape = shape;
    }

    /**
     * Builds borders for a container.
     * 
     * @return The APS nodes for borders.
     */
    public ApsNode[] buildBorders(final AlignedContainer container) {
        GenericList<ApsNode> result = new GenericList<ApsNode>();
        EdgeConfig style = container.getParent();
        // A missing config or a missing border set yields an empty array rather than null.
        if (style != null && style.borderSet != null) {
            result.addRange(style.borderSet.buildEdges(container));
        }

        ApsNode[] array = new ApsNode[result.size()];
        result.toArray(array);
        return array;
    }

    public ApsNode[] buildBackground(final AlignedContainer container) {
        EdgeConfig style = container.getParent();
        GenericList<Element2> result = new GenericList<Element2>();
        // A fill is built only when inner differs from Color2.Empty and is not null. The rectangle
        // is taken from the container's location and size, the same area that BorderSet outlines.
        if (style != null && Color2.opInequality(style.inner, Color2.Empty)) {
            if (style.inner != null) {
                PathObject node = PathObject.create(new Rectangle2(container.getLocation().toPoint2D(), container.getSize().toSize2D()));
                node.setBrush(new SolidBrush2(style.inner));
                Element2 element = new Element2();
                element.setNode(node);
                result.addItem(element);

            }
        }
        ApsNode[] array = new ApsNode[result.size()];
        result.toArray(array);
        return array;
    }
}
