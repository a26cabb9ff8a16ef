package com.belvovio.editor.internal.layout4;

// Base descriptor whose flags all default to false.
abstract class PartFlags
{
	/**
	 * Every subclass must report its own kind; there is no default.
	 */
	abstract int getKind();

	boolean isOptional()
	{
		return false;
	}

	boolean isRequired()
	{
		return false;
	}

	boolean isEmpty()
	{
		return false;
	}

	boolean isSelfClosing()
	{
		return false;
	}
}
