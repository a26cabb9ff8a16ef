/*
 * Disposes a Lifecycle only after it has finished, then rethrows any recorded error wrapped in
 * SystemException2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.async;

import com.belvovio.editor.internal.dotnet.System.SystemException2;

public class FailableState extends Lifecycle
{
	// region Methods

	@Override
	protected void release(boolean disposing)
	{
		// Without a call to finish this wait never returns.
		getAsyncWaitHandle().waitOne();

		// The gate is disposed before the error is thrown, so throwing does not skip its cleanup.
		super.release(disposing);

		Exception e = getError();
		if (e != null)
			throw new SystemException2(e.getMessage(), e);
	}

	// endregion
}
