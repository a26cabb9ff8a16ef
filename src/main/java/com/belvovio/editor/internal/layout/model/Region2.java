/*
 * An element that wraps one child Element2 with a depth and an Area. It reports its byte size by
 * recursing into Outline and CombinedRegion children.
 */
package com.belvovio.editor.internal.layout.model;

import java.awt.geom.Area;

public class Region2 extends Element2 {

    private Element2 child;
    private int depth;
    public Area area;

    public final Element2 getChild() {
        return this.child;
    }

    public final void setChild(Element2 value) {
        this.child = value;
    }

    public final int getDepth() {
        return this.depth;
    }

    public final void setDepth(int value) {
        this.depth = value;
    }

    /**
     * Computes the size in bytes of this region including its child.
     */
    public int measure() {
        // Each region counts 4 bytes for itself, so a region with no child measures 4.
        int bytes = 4;

        if (this.child != null) {
            // Outline and CombinedRegion children add their own measure, while any other child
            // adds a fixed 16; for example, a Frame child gives 20, and a CombinedRegion of two
            // childless regions gives 4 + 4 + 4 = 12.
            if (this.child instanceof Outline)
                bytes += ((Outline) (this.child)).measure();
            else if (this.child instanceof CombinedRegion)
                bytes += ((CombinedRegion) (this.child)).measure();
            else
                bytes += 16;
        }

        return bytes;
    }
}
