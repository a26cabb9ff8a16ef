/*
 * Defines script functions and accessors directly on the context rather than on a prototype.
 * initialize runs defineMembers, where a subclass calls addMethod and addProperty. Each defined
 * member calls back into invokeMember, so the subclass tells members apart by the name string
 * passed in.
 */
package com.belvovio.editor.internal.c.a.pd.internal.scripting;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.MemberCallback;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.PropertyDescriptor2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public abstract class ScriptTypeBase extends ValueFactoryBase
{
	@Override public void initialize()
	{
		defineMembers();
	}

	protected void addMethod(String name)
	{
		// One callback serves every method; the subclass tells calls apart by the fn argument.
		getContext().defineProperty(name, new BoundFunction(name, getContext(), new MemberCallback<String, CssValue, CssValue[], CssValue>()
			{
				@Override
				public CssValue invoke(String fn, CssValue subject, CssValue[] arguments)
				{
					return ScriptTypeBase.this.invokeMember(fn, subject, arguments);
				}
			}), 7);
	}

	/**
	 * flags is a bit mask: 1 adds a "get_" function, 2 a "set_" function, so 3 defines both.
	 */
	protected void addProperty(String name, int flags)
	{
		PropertyDescriptor2 descriptor = new PropertyDescriptor2(getContext(), getContext(), name);

		if ((flags & 1) == 1)
		{
			descriptor.setGetter(new BoundFunction(StringUtil.concat(new String[] { "get_", name }), getContext(), new MemberCallback<String, CssValue, CssValue[], CssValue>()
				{
					@Override
					public CssValue invoke(String fn, CssValue subject, CssValue[] arguments)
					{
						return ScriptTypeBase.this.invokeMember(fn, subject, arguments);
					}
				}, name));
		}

		if ((flags & 2) == 2)
		{
			descriptor.setSetter(new BoundFunction(StringUtil.concat(new String[] { "set_", name }), getContext(), new MemberCallback<String, CssValue, CssValue[], CssValue>()
				{
					@Override
					public CssValue invoke(String fn, CssValue subject, CssValue[] arguments)
					{
						return ScriptTypeBase.this.invokeMember(fn, subject, arguments);
					}
				}, name));
		}

		getContext().defineAccessor(descriptor);
	}

	protected CssValue invokeMember(String name, CssValue arg1, CssValue[] args)
	{
		// Any member the override does not handle yields defaultValue().
		return defaultValue();
	}
}
