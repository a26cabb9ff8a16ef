/*
 * Holds a primitive spacing amount and an optional enabled flag, bound under keys 4 and 7. It
 * serves as the path data record inside ParagraphFormatRecord.
 */
package com.belvovio.editor.internal.c.a.i.internal.formatting;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SpacingRecord extends DataTreeNode
{

	private int spacing;

	public final int getSpacing()
	{
		return this.spacing;
	}
	public final void setSpacing(int value)
	{
		this.spacing = value;
	}

	/**
	 * Has three states: null until set, then true or false. Unboxing getEnabled() on a fresh
	 * record throws NullPointerException.
	 */
	private Boolean enabled = null;

	public final Boolean getEnabled()
	{
		return this.enabled;
	}
	public final void setEnabled(Boolean value)
	{
		this.enabled = value;
	}

	
	public SpacingRecord()
	{
		fields.addItem(new FieldBinding(new Func0<Object>() {


				@Override
				public Object invoke()
				{
					return getSpacing();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					// Spacing defaults to 0 and is converted through TypeHelper.cast. The enabled
					// binding, registered with an empty name, instead casts straight to Boolean
					// and accepts null.
					setSpacing(TypeHelper.<Integer>cast(value, int.class));
					}}, AttributeType.fromClass(int.class), "Spacing", "4"));
		fields.addItem(new FieldBinding(new Func0<Object>() {


				@Override
				public Object invoke()
				{
					return getEnabled();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					setEnabled(((Boolean)value));
					}}, AttributeType.fromClass(Boolean.class), "", "7"));
	}
}
