/*
 * Builds the before region's rectangle at the origin from the viewport and this region's resolved
 * extent, with its orientation chosen by writing mode.
 */
package com.belvovio.editor.internal.formatting.pagemaster;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;
import com.belvovio.editor.internal.core.engine.document.internal.values.PercentBase;
import com.belvovio.editor.internal.core.engine.document.internal.values.Viewport;

public class RegionBeforeArea extends RegionBaseArea {
    public RegionBeforeArea(FoNode node) {
        super(node);
    }

    @Override
    public String getDefaultRegionName() {
        return "xsl-region-before";
    }

    @Override
    public String getLocalName() {
        return "region-before";
    }

    @Override
    public RectangleF2 computeExtent(Viewport viewport) {
        PercentBase startBase = this.getStartLength(0);
        PercentBase endBase = this.getEndLength(0);
        new RectangleF2();
        PercentBase offsetBase;
        RectangleF2 rectangle;
        // Modes 140 and 205 make the rectangle extent wide and viewport.ipd tall, with the extent
        // resolved against the start base. Any other mode makes it viewport.ipd wide and extent
        // tall, resolved against the end base. Example: in the default case, ipd 600 and extent 50
        // give 600 by 50.
        switch(this.getWritingMode().getValue()) {
        case 140: 
        case 205: {
            offsetBase = endBase;
            rectangle = new RectangleF2(0f, 0f, this.getSpaceValue().getResolvedMinimum(startBase), viewport.ipd);
            break;
        }
        default: {
            offsetBase = startBase;
            rectangle = new RectangleF2(0f, 0f, viewport.ipd, this.getSpaceValue().getResolvedMinimum(endBase));
        }
        }
        // Only a depth of 48 triggers the offset step, which gets the owner's writing mode and
        // whichever base was not used for the extent.
        if(this.getDepth() == 48) {
            this.applyRegionOffset(rectangle.copyRect(), owner.getWritingMode(), offsetBase);
        }
        return rectangle;
    }

    @Override
    public int getOrder() {
        return 57;
    }
}
