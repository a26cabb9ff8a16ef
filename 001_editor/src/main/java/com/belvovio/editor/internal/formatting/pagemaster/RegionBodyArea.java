/*
 * Reads border spacing and two size properties in applyGroup, then computeExtent insets the
 * viewport by those borders to get the body rectangle. The inline-axis offsets depend on the
 * writing mode, while top and bottom always come from the top and bottom borders.
 */
package com.belvovio.editor.internal.formatting.pagemaster;

import com.belvovio.editor.internal.core.engine.document.internal.box.BoxSpacing;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.layout.values.ExtendedSizeProperties;
import com.belvovio.editor.internal.core.engine.document.internal.values.PercentBase;
import com.belvovio.editor.internal.layout.values.SizeProperties;
import com.belvovio.editor.internal.core.engine.document.internal.values.Viewport;

public class RegionBodyArea extends ElementArea {
    private BoxSpacing borders;
    private SizeProperties blockExtent;
    private ExtendedSizeProperties sideExtent;

    public RegionBodyArea(FoNode node) {
        super(node);
    }

    /**
     * After the parent's reading, stores the run view as borders and properties 74 and 75 as size
     * properties. blockExtent must be set before the check, because getBlockExtent reads it. When
     * its priority exceeds 1 and the position code is 126, this element is emitted to the writer
     * with its name and location.
     */
    @Override
    public void applyGroup(StyledNode properties) {
        super.applyGroup(properties);
        this.borders = properties.newRunView();
        this.blockExtent = properties.lookupValueOrDefault(74).toSizeProperties();
        this.sideExtent = properties.lookupValueOrDefault(75).toExtendedSizeProperties();
        if(this.getBlockExtent() > 1 && this.getPositionCode() == 126) {
            this.getWriter().emit(this, this.getQualifiedName(), this.getLocation());
        }
    }

    /**
     * Returns the priority of property 74, not a length; like getSideExtent, it needs applyGroup
     * to have run first.
     */
    public final int getBlockExtent() {
        return this.blockExtent.getPriority();
    }

    public final int getSideExtent() {
        return this.sideExtent.getPriority();
    }

    @Override
    public String getDefaultRegionName() {
        return "xsl-region-body";
    }

    @Override
    public RectangleF2 computeExtent(Viewport viewport) {
        int startOffset;
        int endOffset;
        PercentBase startBase = this.getStartLength(5);
        PercentBase endBase = this.getEndLength(5);
        // Mode 121 takes the start and end offsets from the before and after borders, modes 140
        // and 205 take them from left and right, and other modes from after and before. All of
        // them resolve against the start base.
        switch(this.getWritingMode().getValue()) {
        case 121: {
            startOffset = this.borders.before.resolve(startBase);
            endOffset = this.borders.after.resolve(startBase);
            break;
        }
        case 140: 
        case 205: {
            startOffset = this.borders.left.resolve(startBase);
            endOffset = this.borders.right.resolve(startBase);
            break;
        }
        default: {
            startOffset = this.borders.after.resolve(startBase);
            endOffset = this.borders.before.resolve(startBase);
        }
        }
        int top = this.borders.top.getSpace(endBase).getLength().resolve(endBase);
        int bottom = this.borders.bottom.getSpace(endBase).getLength().resolve(endBase);
        // Example: ipd 600, bpd 800, offsets 50 and 30, top 40 and bottom 60 give x 50, y 40,
        // width 520 and height 700.
        return new RectangleF2(startOffset, top, viewport.ipd - startOffset - endOffset, viewport.bpd - top - bottom);
    }

    @Override
    public String getLocalName() {
        return "region-body";
    }

    @Override
    public int getOrder() {
        return 58;
    }
}
