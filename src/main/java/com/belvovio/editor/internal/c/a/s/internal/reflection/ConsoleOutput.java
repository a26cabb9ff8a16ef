/*
 * Gives the program stdout and stderr PrintStreams that send text to Log, grouping output into
 * whole lines. Each PrintStream writes into a MarkerFilterStream that buffers bytes and forwards
 * them to a LogOutputStream only when a full line separator arrives or the stream closes. When
 * logging is enabled, a shutdown hook closes both streams so that any partial last line still gets
 * logged.
 */
package com.belvovio.editor.internal.c.a.s.internal.reflection;

import com.belvovio.editor.internal.c.a.s.internal.logging.Log;
import com.belvovio.editor.internal.dotnet.System2.PlatformEnvironment;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

public final class ConsoleOutput
{
	public static final PrintStream stdout = new PrintStream(new MarkerFilterStream(new LogOutputStream()), true);
	public static final PrintStream stderr = new PrintStream(new MarkerFilterStream(new LogOutputStream()), true);

	private static class LogOutputStream extends OutputStream
	{
		@Override
		public synchronized void write(int b) throws IOException
		{
			// Logs the numeric value of the byte as text.
			Log.log(String.valueOf(b));
		}

		@Override
		public void write(byte[] buf) throws IOException
		{
			Log.log(new String(buf));
		}

		@Override
		public synchronized void write(byte[] buf, int off, int len) throws IOException
		{
			Log.log(new String(buf, off, len));
		}
	}

	// buffers output and only flushes once a full line separator has been seen
	private static class MarkerFilterStream extends BufferedOutputStream
	{
		/**
		 * Tracks how many leading characters of the platform line separator were just seen in a
		 * row.
		 */
		private char[] marker = PlatformEnvironment.newLine.toCharArray();
		private int lastIndex = marker.length - 1;
		private int matched = -1;
		private boolean pendingFlush = false;

		public MarkerFilterStream(OutputStream out)
		{
			super(out);
		}

		@Override
		public synchronized void write(int b) throws IOException
		{
			matchByte(b);
			// When the final separator byte arrives, that byte is not buffered; the buffer is
			// flushed to the log instead.
			if (matched == lastIndex)
			{
				matched = -1;
				pendingFlush = true;
				flush();
			}
			else
			{
				super.write(b);
			}
		}

		private void matchByte(int b)
		{
			matched = (b == marker[matched + 1]) ? (matched + 1) : -1;
		}

		@Override
		public synchronized void write(byte[] buf, int off, int len) throws IOException
		{
			while (--len >= 0)
			{
				write(buf[off++]);
			}
		}

		@Override
		public synchronized void flush() throws IOException
		{
			// Flushes requested by PrintStream's auto-flush are ignored until a separator or
			// close() sets pendingFlush.
			if (pendingFlush)
			{
				pendingFlush = false;
				super.flush();
			}
		}

		@Override
		public void close() throws IOException
		{
			// Forces the buffered partial line out during close.
			pendingFlush = true;
			super.close();
		}
	}

	static
	{
		if (Log.isEnabled())
		{
			try
			{
				java.lang.Runtime.getRuntime().addShutdownHook(new java.lang.Thread(new Runnable()
				{
					@Override
					public void run()
					{
						stdout.close();
						stderr.close();
					}
				}, "hook"));
			}
			catch (Exception e)
			{
			}
		}
	}
}
