/*
 * Supplies the point list of a Bezier path record, exposing it to generic tree code through one
 * field binding.
 */
package com.belvovio.editor.internal.c.a.i.internal.formatting;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;

/**
 * Wraps a single DoubleList, bound under key 0. The value starts null.
 */
public class PointsRecord extends DataTreeNode
{

	private DoubleList points;

	public final DoubleList getPoints()
	{
		return this.points;
	}
	public final void setPoints(DoubleList value)
	{
		this.points = value;
	}

	
	public PointsRecord()
	{
		// The binding's getter and setter call back into this instance's final accessors. The
		// setter's cast lets null through and throws ClassCastException for any value that is not
		// a DoubleList. The stored list is the caller's reference, not a copy.
		fields.addItem(new FieldBinding(new Func0<Object>() {


				@Override
				public Object invoke()
				{
					return getPoints();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					setPoints(((DoubleList)value));
					}}, AttributeType.fromClass(DoubleList.class), "Points"
			, "0"));
	}
}
