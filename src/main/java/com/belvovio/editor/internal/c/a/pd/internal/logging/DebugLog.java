/*
 * Optional debug logging that reaches log4j's Logger through reflection, so the library is needed
 * only at run time. Whether logging is on is settled once when the class loads, and each debug
 * overload does nothing while it is off.
 */
package com.belvovio.editor.internal.c.a.pd.internal.logging;

import java.lang.reflect.Method;

public final class DebugLog
{
	public static abstract class MessageFormatter
	{
		public abstract String format(String pattern, Object... arguments);
	}

	private static Object logger;
	private static Method getLoggerMethod;
	private static Method debugMethod;
	private static Method debugWithThrowableMethod;
	private static boolean enabled;

	static
	{
		try
		{
			// A missing property gives null, which equalsIgnoreCase treats as no match, and a
			// SecurityException leaves logging off.
			enabled = "enabled".equalsIgnoreCase(System.getProperty("aspose.debug"));
		}
		catch (Exception ignored)
		{
		}

		if (enabled)
		{
			try
			{
				Class<?> loggerClazz = Class.forName("org.apache.log4j.Logger");
				getLoggerMethod = loggerClazz.getMethod("getLogger", String.class);
				debugMethod = loggerClazz.getMethod("debug", Object.class);
				debugWithThrowableMethod = loggerClazz.getMethod("debug", Object.class, Throwable.class);
				logger = getLoggerMethod.invoke(null, "Aspose");
			}
			catch (Exception ignored)
			{
			}
		}

		// The three methods are looked up before the logger is obtained, so a non-null logger
		// means all of them were found; any failure leaves logging disabled.
		enabled &= logger != null;
	}

	public static boolean isEnabled()
	{
		return enabled;
	}

	public static void debug(String message)
	{
		if (isEnabled())
		{
			try
			{
				debugMethod.invoke(logger, message);
			}
			catch (Exception ignored)
			{
			}
		}
	}

	public static void debug(MessageFormatter formatter, String pattern, Object... arguments)
	{
		if (isEnabled())
		{
			try
			{
				// Formatting runs only after the enabled check, and exceptions from the formatter
				// are swallowed like those from the logger.
				debugMethod.invoke(logger, formatter.format(pattern, arguments));
			}
			catch (Exception ignored)
			{
			}
		}
	}

	public static void debug(String message, Throwable throwable)
	{
		if (isEnabled())
		{
			try
			{
				debugWithThrowableMethod.invoke(logger, message, throwable);
			}
			catch (Exception ignored)
			{
			}
		}
	}
}
