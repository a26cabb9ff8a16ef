/*
 * Lays out the region-end as a rectangle placed according to the renderer value. It then always
 * applies the shared bounds adjustment with this area's own renderer, with no precedence check of
 * the kind region-before makes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xslfo2;

import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout.AreaSize;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;

public class RegionEndArea extends RegionArea {
    public RegionEndArea(ElementNode node) {
        super(node);
    }

    @Override
    public Rectangle2 layout(AreaSize size) {
        LayoutContext before = getInlineContext(0);
        LayoutContext context = getBlockContext(0);
        Rectangle2 bounds = new Rectangle2();
        LayoutContext adjustContext;
        // Value 121 puts the region at x 0, with the inline-context extent as width. Values 140
        // and 205 offset x by the block-context extent. Any other value puts it at the right edge:
        // a width of 600 and an extent of 50 give x 550, width 50 and the full height.
        switch (getRenderer().getValue()) {
            case 121:
                adjustContext = context;
                bounds = new Rectangle2(0.0F, 0.0F, getExtent().evaluate(before), size.height);
                break;
            case 140:
            case 205:
                adjustContext = before;
                bounds = new Rectangle2(size.width - getExtent().evaluate(context), 0.0F, size.height, getExtent().evaluate(context));
                break;
            default:
                adjustContext = context;
                bounds = new Rectangle2(size.width - getExtent().evaluate(before), 0.0F, getExtent().evaluate(before), size.height);
                break;
        }
        // adjustContext is the block context, except for 140 and 205, where the inline context is
        // used.
        adjustRegionBounds(bounds.cloneValue(), getRenderer(), adjustContext);
        return bounds;
    }

    @Override
    public String getCssClassName() {
        return "xsl-region-end";
    }

    @Override
    public String getLocalName() {
        return "region-end";
    }

    @Override
    public int getTypeId() {
        return 59;
    }
}
