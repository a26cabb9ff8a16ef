package com.belvovio.editor.internal.c.a.pd.internal.controlchars;

import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.textcommands.TextCommand;

/**
 * Base class for different control characters.
 */
public abstract class ControlCharacter extends TextCommand
{
	/**
	 * Applies the control character to the composer.
	 */
	@Override
	public abstract void apply(PclComposer2 composer);
	
	/**
	 * Subclasses return either the raw character or a bracketed name such as "<BS>".
	 */
	@Override
	public abstract String toString();

	/**
	 * Every subclass here returns 0 regardless of its argument.
	 */
	@Override
	public abstract int length(String s);

	@Override
	public abstract String getText();
}
