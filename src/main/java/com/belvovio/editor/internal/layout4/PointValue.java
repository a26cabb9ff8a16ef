/*
 * Mutable width and height pair with value equality, plus copy for an independent duplicate.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class PointValue
{
    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this)
            return true;

        if (MapUtil.sameClass(this, obj) == false)
            return false;

        PointValue tp = (PointValue) obj;
        // The doubles are compared through NumberUtil.doubleEquals rather than ==, after obj has
        // passed the same-class check.
        return NumberUtil.doubleEquals(tp.width, this.width) && NumberUtil.doubleEquals(tp.height, this.height);
    }

    @Override
    public final int hashCode()
    {
        int num = 0;
        // XOR of the two double hashes; num is 0 and adds nothing, and swapping width and height
        // yields the same hash.
        return num ^ HashUtil.hashDouble(this.width) ^ HashUtil.hashDouble(this.height);
    }

    private double width;
    private double height;

	final double getWidth() {
		return width;
	}

	final void setWidth(double width) {
		this.width = width;
	}

	final double getHeight() {
		return height;
	}

	final void setHeight(double height) {
		this.height = height;
	}

	public final PointValue copy() {
	    PointValue clone=new PointValue();
	    clone.height=this.height;
        clone.width=this.width;
        return clone;
	}

}
