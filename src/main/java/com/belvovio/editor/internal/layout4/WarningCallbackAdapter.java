/*
 * Forwards warnings to an optional callback, turning the source and type codes into the flag and
 * source code of a warning record. The variant with an argument formats the description first and
 * then delegates.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DocumentContext;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class WarningCallbackAdapter implements DocumentContext
{
	private IWarningCallback callback;

	WarningCallbackAdapter(IWarningCallback callback)
	{
		this.callback = callback;
	}

	/**
	 * Receive notification of warning
	 */
	@Override
	public final void onWarning(int warningSource, int warningType, String description)
	{
		// With no callback, warnings are dropped and no record is built.
		if (this.callback == null)
			return;

		int flag = WarningInfo.toFlag(warningSource);
		int sourceCode = WarningInfo.toSourceCode(warningType);
		WarningInfo warningInfo = new WarningInfo(flag, sourceCode, description);
		this.callback.warning(warningInfo);
	}

	/**
	 * Receive notification of warning with extended description
	 */
	@Override
	public final void onWarningWithArg(int warningSource, int warningType, String description, Object extension)
	{
		// This early return also skips formatting the description when nobody is listening.
		if (this.callback == null)
			return;

		String descriptionResult = StringFormatter.format(description, extension);
		this.onWarning(warningSource, warningType, descriptionResult);
	}
}
