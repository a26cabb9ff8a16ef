package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * A radio button: a circle whose filled state is the checked state. Visitors get it through
 * their visit(RadioAnnotation) overload rather than the circle one.
 */
@Attribute2
public class RadioAnnotation extends CircleElement
{
	public RadioAnnotation(PointF2 origin, String name, float radius)
	{
		super(origin, name, radius);
	}

	public RadioAnnotation()
	{
	}

	public boolean isChecked()
	{
		return this.isFilled();
	}

	public void setChecked(boolean value)
	{
		this.setFilled(value);
	}

	@Override
	public void accept(ElementVisitor visitor)
	{
		if (this.isVisible())
		{
			visitor.visit(this);
		}
	}
}
