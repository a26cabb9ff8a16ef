package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.io2.LineReader;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.i.system.io.StreamWriter;
import com.belvovio.editor.internal.io2.TextReader2;
import com.belvovio.editor.internal.io2.TextWriter2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * Console facade holding one shared output writer, error writer and input reader, all built once
 * when the class loads.
 */
public class ByteStream {
	// A TextWriter2 that wraps the standard console output stream.
	static TextWriter2 out;
	// A second TextWriter2 for error output; it also writes to the standard output stream.
	private static TextWriter2 error;
	// A TextReader2 that wraps the standard input stream.
	private static TextReader2 reader;
	// Character encoding used for reading from the console.
	static TextEncodings inputEncoding = TextEncodings.getDefault();
	// Character encoding used for writing to the console.
	static TextEncodings outputEncoding = TextEncodings.getDefault();

	static {
		// Field initializers run before this block in textual order, so both encodings already
		// hold the default here.
		TextEncodings encodingInput = inputEncoding;
		TextEncodings encodingOutput = outputEncoding;

		initialize(encodingInput, encodingOutput);
	}

	/**
	 * <p>Gets the standard output stream.</p>
	 *
	 * @return The standard output stream.
	 */
	public static TextWriter2 getOut() {
		// Returns the writer installed by setOut, or the synchronized writer built at class load
		// if setOut was never called.
		return out;
	}

	/**
	 * Обертка над InputStream. Ограничение: некоторые методы не
	 * поддерживаются.
	 */
	private static class InputStreamWrapper extends SeekableStream {
		/**
		 * Read-only, non-seekable view of an InputStream. Length and position always report 0, and
		 * write, seek, setLength, setPosition and flush throw NotSupportedException.
		 */
		private InputStream stream;

		private InputStreamWrapper(InputStream stream) {
			this.stream = stream;
		}

		@Override
		public boolean canRead() {
			return true;
		}

		@Override
		public boolean canSeek() {
			return false;
		}

		@Override
		public boolean canWrite() {
			return false;
		}

		@Override
		public long getLength() {
			return 0;
		}

		@Override
		public long getPosition() {
			return 0;
		}

		@Override
		public void setPosition(long value) {
			throw new NotSupportedException();
		}

		@Override
		public void flush() {
			throw new NotSupportedException();
		}

		@Override
		public int read(final byte[] buffer, final int offset, final int count) {
			try {
				return this.stream.read(buffer, offset, count);
			} catch (IOException e) {
				// The IOException is rethrown unchecked, with the original as its cause.
				throw new RuntimeException(e);
			}
		}

		@Override
		public long seek(final long offset, final int origin) {
			throw new NotSupportedException();
		}

		@Override
		public void setLength(final long value) {
			throw new NotSupportedException();
		}

		@Override
		public void write(final byte[] buffer, final int offset, final int count) {
			throw new NotSupportedException();
		}
	}

	/**
	 * Обертка над PrintStream. Ограничение: некоторые методы не
	 * поддерживаются.
	 */
	private static class PrintStreamWrapper extends SeekableStream {
		/**
		 * Write-only view of a PrintStream. Read, seek, setLength and setPosition throw
		 * NotSupportedException, while write and flush go straight to the wrapped stream.
		 */
		private PrintStream stream;

		private PrintStreamWrapper(PrintStream stream) {
			this.stream = stream;
		}

		@Override
		public boolean canRead() {
			return false;
		}

		@Override
		public boolean canSeek() {
			return true;
		}

		@Override
		public boolean canWrite() {
			return true;
		}

		@Override
		public long getLength() {
			return 0;
		}

		@Override
		public long getPosition() {
			return 1;
		}

		@Override
		public void setPosition(long value) {
			throw new NotSupportedException();
		}

		@Override
		public void flush() {
			stream.flush();
		}

		@Override
		public int read(final byte[] buffer, final int offset, final int count) {
			throw new NotSupportedException();
		}

		@Override
		public long seek(final long offset, final int origin) {
			throw new NotSupportedException();
		}

		@Override
		public void setLength(final long value) {
			throw new NotSupportedException();
		}

		@Override
		public void write(final byte[] buffer, final int offset, final int count) {
			// PrintStream.write never throws IOException; it records failures in its own error
			// flag, so a failed write is not reported to the caller here.
			stream.write(buffer, offset, count);
		}
	}

	/**
	 *
	 * @return поток для чтения из стандартного ввода
	 */
	public static SeekableStream openInput() {
		// Each call makes a new wrapper, but all wrappers read from the same System.in, so they
		// consume one shared position.
		return new InputStreamWrapper(System.in);
	}

	/**
	 *
	 * @return поток для записи в стандартный вывод
	 */
	public static SeekableStream openOutput() {
		return new PrintStreamWrapper(System.out);
	}

	/**
	 * <p>Sets the standard output writer.</p>
	 *
	 * @param newOut A {@code TextWriter2} object that is the new standard output.
	 */
	public static void setOut(final TextWriter2 newOut) {
		// Rejecting null here keeps the write and writeLine methods from dereferencing a null
		// writer.
		if (newOut == null) {
			throw new ArgumentNullException("newOut");
		}

		out = newOut;
	}

	/**
	 * <p>Writes a string to the standard output stream.</p>
	 *
	 * @param value The value to write.
	 */
	public static void write(final String value) {
		out.writeString(value);
	}

	public static void write(final boolean value) {
		out.writeLine(value);
	}

	public static void write(final int value) {
		out.writeLine(value);
	}

	public static void write(final Object value) {
		out.writeLine(value);
	}

	// <summary>
	// Writes the value followed by the current line terminator to the standard output stream.
	// </summary>
	public static void writeLine(String value) {
		ByteStream.out.writeLine(value);
	}

	// <summary>
	// Writes a formatted string to the standard output stream, using the same semantics as the
	// <see cref="M:System.String.Format" /> method.
	// </summary>
	public static void writeLine(String format, Object... arg) {
		// The cast makes this test the array reference itself, not its elements. A null array
		// prints the format string as it is, without formatting.
		if (((Object) arg) == null) {
			ByteStream.out.writeLine(format);
		} else
			ByteStream.out.writeLine(format, arg);
	}

	public static void writeLine(String format, Object p1, Object p2) {
		ByteStream.out.writeLine(format, p1, p2);
	}

	public static void writeLine(String format, Object p1, Object p2,
			Object p3) {
		ByteStream.out.writeLine(format, p1, p2, p3);
	}

	/**
	 * Creates the console writers and reader over the standard streams.
	 */
	static void initialize(TextEncodings inputEncoding, TextEncodings outputEncoding) {
		// With auto-flush on, each write reaches the console at once instead of waiting in the
		// writer's buffer.
		StreamWriter writer = new StreamWriter(openOutput(), outputEncoding);
		writer.setAutoFlush(true);
		out = TextWriter2.synchronize(writer);

		// The error writer gets its own StreamWriter and wrapper rather than sharing the output
		// writer's.
		StreamWriter writerError = new StreamWriter(openOutput(), outputEncoding);
		writerError.setAutoFlush(true);
		error = TextWriter2.synchronize(writerError);

		reader = new LineReader(openInput(), inputEncoding);

		GC2.keepAlive(out);
		GC2.keepAlive(error);
		GC2.keepAlive(reader);
	}
}
