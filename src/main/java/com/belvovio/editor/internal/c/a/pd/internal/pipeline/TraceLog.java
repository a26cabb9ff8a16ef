package com.belvovio.editor.internal.c.a.pd.internal.pipeline;

import com.belvovio.editor.internal.io2.TextWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/// Implements tracing of pipeline events.
public class TraceLog
{
	private static TextWriter2 logger;
	private static Object loggerLock = new Object();

	private TraceLog()
	{
	}

	public static TextWriter2 getLogger()
	{
		return logger;
	}

	public static void setLogger(TextWriter2 value)
	{
		synchronized (loggerLock)
		{
			logger = value;
		}
	}

	/**
	 * Traces the event on pipeline logger.
	 */
	public static void trace(String message, Object source)
	{
		traceThread(message, source, Thread.currentThread().getId());
	}

	/**
	 * Traces the event on behalf of a specific thread on pipeline logger.
	 */
	public static void traceThread(String message, Object source, long threadId)
	{
		// Without a logger, tracing does nothing and never takes the lock.
		if (logger == null)
		{
			return;
		}

		// One lock serializes writes from all pipeline threads so lines never interleave, e.g.
		// "Worker (12): started.", and each line is flushed.
		synchronized (loggerLock)
		{
			logger.writeLine(StringUtil.format("{0} ({1}): {2}.",
				new Object[]{source.getClass().getSimpleName(), Long.valueOf(threadId), message}));
			logger.flush();
		}
	}
}
