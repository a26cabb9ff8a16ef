package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.InAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.OutAttribute;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.io2.TextReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.io2.TextWriter2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.i.system.io.StreamReader;
import com.belvovio.editor.internal.c.a.i.system.io.StreamWriter;

import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * Represents the standard input, output, and error streams for console applications.
 */
public class Console
{	
	static TextWriter2 out;
	private static TextWriter2 error;
	private static TextReader2 in;
	static TextEncodings outputEncoding = TextEncodings.getDefault();
	static TextEncodings errorEncoding = TextEncodings.getDefault();
	
	/**
	 * Builds the reader and writers at class load, so the getters return non-null before any
	 * setter is called.
	 */
	static
	{
		Console.initialize(outputEncoding, errorEncoding);
	}
	
	/**
	 * Gets the error output writer.
	 */
	public static TextWriter2 getError()
	{
		return error;
	}
	
	/**
	 * Gets the standard output stream.
	 */
	public static TextWriter2 getOut()
	{
		return out;
	}
	
	/**
	 * Gets the standard input stream.
	 */
	public static TextReader2 getIn()
	{
		return in;
	}
	
	/**
	 * Acquires the standard error stream.
	 * 
	 * @return Stream that is the standard error stream.
	 */
	public static Stream openErrorStream() 
	{  
		// Each call makes a new wrapper. System.err is wrapped in the same write-only stream type
		// as System.out.
		return new StdoutStream(System.err);
	}
	
	/**
	 * Acquires the standard input stream.
	 * 
	 * @return Stream that is the standard input stream.
	 */
	public static Stream openInputStream() 
	{  
		return new StdinStream(System.in);
	}
	  
	/**
	 * Acquires the standard output stream.
	 * 
	 * @return Stream that is the standard output stream.
	 */
	public static Stream openOutputStream() 
	{  
		return new StdoutStream(System.out);
	}
	
	/**
	 * Sets the Error property to the specified TextWriter.
	 * 
	 * @param newError A stream that is the new standard error output.
	 */
	public static void setError(TextWriter2 newError)
	{
		// Null is rejected so the writer stays usable. Any later encoding change rebuilds all
		// three streams and discards this replacement.
		if(newError == null)
			throw new ArgumentNullException("newError");
		
		error = newError;
	}
	
	/**
	 * Sets the In property to the specified TextReader.
	 * 
	 * @param newIn A stream that is the new standard input.
	 */
	public static void setIn(TextReader2 newIn)
	{
		if(newIn == null)
			throw new ArgumentNullException("newIn");
		
		in = newIn;
	}
	
	/**
	 * Sets the Out property to the specified TextWriter.
	 * 
	 * @param newOut A stream that is the new standard output.
	 */
	public static void setOut(TextWriter2 newOut)
	{
		if(newOut == null)
			throw new ArgumentNullException("newOut");
		
		out = newOut;
	}
	
	/**
	 * Writes the specified value to the standard output stream.
	 * 
	 * @param value The value to write.
	 */
	public static void write(boolean value)
	{
		out.write(value);
	}
	
	/**
	 * Writes the specified value to the standard output stream.
	 * 
	 * @param value The value to write.
	 */
	public static void write(char value)
	{
		out.write(value);
	}
	
	/**
	 * Writes the specified value array to the standard output stream.
	 * 
	 * @param buffer The value array.
	 */
	public static void write(char[] buffer)
	{
		out.write(buffer);
	}
	
	/**
	 * Writes the specified value to the standard output stream.
	 * 
	 * @param value The value to write.
	 */
	public static void write(Guid2 value)
	{
		out.write(value);
	}
	
	/**
	 * Writes the specified value to the standard output stream.
	 * 
	 * @param value The value to write.
	 */
	public static void write(double value)
	{
		out.write(value);
	}
	
	/**
	 * Writes the specified value to the standard output stream.
	 * 
	 * @param value The value to write.
	 */
	public static void write(int value)
	{
		out.write(value);
	}
	
	/**
	 * Writes the specified value to the standard output stream.
	 * 
	 * @param value The value to write.
	 */
	public static void write(long value)
	{
		out.write(value);
	}
	
