/*
 * Lays out the region-start as the mirror of region-end: for renderer value 121 it sits at the
 * right edge, and by default at the left edge. It then always runs the shared bounds adjustment,
 * passing the owner's renderer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xslfo2;

import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout.AreaSize;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;

public class RegionStartArea extends RegionArea {
    public RegionStartArea(ElementNode node) {
        super(node);
    }

    @Override
    public Rectangle2 layout(AreaSize size) {
        LayoutContext before = getInlineContext(0);
        LayoutContext context = getBlockContext(0);
        Rectangle2 bounds = new Rectangle2();
        LayoutContext adjustContext;
        // Value 121 puts the region at the right edge, so a width of 600 and an extent of 50 give
        // x 550. Values 140 and 205 place it at the origin, with size.height third and the
        // block-context extent fourth. Any other value gives an extent-wide strip at x 0 over the
        // full height.
        switch (getRenderer().getValue()) {
            case 121:
                adjustContext = context;
                bounds = new Rectangle2(size.width - getExtent().evaluate(before), 0.0F, getExtent().evaluate(before), size.height);
                break;
            case 140:
            case 205:
                adjustContext = before;
                bounds = new Rectangle2(0.0F, 0.0F, size.height, getExtent().evaluate(context));
                break;
            default:
                adjustContext = context;
                bounds = new Rectangle2(0.0F, 0.0F, getExtent().evaluate(before), size.height);
                break;
        }
        // As with region-end, the adjustment runs without a precedence check. It uses the block
        // context, except for 140 and 205, where the inline context is used.
        adjustRegionBounds(bounds.cloneValue(), owner.getRenderer(), adjustContext);
        return bounds;
    }

    @Override
    public String getCssClassName() {
        return "xsl-region-start";
    }

    @Override
    public String getLocalName() {
        return "region-start";
    }

    @Override
    public int getTypeId() {
        return 61;
    }
}
