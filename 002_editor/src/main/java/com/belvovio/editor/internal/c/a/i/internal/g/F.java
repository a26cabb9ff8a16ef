/*
 * Holds a context, passes a value derived from it to the superclass, and returns that context from
 * both accessors.
 */
package com.belvovio.editor.internal.c.a.i.internal.g;

class F extends b
{
	private com.belvovio.editor.internal.c.a.i.internal.g.a a;

	public F(com.belvovio.editor.internal.c.a.i.internal.g.a context)
	{
		super(context.l().k());
		this.a = context;
	}
	@Override
	public com.belvovio.editor.internal.c.a.i.internal.g.a a()
	{
		return this.a;
	}
	@Override
	public com.belvovio.editor.internal.c.a.i.internal.c.q bw()
	{
		// Delegates to a() rather than reading the field, so both accessors return the same
		// object.
		return this.a();
	}
}