	/**
	 * Writes the specified value to the standard output stream.
	 * 
	 * @param value The value to write.
	 */
	public static void write(Object value)
	{
		out.write(value);
	}
	
	/**
	 * Writes the specified value to the standard output stream.
	 * 
	 * @param value The value to write.
	 */
	public static void write(float value)
	{
		out.write(value);
	}
	
	/**
	 * Writes the specified value to the standard output stream.
	 * 
	 * @param value The value to write.
	 */
	public static void write(String value)
	{
		out.write(value);
	}
	
	/**
	 * Writes the specified string value to the standard output stream.
	 *  
	 * @param format A composite format string that contains zero or more format items.
	 * @param arg0 An object.
	 */
	public static void write(String format, Object arg0)
	{
		out.write(format, arg0);
	}
	
	/**
	 * Writes the specified string value to the standard output stream.
	 * 
	 * @param format A composite format string that contains zero or more format items.
	 * @param args An object or objects to write using format.
	 */
	public static void write(String format, Object... args)
	{
		// An explicit null array writes the format text as is instead of formatting it.
		if(args == null)
			out.write(format);
		else
			out.write(format, args);
	}
	
	/**
	 * Writes the specified subarray of values to the standard output stream.
	 * 
	 * @param buffer The value array to read data from.
	 * @param index The starting position in buffer.
	 * @param count The number of values to write.
	 */
	public static void write(char[] buffer, int index, int count)
	{
		out.write(buffer, index, count);
	}
	
	/**
	 * Writes the specified string value to the standard output stream.
	 * 
	 * @param format A composite format string that contains zero or more format items.
	 * @param arg0 An object.
	 * @param arg1 An object.
	 */
	public static void write(String format, Object arg0, Object arg1)
	{
		out.write(format, arg0, arg1);
	}
	
	/**
	 * Writes the specified string value to the standard output stream.
	 * 
	 * @param format A composite format string that contains zero or more format items.
	 * @param arg0 An object.
	 * @param arg1 An object.
	 * @param arg2 An object.
	 */
	public static void write(String format, Object arg0, Object arg1, Object arg2)
	{
		out.write(format, arg0, arg1, arg2);
	}
	
	/**
	 * Writes the current line terminator to the standard output stream.
	 */
	public static void newLine()
	{
		out.writeLine();
	}
	
	/**
	 * Writes the specified value, followed by the current line terminator, to the standard output stream.
	 * 
	 * @param value The value to write.
	 */
	public static void writeLine(boolean value)
	{
		out.writeLine(value);
	}
	
	/**
	 * Writes the specified value, followed by the current line terminator, to the standard output stream.
	 * 
	 * @param value The value to write.
	 */
	public static void writeLine(char value)
	{
		out.writeLine(value);
	}
	
	/**
	 * Writes the specified value array, followed by the current line terminator, to the standard output stream.
	 * 
	 * @param buffer A Unicode character array.
	 */
	public static void writeLine(char[] buffer)
	{
		out.writeLine(buffer);
	}
	
	/**
	 * Writes the specified value, followed by the current line terminator, to the standard output stream.
	 * 
	 * @param value The value to write.
	 */
	public static void writeLine(Guid2 value)
	{
		out.writeLine(value);
	}
	
	/**
	 * Writes the specified value, followed by the current line terminator, to the standard output stream.
	 * 
	 * @param value The value to write.
	 */
	public static void writeLine(double value)
	{
		out.writeLine(value);
	}
	
	/**
	 * Writes the specified value, followed by the current line terminator, to the standard output stream.
	 * 
	 * @param value The value to write.
	 */
	public static void writeLine(int value)
	{
		out.writeLine(value);
	}
	
	/**
	 * Writes the specified value, followed by the current line terminator, to the standard output stream.
	 * 
	 * @param value The value to write.
	 */
	public static void writeLine(long value)
	{
		out.writeLine(value);
	}
	
	/**
	 * Writes the specified value, followed by the current line terminator, to the standard output stream.
	 * 
	 * @param value The value to write.
	 */
	public static void writeLine(Object value)
	{
		out.writeLine(value);
	}
	
	/**
	 * Writes the specified value, followed by the current line terminator, to the standard output stream.
	 * 
	 * @param value The value to write.
	 */
	public static void writeLine(float value)
	{
		out.writeLine(value);
	}
	
