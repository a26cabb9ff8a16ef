/*
 * Supplies a portion's raw text, read from the portion on each call.
 */
package com.belvovio.editor.internal.presentation;

class PortionTextSource implements StringProvider
{
	public final Portion portion;
	
	public PortionTextSource(Portion portion)
	{
		this.portion = portion;
	}
	
	@Override
	public final String getString()
	{
		return portion.getRawText();
	}
}
