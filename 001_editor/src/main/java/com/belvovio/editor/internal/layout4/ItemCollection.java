/*
 * A TypedList of ChartRecord entries, built by passing 0 to the TypedList constructor.
 */
package com.belvovio.editor.internal.layout4;

final class ItemCollection extends TypedList<ChartRecord> 
{
	ItemCollection()
	{
		super(0);
	}
}
