/*
 * Stores four side values and renders them as rect(top, right, bottom, left). getSides bundles the
 * same four objects into a new Rect each time it is called.
 */
package com.belvovio.editor.internal.css.internal.types;

import com.belvovio.editor.internal.c.a.s.internal.values.Rect;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.XmlException2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class RectValue extends AbstractValue
{
	public RectValue(PropertyValue top, PropertyValue right, PropertyValue bottom, PropertyValue left)
	{
		super((short)24);
		
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.left = left;
	}
	
	@Override
	public String describe()
	{
		return StringHelper.concat(new Object[]{"rect(", top.describe(), ", ", right.describe(), ", ", bottom.describe(), ", ", left.describe(), ')'});
	}
	
	@Override
	public void setLabel(String value){throw new XmlException2((byte)15);}
	
	@Override
	public Rect getSides()
	{
		return new Rect(top, right, bottom, left);
	}
	
	
	/**
	 * The fields are public and non-final, so callers may replace a side after construction, and
	 * describe and getSides read the current fields on every call.
	 */
	public PropertyValue top, right, bottom, left;
}
