/*
 * Names a ParagraphFormat2 feature set and carries an optional integer index, exposing all three
 * values through field bindings under keys 0, 5 and 6. It is the element type of the paragraph
 * sheet list in DocumentSetCollection.
 */
package com.belvovio.editor.internal.c.a.i.internal.formatting;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.resources.ParagraphFormat2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class NamedFeatureRecord extends DataTreeNode
{

	private String name;

	public final String getName()
	{
		return this.name;
	}
	public final void setName(String value)
	{
		this.name = value;
	}

	private ParagraphFormat2 features;

	public final ParagraphFormat2 getFeatures()
	{
		return this.features;
	}
	public final void setFeatures(ParagraphFormat2 value)
	{
		this.features = value;
	}

	/**
	 * Boxed, so it can hold null, and it does until set. Callers that unbox getIndex() without a
	 * null check get a NullPointerException on a fresh record.
	 */
	private Integer index = null;

	public final Integer getIndex()
	{
		return this.index;
	}
	public final void setIndex(Integer value)
	{
		this.index = value;
	}

	
	public NamedFeatureRecord()
	{
		fields.addItem(new FieldBinding(new Func0<Object>() {


				@Override
				public Object invoke()
				{
					return getName();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					setName(((String)value));
					}}, AttributeType.fromClass(String.class), "Name", "0"));
		fields.addItem(new FieldBinding(new Func0<Object>() {


				@Override
				public Object invoke()
				{
					return getFeatures();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					setFeatures(((ParagraphFormat2)value));
					}}, AttributeType.fromClass(ParagraphFormat2.class), "Features"
			, "5"));
		fields.addItem(new FieldBinding(new Func0<Object>() {


				@Override
				public Object invoke()
				{
					return getIndex();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					// The cast to Integer accepts null but not another numeric type, so a Long or
					// Short passed in throws ClassCastException instead of being converted. This
					// binding is the only one in this class registered with an empty name.
					setIndex(((Integer)value));
					}}, AttributeType.fromClass(Integer.class), "", "6"));
	}
}
