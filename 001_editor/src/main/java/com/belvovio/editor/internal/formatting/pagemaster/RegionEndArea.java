/*
 * Builds the end region's rectangle from the viewport and its resolved extent, placing it against
 * the right edge at ipd minus the extent except in mode 121. It then runs applyRegionOffset using
 * its own writing mode and the base not used for the extent.
 */
package com.belvovio.editor.internal.formatting.pagemaster;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;
import com.belvovio.editor.internal.core.engine.document.internal.values.PercentBase;
import com.belvovio.editor.internal.core.engine.document.internal.values.Viewport;

public class RegionEndArea extends AbstractBoxProperties {
    public RegionEndArea(FoNode node) {
        super(node);
    }

    @Override
    public String getDefaultRegionName() {
        return "xsl-region-end";
    }

    @Override
    public String getLocalName() {
        return "region-end";
    }

    @Override
    public RectangleF2 computeExtent(Viewport viewport) {
        PercentBase startBase = this.getStartLength(0);
        PercentBase endBase = this.getEndLength(0);
        new RectangleF2();
        PercentBase offsetBase;
        RectangleF2 rectangle;
        // Mode 121 gives an extent-wide, bpd-tall strip at x 0. Modes 140 and 205 give a bpd-wide,
        // extent-tall box resolved against the end base. Other modes give an extent-wide, bpd-tall
        // strip. Example: ipd 600 and extent 72 give x 528 and width 72.
        switch(this.getWritingMode().getValue()) {
        case 121: {
            offsetBase = endBase;
            rectangle = new RectangleF2(0f, 0f, this.getSpaceValue().getResolvedMinimum(startBase), viewport.bpd);
            break;
        }
        case 140: 
        case 205: {
            offsetBase = startBase;
            rectangle = new RectangleF2(viewport.ipd - this.getSpaceValue().getResolvedMinimum(endBase), 0f, viewport.bpd, this.getSpaceValue().getResolvedMinimum(endBase));
            break;
        }
        default: {
            offsetBase = endBase;
            rectangle = new RectangleF2(viewport.ipd - this.getSpaceValue().getResolvedMinimum(startBase), 0f, this.getSpaceValue().getResolvedMinimum(startBase), viewport.bpd);
        }
        }
        // Unlike the before and start regions, this call passes this region's own writing mode,
        // not the owner's.
        this.applyRegionOffset(rectangle.copyRect(), this.getWritingMode(), offsetBase);
        return rectangle;
    }

    /**
     * RegionBaseArea passes 59 to getFromParent to look up this region.
     */
    @Override
    public int getOrder() {
        return 59;
    }
}
