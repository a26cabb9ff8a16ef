/*
 * Mutable pair of double coordinates with value equality. equals compares both coordinates with
 * ==, and hashCode hashes the formatted text of both, so points that print the same coordinates
 * hash alike.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class DoublePoint {
    private double xValue;
    private double yValue;

    public DoublePoint(double x, double y) {
        this.setX(x);
        this.setY(y);
    }

    public final double getX() {
        return xValue;
    }
    
    /**
     Gets/Sets X/Y position.
     
     @param value The value.
     */
    public final void setX(double value) {
        xValue = value;
    }

    public final double getY() {
        return yValue;
    }

    public final void setY(double value) {
        yValue = value;
    }

    /**
     * Sentinel for a point with no value; it equals any point whose two coordinates are both
     * -Double.MAX_VALUE.
     */
    public static final DoublePoint UNSET = new DoublePoint(-Double.MAX_VALUE, -Double.MAX_VALUE);

    @Override
    public boolean equals(Object obj) {
        DoublePoint pt = TypeHelper.asType(obj, DoublePoint.class);
        if (pt != null) {
            return pt.getX() == this.getX() && pt.getY() == this.getY();
        }
        // Any other type falls back to Object.equals, which is identity.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return StringHelper.format("{0}_{1}", new Object[] { this.getX(), this.getY() }).hashCode();
    }
}// class DoublePoint
