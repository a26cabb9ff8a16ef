/*
 * Pairs an AlignmentKind with a Rect of four float edges for a style value. The constructor only
 * hands the node to the base class. Rect is an immutable holder whose constructor takes its edges
 * in left, top, right, bottom order.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.constants.internal.kinds.AlignmentKind;

public class Margins extends StyleValue
{
    private Margins(final CssValue cssValue) {
        super(cssValue);
    }
    
    public static Margins create(final CssValue cssValue) {
        return new Margins(cssValue);
    }
    
    /**
     * Starts as a fresh AlignmentKind rather than null.
     */
    private AlignmentKind extras = new AlignmentKind();
    private Rect rect;
    
    public AlignmentKind getExtras() {
        return this.extras;
    }
    
    public Rect getRect() {
        return this.rect;
    }
    
    public static class Rect
    {
        /**
         * All four edges are final, so a Rect cannot change after construction; for example, new
         * Rect(1, 2, 3, 4) has top 2 and bottom 4.
         */
        public Rect(final float left, final float top, final float right, final float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
        
        private final float left;
        private final float top;
        private final float right;
        private final float bottom;
        
        public float getLeft() {
            return this.left;
        }
        
        public float getTop() {
            return this.top;
        }
        
        public float getRight() {
            return this.right;
        }
        
        public float getBottom() {
            return this.bottom;
        }
    }
}
