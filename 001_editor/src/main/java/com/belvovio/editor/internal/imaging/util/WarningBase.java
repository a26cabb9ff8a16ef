/*
 * Base for warnings that carry a fixed description and report themselves to an optional callback;
 * a callback reply of 1 becomes a WarningException that stops the caller.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.presentation.IWarningCallback;
import com.belvovio.editor.internal.presentation.IWarningInfo;

public abstract class WarningBase implements IWarningInfo
{
	String description;

	WarningBase(String description)
	{
		this.description = description;
	}

	@Override
	public final void sendWarning(IWarningCallback callback)
	{
		boolean abort = false;
		if (callback != null)
		{
			// Runtime errors and assertion failures from the callback are swallowed, so abort
			// stays false and nothing is thrown.
			try
			{
				abort = callback.warning(this) == 1;
			}
			catch (RuntimeException ex)
			{
				MiscUtils.ignoreException(ex);
			}
			catch (java.lang.AssertionError ex)
			{
				MiscUtils.ignoreException(ex);
			}
		}
		if (abort)
			throw new WarningException(this);
	}

	@Override
	public final String getDescription()
	{
		return this.description;
	}
}
