/*
 * Places the after region of a page as a rectangle whose top edge sits at the page's bpd minus a
 * resolved length, so the region hugs the bottom. The context id chooses the orientation and which
 * length is kept for the offset step.
 */
package com.belvovio.editor.internal.formatting.pagemaster;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;
import com.belvovio.editor.internal.layout.values.InlineBlockSize;
import com.belvovio.editor.internal.layout.values.LengthLookup;

public class RegionAfterFormatter extends RegionBaseArea {
    public RegionAfterFormatter(FoNode parent) {
        super(parent);
    }

    @Override
    public RectangleF2 computeRegionArea(InlineBlockSize size) {
        LengthLookup logicalLength = this.getLength(0);
        LengthLookup lineBreakLength = this.getAlternateLength(0);
        new RectangleF2();
        LengthLookup usedExtent;
        RectangleF2 area;
        // Ids 140 and 205 size the rectangle with the resolved logical length as width and ipd as
        // height; every other id spans the full ipd with the resolved alternate length as height.
        switch(this.getContext().getId()) {
            case 140:
            case 205:
                usedExtent = lineBreakLength;
                // For example, bpd 800 and a resolved logical length of 50 give y = 750 and width
                // 50.
                area = new RectangleF2(0.0F, size.bpd - this.getMeasureContext().resolve(logicalLength), this.getMeasureContext().resolve(logicalLength), size.ipd);
                break;
            default:
                usedExtent = logicalLength;
                area = new RectangleF2(0.0F, size.bpd - this.getMeasureContext().resolve(lineBreakLength), size.ipd, this.getMeasureContext().resolve(lineBreakLength));
                break;
        }

        // Only at depth 48 is the region offset applied, using the shared Placement instance and
        // the extent picked in the switch.
        if (this.getDepth() == 48) {
            this.applyRegionOffset(area.copyRect(), Placement.getInstance(), usedExtent);
        }

        return area;
    }

    @Override
    public String getXslName() {
        return "xsl-region-after";
    }

    @Override
    public String getName() {
        return "region-after";
    }

    @Override
    public int getTypeId() {
        return 56;
    }
}
