/*
 * Serves as the base for outer page regions. It adds a depth value to the property reading of
 * ImagePlacement2 and offers applyRegionOffset, which trims a rectangle by the extents of the
 * start and end sibling regions. RegionBeforeArea reads getDepth to decide whether to call it.
 */
package com.belvovio.editor.internal.formatting.pagemaster;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.core.engine.document.internal.text.WritingMode;
import com.belvovio.editor.internal.core.engine.document.internal.values.PercentBase;

public abstract class RegionBaseArea extends ImagePlacement2 {
    private int depth;

    protected RegionBaseArea(FoNode node) {
        super(node);
    }

    /**
     * Runs the parent's property reading first, then stores property 194 as depth, falling back to
     * its default.
     */
    @Override
    public void applyGroup(StyledNode properties) {
        super.applyGroup(properties);
        this.depth = properties.lookupValueOrDefault(194).asInt();
    }

    public final int getDepth() {
        return this.depth;
    }

    // Shifts the rectangle past the start region (id 61) and shrinks it by the
    // extents of the start and end (id 59) regions.
    protected final void applyRegionOffset(RectangleF2 rectangle, WritingMode writingMode, PercentBase percentBase) {
        int offset = 0;
        // 61 and 59 are the getOrder codes of RegionStartArea and RegionEndArea. A null result
        // skips that sibling's part of the offset.
        RegionStartArea startRegion = (RegionStartArea) this.getFromParent(61);
        if(startRegion != null) {
            offset = startRegion.getSpaceValue().getResolvedMinimum(percentBase);
            // The width is read before setX and written back afterwards, so the shift leaves it
            // unchanged.
            float width = rectangle.getWidth();
            rectangle.setX(rectangle.getX() + offset);
            rectangle.setWidth(width);
        }
        RegionEndArea endRegion = (RegionEndArea) this.getFromParent(59);
        if(endRegion != null) {
            offset += endRegion.getSpaceValue().getResolvedMinimum(percentBase);
        }
        // Example: a start minimum of 20 and an end minimum of 30 move x by 20 and give an offset
        // of 50. LR_TB and RL_TB then cut the width by 50; other modes cut the height. An offset
        // of zero or less changes no size.
        if(offset > 0) {
            if(writingMode != WritingMode.LR_TB && writingMode != WritingMode.RL_TB) {
                rectangle.setHeight(rectangle.getHeight() - offset);
                return;
            }

            rectangle.setWidth(rectangle.getWidth() - offset);
        }
    }
}
