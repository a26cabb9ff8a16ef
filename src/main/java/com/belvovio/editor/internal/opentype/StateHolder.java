/*
 * Holds a single ElementCollection context; the constructor creates a fresh one, so getContext
 * returns non-null until a caller sets null.
 */
package com.belvovio.editor.internal.opentype;

class StateHolder
{
	private ElementCollection privateContext;
	public final ElementCollection getContext()
	{
		return privateContext;
	}
	public final void setContext(ElementCollection value)
	{
		privateContext = value;
	}

	public StateHolder()
	{
		setContext(new ElementCollection());
	}
}