	/**
	 * Writes the specified value, followed by the current line terminator, to the standard output stream.
	 * 
	 * @param value The value to write.
	 */	
	public static void writeLine(String value)
	{
		out.writeLine(value);
	}
	
	/**
	 * Writes the specified value, followed by the current line terminator, to the standard output stream.
	 * 
	 * @param format A composite format string that contains zero or more format items.
	 * @param arg0 An object.
	 */
	public static void writeLine(String format, Object arg0)
	{
		out.writeLine(format, arg0);
	}
	
	/**
	 * Writes the specified value, followed by the current line terminator, to the standard output stream.
	 * 
	 * @param format A composite format string that contains zero or more format items.
	 * @param args An object or objects to write using format.
	 */
	public static void writeLine(String format, Object... args)
	{
		// An explicit null array writes the format text and line terminator without formatting.
		if(args == null)
			out.writeLine(format);
		else
			out.writeLine(format, args);
	}
	
	/**
	 * Writes the specified subarray of values, followed by the current line terminator, to the standard output stream.
	 * 
	 * @param buffer The value array to read data from.
	 * @param index The starting position in buffer.
	 * @param count The number of values to write.
	 */
	public static void writeLine(char[] buffer, int index, int count)
	{
		out.writeLine(buffer, index, count);
	}
	
	/**
	 * Writes the specified value, followed by the current line terminator, to the standard output stream.
	 * 
	 * @param format A composite format string that contains zero or more format items.
	 * @param arg0 An object.
	 * @param arg1 An object.
	 */
	public static void writeLine(String format, Object arg0, Object arg1)
	{
		out.writeLine(format, arg0, arg1);
	}
	
	/**
	 * Writes the specified value, followed by the current line terminator, to the standard output stream.
	 * 
	 * @param format A composite format string that contains zero or more format items.
	 * @param arg0 An object.
	 * @param arg1 An object.
	 * @param arg2 An object.
	 */
	public static void writeLine(String format, Object arg0, Object arg1, Object arg2)
	{
		out.writeLine(format, arg0, arg1, arg2);
	}
	
	/**
	 * Reads the next character from the standard input stream.
	 * 
	 * @return The next character from the input stream, or negative one (-1) if there are currently no more characters to be read.
	 */
	public static int read()
	{
		return in.read();
	}
	
	/**
	 * Reads the next line of characters from the standard input stream.
	 * 
	 * @return The next line of characters from the input stream, or null if no more lines are available.
	 */
	public static String readLine()
	{
		return in.readLine();
	}
	
	/**
	 * Gets the encoding used by the standard input reader.
	 * 
	 * @return An encoding used to read console input.
	 */
	public static TextEncodings getOutputEncoding()
	{
		return outputEncoding;
	}
	
	/**
	 * Sets the encoding used by the standard input reader and recreates the console reader and writers.
	 * 
	 * @param value An encoding used to read console input.
	 */
	public static void setOutputEncoding(TextEncodings value)
	{
		// Rebuilds the reader and both writers, so any reader or writer set through setIn, setOut
		// or setError is replaced. This field is passed to initialize as the reader's encoding.
		outputEncoding = value;
		Console.initialize(outputEncoding, errorEncoding);
	}
	
	/**
	 * Gets the encoding used by the output and error writers.
	 * 
	 * @return An encoding used to write console output.
	 */
	public static TextEncodings getErrorEncoding()
	{
		return errorEncoding;
	}
	
	/**
	 * Sets the encoding used by the output and error writers and recreates the console reader and writers.
	 * 
	 * @param value An encoding used to write console output.
	 */
	public static void setErrorEncoding(TextEncodings value)
	{
		// Rebuilds all three streams. This field encodes both the output and the error writer.
		errorEncoding = value;
		Console.initialize(outputEncoding, errorEncoding);
	}
	
	/**
	 * Plays the system beep, as for a frequency of 1000 hertz and a duration of 500 milliseconds.
	 */
	public static void beep()
	{
		beep(1000, 500);
	}
	
