/*
 * Mutable holder that keeps a reference to an argument array, plus a changed flag.
 */
package com.belvovio.editor.internal.shapes;

class ArgsHolder
{
	Object[] values;
	boolean changed;

	ArgsHolder(Object[] args)
	{
		this.values = args;
	}
}
