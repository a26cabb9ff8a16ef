/*
 * A TypedValue whose getType always returns 1, with no state.
 */
package com.belvovio.editor.internal.layout4;

final class ConstantTypeOne extends TypedValue
{
	@Override 
	final int getType() 
	{
		return 1;
	}
}
