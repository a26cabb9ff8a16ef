/*
 * Pairs a name with an arbitrary value that callers may replace. getElement casts that value to
 * TextElementBase, so it fails with ClassCastException for any other type and returns null when
 * the value is null. NamedObjectFactory is an abstract DelegateBase whose create builds one of
 * these from a name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class NamedObject
{
	private String name = StringHelper.Empty;
	private Object value = null;

	public NamedObject(String name0, Object value0)
	{
		this.name = name0;

		this.value = value0;
	}

	public final String getName()
	{
		return this.name;
	}

	public final TextElementBase getElement()
	{
		return (TextElementBase)this.value;
	}

	public final Object getValue()
	{
		return this.value;
	}

	public final void setValue(Object value0)
	{
		this.value = value0;
	}

	public static abstract class NamedObjectFactory extends DelegateBase
	{
		public abstract NamedObject create(String name);
	}
}
