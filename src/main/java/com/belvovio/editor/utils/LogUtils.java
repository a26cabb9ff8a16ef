/*
 * Keeps a per-instance log provider and suppression flag behind chainable setters, next to static
 * logging defaults such as the enable, trace and verbose flags, the retry count and a timeout of
 * -1. Attaching a non-null provider through setLogProvider also clears suppression, so the
 * provider is active right away.
 */
package com.belvovio.editor.utils;

import com.belvovio.editor.utils.common.Public;

@Deprecated
public class LogUtils
{
	private static byte[] keyBytes = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	private static String infoMessage = "INFO: Usually this exception should be skipped without any problems!";
	private static boolean useFallbackLog = false;
	private static boolean logEnabled = true;
	private static boolean traceEnabled = false;
	private static boolean verbose = false;
	private static ILogProvider defaultLogProvider = null;
	private static byte[] configKey = new byte[] { 71, 82, 79, 85, 80, 68, 79, 67, 83, 95, 68, 69, 66, 85, 71, 95, 67, 79, 78, 70, 73, 71, 85, 82, 65, 84, 73, 79, 78 };
	private static long timeout = -1L;
	private static int maxRetries = 5;
	private boolean suppressed;
	private ILogProvider logProvider;
	/**
	 * Returns this so calls can be chained, as setLogProvider does internally.
	 */
	public LogUtils setSuppressed(boolean suppressed)
	{
		this.suppressed = suppressed;
		return this;
	}
	/**
	 * @see LogUtils.ILogProvider
	 */
	@Public
	public LogUtils setLogProvider(ILogProvider value)
	{
		this.logProvider = value;
		if (value != null)
		{
			setSuppressed(false);
		}
		return this;
	}

	@Public
	public static interface ILogProvider
	{
		@Public
		void debug(Object message, Throwable ex);

		@Public
		void info(Object message, Throwable ex);

		@Public
		void warning(Object message, Throwable ex);

		@Public
		void error(Object message, Throwable ex);

		@Public
		void fatal(Object message, Throwable ex);

	}
}
