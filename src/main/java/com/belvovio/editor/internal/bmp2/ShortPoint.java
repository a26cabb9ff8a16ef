/*
 * Mutable point of two shorts with value equality and conversions to PointF2 and Vector2.
 */
package com.belvovio.editor.internal.bmp2;

import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.dotnet.System.Int16Helper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ShortPoint extends CopyableObject
{
    private short x;
    private short y;

    public final short getX() {
        return this.x;
    }

    public final void setX(final short value) {
        this.x = value;
    }

    public final short getY() {
        return this.y;
    }

    public final void setY(final short value) {
        this.y = value;
    }

    public final PointF2 toSize() {
        // Both conversions pass x and y through unchanged.
        return new PointF2(this.x, this.y);
    }

    public final Vector2 toIntPoint() {
        return new Vector2(this.x, this.y);
    }

    @Override
    public String toString() {
        // Renders as "[X: 3, Y: -4]" for x 3 and y -4.
        return StringHelper.format("[X: {0}, Y: {1}]", new Object[] { this.x, this.y });
    }

    protected final boolean isEqualTo(final ShortPoint other) {
        return this.x == other.x && this.y == other.y;
    }

    @Override
    public boolean equals(final Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        // Requires an exact type match, so a subclass instance never equals a ShortPoint.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return this.isEqualTo((ShortPoint)obj);
    }

    @Override
    public int hashCode() {
        // Combines the two coordinate hashes by multiplying x's hash by 397 and then xoring in y's
        // hash. Swapped points such as (1,2) and (2,1) therefore usually hash differently.
        return Int16Helper.hashCodeOf(this.x) * 397 ^ Int16Helper.hashCodeOf(this.y);
    }
}
