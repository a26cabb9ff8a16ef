package com.belvovio.editor.internal.presentation;

/**
 * Receives the warnings raised while a presentation is loaded or saved.
 */
public interface IWarningCallback
{
	/**
	 * Called for each warning; returning 1 aborts the operation, 0 goes on.
	 */
	int warning(IWarningInfo warning);
}
