/*
 * Base for region areas. Subclasses lay themselves out and then pass a rectangle to
 * adjustRegionBounds, which trims it by the extents that the region-before and region-after
 * report.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xslfo2;

import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.state3.Renderer;

public abstract class RegionArea extends LayoutObject {
    protected RegionArea(ElementNode node) {
        super(node);
    }

    @Override
    public void bindProperties(PropertyResolver parameters) {
        super.bindProperties(parameters);
    }

    // Shrinks the bounds by the extents of the before/after regions that take precedence (149).
    protected void adjustRegionBounds(Rectangle2 bounds, Renderer renderer, LayoutContext context) {
        int extent = 0;
        // 57 is the type id that RegionBeforeArea reports, so this lookup finds the before region,
        // whose extent moves the top edge down.
        RegionBeforeArea regionBefore = (RegionBeforeArea) findRegion(57);
        if (regionBefore != null && regionBefore.getPrecedence() == 149) {
            extent = regionBefore.getExtent().evaluate(context);
            // The height is saved before setTop and written back afterwards, so the rectangle
            // keeps its height whatever setTop does to it. The before extent is taken off the
            // height only in the later step, together with the after extent.
            float y = bounds.getHeight();
            bounds.setTop(bounds.getTop() + extent);
            bounds.setHeight(y);
        }
        RegionAfter regionAfter = (RegionAfter) findRegion(56);
        if (regionAfter != null && regionAfter.getPrecedence() == 149) {
            extent += regionAfter.getExtent().evaluate(context);
        }
        // The summed extents come off the height for LR_TB and RL_TB and off the width otherwise.
        // For example, a before extent of 20 and an after extent of 30 on a 200-high LR_TB
        // rectangle give top +20 and height 150.
        if (extent > 0)
            if (renderer == Renderer.LR_TB || renderer == Renderer.RL_TB) {
                bounds.setHeight(bounds.getHeight() - extent);
            } else {
                bounds.setWidth(bounds.getWidth() - extent);
            }
    }
}
