package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;

/**
 * Callback invoked with a {@link DeferredAction} and its arguments.
 */
public interface Callback {
	/**
	 * @param action the action related to the callback.
	 * @param args the arguments passed along with {@code action}.
	 */
	void invoke (DeferredAction action, Object[] args);
}