	/**
	 * Validates the arguments and plays the system beep; frequency and duration are only checked.
	 * 
	 * @param frequency The frequency of the beep, ranging from 37 to 32767 hertz.
	 * @param duration The duration of the beep measured in milliseconds.
	 */
	public static void beep(int frequency, int duration)
	{
		// Accepts 37 to 32767 hertz inclusive and a positive duration. Both are only validated,
		// because the toolkit beep takes no frequency or duration.
		if(frequency < 0x25 || frequency > 0x7fff)
			throw new ArgumentOutOfRangeException("frequency");
		
		if(duration <= 0)
			throw new ArgumentOutOfRangeException("duration");
		
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		toolkit.beep();
	}
	
	/**
	 * Does nothing.
	 */
	public static void noop()
	{}
	
	/**
	 * The first argument encodes the reader, and the second encodes both writers.
	 */
	static void initialize(TextEncodings inputEncoding, TextEncodings outputEncoding)
	{
		StreamWriter sw;
		
		sw = new StreamWriter(Console.openOutputStream(), outputEncoding);
		// With auto-flush on, each write reaches the console without an explicit flush.
		sw.setAutoFlush(true);
		// Wrapped as synchronized so several threads can share the writer.
		Console.out = TextWriter2.synchronize(sw);
		
		// the error writer also writes to the standard output stream
		sw = new StreamWriter(Console.openOutputStream(), outputEncoding);
		sw.setAutoFlush(true);
		Console.error = TextWriter2.synchronize(sw);
		
		Console.in = new StreamReader(Console.openInputStream(), inputEncoding);
		
		MemoryManager.keepAlive(Console.out);
		MemoryManager.keepAlive(Console.error);
		MemoryManager.keepAlive(Console.in);
	}
	
	/**
	 * Read-only, non-seekable view of System.in. Length and position always report 0, and flush
	 * throws.
	 */
	private static class StdinStream extends Stream
	{
		private InputStream input;
		
		private StdinStream(InputStream inp)
		{
		    input = inp;
		}
		
		public boolean canRead()
		{
			return true;
		}
		
		public boolean canSeek()
		{
			return false;
		}
		
		public boolean canWrite()
		{
			return false;
		}
		
		public long getLength()
		{
			return 0;
		}
		
		public long getPosition()
		{
			return 0;
		}
		
		public void setPosition(long value)
		{
			throw new NotSupportedException();
		}
		
		public void flush()
 		{
			throw new NotSupportedException();
		}
		
		public int read(@InAttribute @OutAttribute byte[] buffer, int offset, int count)
		{
			try 
			{
				return input.read(buffer, offset, count);
			}
			catch (IOException ex) 
			{
				// Rethrown unchecked because the Stream read signature declares no IOException.
				throw new RuntimeException(ex);
			}
		}
		
		public long seek(long offset, int origin)
		{
			throw new NotSupportedException();
		}
	   
		public void setLength(long value)
		{
			throw new NotSupportedException();
		}
	   
		public void write(byte[] buffer, int offset, int count)
		{
			throw new NotSupportedException();
		}
	}
	
	/**
	 * Write-only view of a PrintStream. Writes and flushes go straight to it, and PrintStream
	 * records I/O errors instead of throwing them.
	 */
	private static class StdoutStream extends Stream
	{
		private PrintStream output;
		
		private StdoutStream(PrintStream ps)
		{
			output = ps;
		}
		
		public boolean canRead()
		{
			return false;
		}
		
		public boolean canSeek()
		{
			return true;
		}
		
		public boolean canWrite()
		{
			return true;
		}
		
		public long getLength()
		{
			return 0;
		}
		
		public long getPosition()
		{
			return 1;
		}
		
		public void setPosition(long value)
		{
			throw new NotSupportedException();
		}
		
		public void flush()
		{
			output.flush();
		}
		
		public int read(@InAttribute @OutAttribute byte[] buffer, int offset, int count)
		{
			throw new NotSupportedException();
		}
		
		public long seek(long offset, int origin)
		{
			throw new NotSupportedException();
		}
		
		public void setLength(long value)
		{
			throw new NotSupportedException();
		}
		
		public void write(byte[] buffer, int offset, int count)
		{
			output.write(buffer, offset, count);
		}
	}
}
