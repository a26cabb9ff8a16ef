/*
 * Pairs a name string with a ParagraphAttributes value and publishes both through field bindings,
 * key 0 for the name and key 5 for the data. Instances are collected in the kinsoku list of
 * DocumentSetCollection.
 */
package com.belvovio.editor.internal.c.a.i.internal.formatting;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class NameDataRecord extends DataTreeNode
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

	private ParagraphAttributes data;

	public final ParagraphAttributes getData()
	{
		return this.data;
	}
	public final void setData(ParagraphAttributes value)
	{
		this.data = value;
	}

	
	public NameDataRecord()
	{
		// The getter and setter bodies call the final accessors of this instance, so a subclass
		// cannot redirect what the bindings read or write. The plain casts accept null and throw
		// ClassCastException on a value of any other type.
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
					return getData();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					setData(((ParagraphAttributes)value));
					}}, AttributeType.fromClass(ParagraphAttributes.class), "Data"
			, "5"));
	}
}
