package com.belvovio.editor.internal.c.a.s.internal.render4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 Bounds of a metafile together with their sizes in pixels.
*/
public class Bounds
{
    private Rectangle2 outer;

    private Rectangle2 inner;

    private Rectangle2 outerSize;

    private Rectangle2 innerSize;

    /**
     Uses the same rectangle for outer and inner bounds and the same size for both.

     @param outer the bounds.
     @param outerSize the size in pixels.
    */
    public Bounds(Rectangle2 outer, Rectangle2 outerSize)
    {
        // The arguments are copied into new rectangles, so a caller changing them afterwards does
        // not affect these bounds.
        this.outer = new Rectangle2();
        this.inner = new Rectangle2();
        this.outerSize = new Rectangle2();
        this.innerSize = new Rectangle2();
        outer.copyTo(this.outer);
        // With this constructor the inner bounds equal the outer bounds and the inner size equals
        // the outer size.
        outer.copyTo(inner);
        outerSize.copyTo(this.outerSize);
        outerSize.copyTo(innerSize);
    }

    /**
     @param outer the outer bounds.
     @param inner the inner bounds.
     @param outerSize the size of the outer bounds in pixels.
     @param innerSize the size of the inner bounds in pixels.
    */
    public Bounds(Rectangle2 outer, Rectangle2 inner, Rectangle2 outerSize, Rectangle2 innerSize)
    {
        this.outer = new Rectangle2();
        this.inner = new Rectangle2();
        this.outerSize = new Rectangle2();
        this.innerSize = new Rectangle2();
        outer.copyTo(this.outer);
        inner.copyTo(this.inner);
        outerSize.copyTo(this.outerSize);
        innerSize.copyTo(this.innerSize);
    }

    public final Rectangle2 getOuter()
    {
        // Returns the stored rectangle itself, so a caller changing it changes these bounds.
        return outer;
    }

    public final Rectangle2 getInner()
    {
        return inner;
    }

    public final Rectangle2 getOuterSize()
    {
        return outerSize;
    }

    public final Rectangle2 getInnerSize()
    {
        return innerSize;
    }
}
