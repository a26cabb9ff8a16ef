/*
 * Extends RectValue, keeping its four sides and getSides, and changes only the rendered function
 * name to inset-rect.
 */
package com.belvovio.editor.internal.css.internal.types;

import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.XmlException2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class InsetRectValue extends RectValue
{
	public InsetRectValue(PropertyValue top, PropertyValue right, PropertyValue bottom, PropertyValue left)
	{
		super(top, right, bottom, left);
	}
	
	@Override
	public String describe()
	{
		// Sides print in top, right, bottom, left order, and describe is called on each, so all
		// four must be non-null.
		return StringHelper.concat(new Object[]{"inset-rect(", top.describe(), ", ", right.describe(), ", ", bottom.describe(), ", ", left.describe(), ')'});
	}
	
	@Override
	public void setLabel(String value){throw new XmlException2((byte)15);}
}
