/*
 * Describes a named character style: a name, an optional integer style identifier and a
 * CharacterProperties value, each reachable through a field binding under keys 0, 5 and 6.
 * DocumentSetCollection keeps these records in its style sheet list.
 */
package com.belvovio.editor.internal.c.a.i.internal.formatting;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.i.internal.resources.CharacterProperties;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class NamedStyleRecord extends DataTreeNode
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

	/**
	 * Stays null until a value is set, so auto-unboxing getStyleId() without a null check throws
	 * NullPointerException.
	 */
	private Integer styleId = null;

	public final Integer getStyleId()
	{
		return this.styleId;
	}
	public final void setStyleId(Integer value)
	{
		this.styleId = value;
	}

	private CharacterProperties features;

	public final CharacterProperties getFeatures()
	{
		return this.features;
	}
	public final void setFeatures(CharacterProperties value)
	{
		this.features = value;
	}

	
	public NamedStyleRecord()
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
					return getStyleId();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					// The style identifier's binding is registered with an empty name and key 5.
					// Its setter casts straight to Integer, so a boxed value of another numeric
					// type is rejected with ClassCastException rather than converted, unlike the
					// TypeHelper path used for primitive fields.
					setStyleId(((Integer)value));
					}}, AttributeType.fromClass(Integer.class), "", "5"));
		fields.addItem(new FieldBinding(new Func0<Object>() {


				@Override
				public Object invoke()
				{
					return getFeatures();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					setFeatures(((CharacterProperties)value));
					}}, AttributeType.fromClass(CharacterProperties.class), "Features"
			, "6"));
	}
}
