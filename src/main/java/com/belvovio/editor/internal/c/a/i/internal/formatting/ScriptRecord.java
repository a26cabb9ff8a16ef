/*
 * Carries a name, an optional script type and a primitive type code, bound under keys 0, 1 and 2.
 * The name alone passes through KeyPathHelper.normalizePrefix, on both write and read, so bindings
 * and direct callers see the same normalized form. This record is the identifier held by each
 * StreamRecord.
 */
package com.belvovio.editor.internal.c.a.i.internal.formatting;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.i.internal.resources.DataTreeNode;
import com.belvovio.editor.internal.c.a.i.internal.resources.FieldBinding;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.resources.KeyPathHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ScriptRecord extends DataTreeNode
{

	private String name;

	public final String getName()
	{
		// Normalizes again on every read and writes the result back, so calling the getter can
		// change the stored field. On a new record the field is still null when it is first handed
		// to normalizePrefix.
		this.name = KeyPathHelper.normalizePrefix(this.name);
		return this.name;
	}
	public final void setName(String value)
	{
		this.name = KeyPathHelper.normalizePrefix(value);
	}

	private Integer scriptType = null;

	public final Integer getScriptType()
	{
		return this.scriptType;
	}
	public final void setScriptType(Integer value)
	{
		this.scriptType = value;
	}

	private int type;

	public final int getType()
	{
		return this.type;
	}
	public final void setType(int value)
	{
		this.type = value;
	}

	
	public ScriptRecord()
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
					return getScriptType();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					setScriptType(((Integer)value));
					}}, AttributeType.fromClass(Integer.class), "ScriptType", "1"));
		fields.addItem(new FieldBinding(new Func0<Object>() {


				@Override
				public Object invoke()
				{
					return getType();
					}}, new TypedDelegate<Object>() {


				@Override
				public void invoke(Object value)
				{
					// The primitive type code goes through TypeHelper.cast, while scriptType is
					// cast directly to Integer, which accepts null.
					setType(TypeHelper.<Integer>cast(value, int.class));
					}}, AttributeType.fromClass(int.class), "Type", "2"));
	}
}
