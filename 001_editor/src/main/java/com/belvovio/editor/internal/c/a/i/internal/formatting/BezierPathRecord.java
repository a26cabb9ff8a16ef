/*
 * Holds one point list record and one paragraph format record as a node in a data tree. Each value
 * is published through a field binding, so code working with the inherited fields collection can
 * read and write it without knowing this class. Both references start null.
 */
package com.belvovio.editor.internal.c.a.i.internal.formatting;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class BezierPathRecord extends DataTreeNode
{

	private PointsRecord bezier;

	public final PointsRecord getBezier()
	{
		return this.bezier;
	}
	public final void setBezier(PointsRecord value)
	{
		this.bezier = value;
	}

	private ParagraphFormatRecord data;

	public final ParagraphFormatRecord getData()
	{
		return this.data;
	}
	public final void setData(ParagraphFormatRecord value)
	{
		this.data = value;
	}

	
	public BezierPathRecord()
	{
		// Each binding pairs a getter and a setter that call back into this instance with the
		// declared type, a name and a key. The setter's cast throws ClassCastException for a value
		// of another type and lets null through.
		fields.addItem(new FieldBinding(new Func0<Object>() {


				@Override
				public Object invoke()
				{
					return getBezier();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					setBezier(((PointsRecord)value));
					}}, AttributeType.fromClass(PointsRecord.class), "Bezier"
			, "1"));
		fields.addItem(new FieldBinding(new Func0<Object>() {


				@Override
				public Object invoke()
				{
					return getData();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					setData(((ParagraphFormatRecord)value));
					}}, AttributeType.fromClass(ParagraphFormatRecord.class), "Data"
			, "2"));
	}
}
