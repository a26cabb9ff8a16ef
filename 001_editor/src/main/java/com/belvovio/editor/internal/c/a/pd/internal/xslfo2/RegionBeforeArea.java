/*
 * Lays out the region-before as a rectangle at the origin whose thickness is its extent, with the
 * size arguments swapped for renderer values 140 and 205. It runs the shared bounds adjustment
 * only when its precedence is 48.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xslfo2;

import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout.AreaSize;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;

public class RegionBeforeArea extends RegionAfterBase {
    public RegionBeforeArea(ElementNode node) {
        super(node);
    }

    @Override
    public String getCssClassName() {
        return "xsl-region-before";
    }

    @Override
    public Rectangle2 layout(AreaSize size) {
        LayoutContext before = getInlineContext(0);
        LayoutContext context = getBlockContext(0);
        Rectangle2 bounds = new Rectangle2();
        LayoutContext adjustContext;
        // For 140 and 205, the extent is evaluated in the inline context and passed third, with
        // size.width fourth. Otherwise size.width is third and the extent, evaluated in the block
        // context, is fourth, so a width of 600 and an extent of 40 give (0, 0, 600, 40).
        switch (getRenderer().getValue()) {
            case 140:
            case 205:
                adjustContext = context;
                bounds = new Rectangle2(0.0F, 0.0F, getExtent().evaluate(before), size.width);
                break;
            default:
                adjustContext = before;
                bounds = new Rectangle2(0.0F, 0.0F, size.width, getExtent().evaluate(context));
                break;
        }
        // The adjustment receives whichever context was not used for the extent, and the owner's
        // renderer rather than this area's.
        if (getPrecedence() == 48) {
            adjustRegionBounds(bounds.cloneValue(), owner.getRenderer(), adjustContext);
        }
        return bounds;
    }

    @Override
    public String getLocalName() {
        return "region-before";
    }

    @Override
    public int getTypeId() {
        return 57;
    }
}
