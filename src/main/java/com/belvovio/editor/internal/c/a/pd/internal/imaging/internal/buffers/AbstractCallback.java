package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;

/**
 * Subclasses receive the operation's result, of type T, through onResult.
 */
abstract class AbstractCallback<T> extends AsyncOperation {
	/**
	 * Handles the result.
	 *
	 * @param result
	 *            The result.
	 * 
	 */
	public abstract void onResult(T result);
}
