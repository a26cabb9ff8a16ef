package com.belvovio.editor.internal.c.a.ms.System.ComponentModel;

import com.belvovio.editor.internal.c.a.ms.System.Threading.SynchronizationContext;

/**
 * Provides concurrency management for classes that support asynchronous method calls.
 */
public class AsyncOperationManager {

	/**
	 * @return the current SynchronizationContext, creating a default one
	 *         if none is set.
	 */
	public static SynchronizationContext getSynchronizationContext() {
		// On first use a default context is installed as current. This means createOperation never
		// receives a null context from here.
		if (SynchronizationContext.getCurrent() == null)
			SynchronizationContext
					.setSynchronizationContext(new SynchronizationContext());

		return SynchronizationContext.getCurrent();
	}

	/**
	 * Sets the SynchronizationContext object to be used by the asynchronous
	 * operation.
	 * 
	 * @param value
	 *            The SynchronizationContext for this asynchronous operation.
	 */
	public static void setSynchronizationContext(SynchronizationContext value) {
		// Setting null is allowed. The next getSynchronizationContext call will then install a
		// fresh default context.
		SynchronizationContext.setSynchronizationContext(value);
	}

	/**
	 * Returns a new AsyncOperation object that tracks the lifetime of an
	 * asynchronous operation.
	 * 
	 * @param userSuppliedState
	 *            An object used to associate an AsyncOperation with the caller'
	 *            s context.
	 * @return An AsyncOperation object.
	 */
	public static AsyncOperation createOperation(Object userSuppliedState) {
		return new AsyncOperation(getSynchronizationContext(),
				userSuppliedState);
	}
}
