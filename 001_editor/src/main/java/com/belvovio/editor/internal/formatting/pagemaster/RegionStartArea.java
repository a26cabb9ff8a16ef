/*
 * Builds the start region's rectangle from the viewport and its resolved extent, at the origin
 * except in mode 121, where it sits against the right edge. It then runs applyRegionOffset with
 * the owner's writing mode and the base not used for the extent.
 */
package com.belvovio.editor.internal.formatting.pagemaster;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;
import com.belvovio.editor.internal.core.engine.document.internal.values.PercentBase;
import com.belvovio.editor.internal.core.engine.document.internal.values.Viewport;

public class RegionStartArea extends AbstractBoxProperties {
    public RegionStartArea(FoNode node) {
        super(node);
    }

    @Override
    public String getDefaultRegionName() {
        return "xsl-region-start";
    }

    @Override
    public String getLocalName() {
        return "region-start";
    }

    @Override
    public RectangleF2 computeExtent(Viewport viewport) {
        PercentBase startBase = this.getStartLength(0);
        PercentBase endBase = this.getEndLength(0);
        new RectangleF2();
        PercentBase offsetBase;
        RectangleF2 rectangle;
        // Mode 121 puts an extent-wide, bpd-tall strip at x equal to ipd minus the extent. Modes
        // 140 and 205 give a bpd-wide, extent-tall box resolved against the end base. Other modes
        // give an extent-wide, bpd-tall strip at x 0. Example: mode 121 with ipd 600 and extent 72
        // gives x 528.
        switch(this.getWritingMode().getValue()) {
        case 121: {
            offsetBase = endBase;
            rectangle = new RectangleF2(viewport.ipd - this.getSpaceValue().getResolvedMinimum(startBase), 0f, this.getSpaceValue().getResolvedMinimum(startBase), viewport.bpd);
            break;
        }
        case 140: 
        case 205: {
            offsetBase = startBase;
            rectangle = new RectangleF2(0f, 0f, viewport.bpd, this.getSpaceValue().getResolvedMinimum(endBase));
            break;
        }
        default: {
            offsetBase = endBase;
            rectangle = new RectangleF2(0f, 0f, this.getSpaceValue().getResolvedMinimum(startBase), viewport.bpd);
        }
        }
        this.applyRegionOffset(rectangle.copyRect(), owner.getWritingMode(), offsetBase);
        return rectangle;
    }

    /**
     * RegionBaseArea passes 61 to getFromParent to look up this region.
     */
    @Override
    public int getOrder() {
        return 61;
    }
}
