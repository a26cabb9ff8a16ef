/*
 * Stores an integer flag and a double minimum as primitives, defaulting to 0 and 0.0, and
 * registers both through field bindings that carry an empty key string. ParagraphFormatRecord uses
 * it for its first baseline alignment value.
 */
package com.belvovio.editor.internal.c.a.i.internal.formatting;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FlagMinRecord extends DataTreeNode
{

	private int flag;

	public final int getFlag()
	{
		return this.flag;
	}
	public final void setFlag(int value)
	{
		this.flag = value;
	}

	private double min;

	public final double getMin()
	{
		return this.min;
	}
	public final void setMin(double value)
	{
		this.min = value;
	}

	
	public FlagMinRecord()
	{
		fields.addItem(new FieldBinding(new Func0<Object>() {


				@Override
				public Object invoke()
				{
					return getFlag();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					// Unlike the plain casts on reference fields, the primitive setters route the
					// incoming object through TypeHelper.cast with the target primitive class. The
					// getters hand back boxed Integer and Double values because invoke returns
					// Object.
					setFlag(TypeHelper.<Integer>cast(value, int.class));
					}}, AttributeType.fromClass(int.class), "Flag", ""));
		fields.addItem(new FieldBinding(new Func0<Object>() {


				@Override
				public Object invoke()
				{
					return getMin();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					setMin(TypeHelper.<Double>cast(value, double.class));
					}}, AttributeType.fromClass(double.class), "Min", ""));
	}
}
