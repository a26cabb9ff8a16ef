/*
 * Mutable float 2D point that mirrors the integer point. copy, clone and Clone each produce an
 * independent instance through copyTo, and equals compares coordinates through a copy. Unlike the
 * integer version, equality also requires both objects to have the same runtime type info, and the
 * hash is built from truncated coordinates.
 */
package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.e.system.Struct;

public class PointF2 extends Struct
{
    private static final PointF2 EMPTY;
    private float x;
    private float y;
    
    public PointF2() {
    }
    
    public PointF2(final float x, final float y) {
        this.x = x;
        this.y = y;
    }
    
    public float getX() {
        return this.x;
    }
    
    public void setX(final float x) {
        this.x = x;
    }
    
    public float getY() {
        return this.y;
    }
    
    public void setY(final float y) {
        this.y = y;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof PointF2)) {
            return false;
        }
        final PointF2 copy = ((PointF2)o).copy();
        // Float == makes NaN coordinates never compare equal, while 0.0 and -0.0 do. The type-info
        // check makes an instance of a subclass unequal to a plain PointF2.
        return copy.getX() == this.getX() && copy.getY() == this.getY() && ObjectExtensions.getTypeInfo(copy).equals(ObjectExtensions.getTypeInfo(this));
    }
    
    @Override
    public int hashCode() {
        // The casts truncate toward zero; x fills the upper 16 bits and y the lower 16. (1.7, 2.2)
        // gives 65538, the same hash as (1.2, 2.9).
        return (int)this.x << 16 | ((int)this.y & 0xFFFF);
    }
    
    @Override
    public String toString() {
        return StringHelper.format(CultureInfo2.getCurrent(), "{{X={0}, Y={1}}}", Float.valueOf(this.x), Float.valueOf(this.y));
    }
    
    public void copyTo(final PointF2 target) {
        // Target must be non-null, and both of its fields are overwritten.
        target.x = this.x;
        target.y = this.y;
    }
    
    public PointF2 copy() {
        final PointF2 point = new PointF2();
        this.copyTo(point);
        return point;
    }
    
    @Override
    public Object clone() {
        return this.copy();
    }
    
    @Override
    public Object Clone() {
        return this.copy();
    }
    
    static {
        EMPTY = new PointF2();
    }
}
