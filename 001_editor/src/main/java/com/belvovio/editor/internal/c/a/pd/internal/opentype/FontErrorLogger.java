/*
 * Routes font-parsing errors and messages to the log settings of the shared ElementFactory
 * context, and writes only when the matching level is enabled. The error and exception methods
 * check isErrorEnabled, while logMessage checks isMessageEnabled. Only logError goes through
 * writeError; the others use write.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

// Font logger interface implementation to write messages to the log
class FontErrorLogger implements ErrorListener
{
	/**
	 * Looked up on every call rather than cached, so a change to the context's settings applies to
	 * the next message.
	 */
	private LogSettings getLogSettings()
	{
		return ElementFactory.getInstance().getContext().getLogSettings();
	}

	public FontErrorLogger()
	{
	}

	@Override
	public void logError(String message)
	{
		if (getLogSettings().isErrorEnabled())
			getLogSettings().writeError(StringUtil.format("\r\nError has occured: \r\n{0}", new Object[]{message}));
	}

	@Override
	public void logErrorWithException(String message, RuntimeException exception)
	{
		if (getLogSettings().isErrorEnabled())
			getLogSettings().write(StringUtil.format("\r\nError has occured: \r\n{0};\r\nException:\r\n{1}", new Object[]{message, exception.toString()}));
	}

	@Override
	public void logException(RuntimeException exception)
	{
		if (getLogSettings().isErrorEnabled())
			getLogSettings().write(StringUtil.format("\r\nError has occured: \r\nException:\r\n{0}", new Object[]{exception.toString()}));
	}

	@Override
	public void logMessage(String message)
	{
		if (getLogSettings().isMessageEnabled())
			getLogSettings().write(message);
	}
}
