/*
 * Reads and writes attributes of a ShapeAttributeStore under fixed integer keys, casting each
 * fetched value to the getter's type. The percentage is converted between the caller's units and
 * stored tenths.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class ShapeAttributes
{
	private ShapeAttributeStore shape;
	static ColorValue2 defaultValue;
	
	ShapeAttributes(ShapeAttributeStore shape)
	{
		this.shape = shape;
	}
	
	final boolean getOn()
	{
		// The cast fails unless the store holds a Boolean under this key.
		return (Boolean)this.fetchAttr(948);
	}
	
	final void setOn(boolean value)
	{
		this.storeAttr(948, (Object)true);
	}
	
	final boolean getNoShade()
	{
		return (Boolean)this.fetchAttr(947);
	}
	
	final void setNoShade(boolean value)
	{
		this.storeAttr(947, (Object)value);
	}
	
	final void setVisible(boolean value)
	{
		this.storeAttr(946, (Object)true);
	}
	
	final int getOpacity()
	{
		return (Integer)this.fetchAttr(916);
	}
	
	final void setOpacity(int value)
	{
		this.storeAttr(916, (Object)value);
	}
	
	final double getPercent()
	{
		int amount;
		// Dividing by 10 means a stored 255 reads as 25.5.
		return (amount = (Integer)this.fetchAttr(915)) / 10.0;
	}
	
	/**
	 * Differs from setPercent only in the check flag passed to checkRange.
	 */
	final void setPercentChecked(double value)
	{
		this.storePercent(value, true);
	}
	
	final void setPercent(double value)
	{
		this.storePercent(value, false);
	}
	
	// The percentage is stored in tenths.
	private void storePercent(double value, boolean check)
	{
		// The bounds 0 and 100 and the caller's flag go to checkRange. The result is multiplied by
		// 10 and truncated, so 33.37 is stored as 333.
		double amount = MapUtil.checkRange(value, 0.0, 0.0, 100.0, 100.0, check, "percent");
		this.storeAttr(915, (Object)(int)(amount * 10.0));
	}
	
	private Object fetchAttr(int key)
	{
		return this.shape.fetchShapeAttr(key);
	}
	
	private void storeAttr(int key, Object value)
	{
		this.shape.setShapeAttr(key, value);
	}
	
	static {
		// Assigned once, when the class is loaded.
		ShapeAttributes.defaultValue = ColorValue2.DEFAULT;
	}
}
