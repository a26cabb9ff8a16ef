package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.dotnet.System.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

/**
 * Delegate type that tells whether a type passes a filter, given the caller's criteria object.
 */
public abstract class TypeFilter extends MulticastDelegate2
{
	public abstract boolean accept(RuntimeType type, Object filterCriteria);
}
