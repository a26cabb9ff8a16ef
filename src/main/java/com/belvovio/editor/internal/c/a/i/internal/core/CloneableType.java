/*
 * Declares abstract Clone and CloneTo operations that subclasses implement for type T.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public abstract class CloneableType<T>
{
	public abstract T Clone();
	public abstract void CloneTo(T t);
}
