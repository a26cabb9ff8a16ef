/*
 * Holds one colour as three float components, X, Y and Z. Equality compares the components with
 * float ==. copyTo, copy, Clone and CloneTo write the components into another instance rather than
 * sharing one.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc;

import com.belvovio.editor.internal.encoding.TextBuilder2;

public class XyzColor extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase
{
    float x;

    public float getX()
    {
        return this.x;
    }

    float y;

    public float getY()
    {
        return this.y;
    }

    float z;

    public float getZ()
    {
        return this.z;
    }

    public void setX(float value)
    {
        this.x = value;
    }

    public void setY(float value)
    {
        this.y = value;
    }

    public void setZ(float value)
    {
        this.z = value;
    }

    public static boolean componentsEqual(XyzColor obj1, XyzColor obj2)
    {
        // Float == means a NaN component never equals itself, so such a colour is unequal even to
        // its own copy, while 0.0f and -0.0f compare equal.
        return obj1.x == obj2.x && obj1.y == obj2.y && obj1.z == obj2.z;
    }

    public static boolean componentsNotEqual(XyzColor obj1, XyzColor obj2)
    {
        return !componentsEqual(obj1, obj2);
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        // instanceof also turns a null argument into false.
        if (!(obj instanceof XyzColor))
        {
            return false;
        }

        return componentsEqual((XyzColor)obj, this);
    }
    
    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        return result;
    }

   
    public String toString()
    {
        TextBuilder2 result = new TextBuilder2();
        result.appendFormat("[X={0:F4};", new Object[]{this.x});
        result.appendFormat(" Y={0:F4};", new Object[]{this.y});
        result.appendFormat(" Z={0:F4}]", new Object[]{this.z});
        return result.toString();
    }

    public void copyTo(XyzColor obj)
    {
        // obj must be non-null; the three floats are copied by value, so later changes to either
        // instance leave the other unchanged.
        obj.x = this.x;
        obj.y = this.y;
        obj.z = this.z;
        return;
    }

    public XyzColor copy()
    {
        XyzColor obj = new XyzColor();
        copyTo(obj);
        return obj;
    }

	public static boolean objectEquals(XyzColor val1, XyzColor val2) 
	{
		// val1 must not be null; a null val2 gives false.
		return val1.equals(val2);
	}
	
	
	@Override
    public Object Clone()
    {
        return copy();
    }

    public void CloneTo(Object clone)
    {
        // A clone that is not an XyzColor makes this cast throw ClassCastException.
        copyTo((XyzColor)clone);
    }    
}
