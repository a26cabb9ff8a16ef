package com.belvovio.editor.internal.c.a.i.internal.checks;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.common.compat.dotnet.internal.logging.ErrorLogger;

/**
 * Provides a set of methods and properties that help you trace the execution of your code.
 */
public class Trace
{
	/**
	 * Level of trace output.
	 */
	public enum TraceLevel
	{
		/**
		 * None writes nothing, Message writes only toString(), and Full hands the throwable itself
		 * to the logger.
		 */
		None, Message, Full
	}

	private static boolean enabled = true;

    /**
     * If system is enabled
     *
     * @return If system is enabled
     */
	public static boolean isEnabled()
	{
		return enabled;
	}

    /**
     * If system is enabled
     *
     * @param enabled If system is enabled
     */
	public static void setEnabled(boolean enabled)
	{
		Trace.enabled = enabled;
	}

	private static int indentLevel = 0;

    /**
     * Indent level
     *
     * @return Indent level
     */
	public static int getIndentLevel()
	{
		return indentLevel;
	}

    /**
     * Indent level
     *
     * @param indentLevel Indent level
     */
	public static void setIndentLevel(int indentLevel)
	{
		Trace.indentLevel = indentLevel;
	}

	private static int indentSize = 0;

    /**
     * Indent size
     *
     * @return Indent size
     */
	public static int getIndentSize()
	{
		return indentSize;
	}

    /**
     * Indent size
     *
     * @param indentSize Indent size
     */
	public static void setIndentSize(int indentSize)
	{
		Trace.indentSize = indentSize;
	}

	/**
	 * Full by default, so writeException passes the throwable itself to ErrorLogger.logError.
	 */
	private static TraceLevel level = TraceLevel.Full;

	/**
	 * Asserts the statement.
	 *
	 * @param statement <strong> value </strong> to assert
	 */
	public static void assertTrue(boolean statement)
	{
		// Java assert runs only when assertions are enabled in the JVM. Otherwise this does
		// nothing.
		assert statement;
	}

	/**
	 * Asserts the statement, with the given message if the statement equals false.
	 *
	 * @param statement <strong> value </strong> to assert
	 * @param message a message to assert
	 */
	public static void assertTrueWithMessage(boolean statement, String message)
	{
		// The message is used only when assertions are enabled and statement is false.
		assert statement : message;
	}

	/**
	 * Asserts the statement, with the message and category if the statement equals false.
	 *
	 * @param statement value to assert
	 * @param message the message to fail
	 * @param cat additional category info
	 */
	public static void assertTrueWithCategory(boolean statement, String message, String cat)
	{
		// Message and category are joined with a single space, e.g. "bad size" and "io" give "bad
		// size io".
		assert statement : message + " " + cat;
	}

	/**
	 * Throws a NotImplementedException.
	 */
	public static void failNotImplemented()
	{
		throw new NotImplementedException();
	}

	/**
	 * Fails with the specified message.
	 *
	 * @param message the message to be given
	 */
	public static void failWithMessage(String message)
	{
		// Fails only when assertions are enabled. With assertions off, execution continues.
		assert false : message;
	}

	/**
	 * Fails with the message and category.
	 *
	 * @param message the message to fail
	 * @param cat additional category info
	 */
	public static void failWithCategory(String message, String cat)
	{
		// With assertions disabled this returns normally.
		assert false : message + " " + cat;
	}

	/**
	 * Throws a NotImplementedException.
	 */
	public static void throwNotImplemented()
	{
		throw new NotImplementedException();
	}

	/**
	 * Throws a NotImplementedException.
	 */
	public static void abortNotImplemented()
	{
		throw new NotImplementedException();
	}

	/**
	 * Throws a NotImplementedException.
	 */
	public static void unsupported()
	{
		throw new NotImplementedException();
	}

	/**
     * @param value value to write
     */
	public static void writeObject(Object value)
	{
		// value must not be null, because toString() is called on it.
		writeInternal(value.toString());
	}

	/**
     * @param message message to write
     */
	public static void writeLine(String message)
	{
		writeInternal(message);
	}

	/**
     * @param value value to write
     * @param category message subject
     */
	public static void writeObjectWithCategory(Object value, String category)
	{
		// Produces "category: value", e.g. "io: 42". value must not be null.
		writeInternal(StringHelper.format("{0}: {1}", new Object[]{category, value.toString()}));
	}

	/**
     * @param message message to write
     * @param category message subject
     */
	public static void writeLineWithCategory(String message, String category)
	{
		writeInternal(StringHelper.format("{0}: {1}", new Object[]{category, message}));
	}

	/**
     * @param condition condition to check before we write value
     * @param value value to write
     */
	public static void writeObjectIf(boolean condition, Object value)
	{
		if (condition)
		{
			writeObject(value);
		}
	}

	/**
     * @param condition condition to check before we write message
     * @param message message to write
     */
	public static void writeLineIf(boolean condition, String message)
	{
		if (condition)
		{
			writeLine(message);
		}
	}

	/**
     * @param condition condition to check before we write value
     * @param value value to write
     * @param category message subject
     */
	public static void writeObjectWithCategoryIf(boolean condition, Object value, String category)
	{
		if (condition)
		{
			writeObjectWithCategory(value, category);
		}
	}

	/**
     * @param condition condition to check before we write message
     * @param message message to write
     * @param category message subject
     */
	public static void writeLineWithCategoryIf(boolean condition, String message, String category)
	{
		if (condition)
		{
			writeLineWithCategory(message, category);
		}
	}

	/**
     * Returns the class name of the caller.
     */
	public static String getCallerClassName()
	{
		// Index 0 is this method and index 1 is its direct caller, so wrapping this call in
		// another helper changes the result.
		return new Throwable().getStackTrace()[1].getClassName();
	}

	/**
     * Writes the message to the log.
     */
	public static void writeInternal(String message)
	{
		ErrorLogger.log(message);
	}

	/**
     * @param message message to write
     */
	public static void writeTraceLine(String message)
	{
		writeInternal(message);
	}

	/**
     * @param o message to write
     */
	public static void writeObjectOrException(Object o)
	{
		// A Throwable goes through writeException and the current level. Any other object is
		// written by toString() and must not be null.
		if (o instanceof Throwable)
		{
			writeException((Throwable) o);
		}
		else
		{
			writeInternal(o.toString());
		}
	}

	/**
     * @param o message to write
     * @param category message subject
     */
	public static void writeExceptionWithCategory(Object o, String category)
	{
		// The category is written as its own entry before the object.
		writeLine(category + ": ");
		writeObjectOrException(o);
	}

	/**
     * @param message message to write
     * @param category message subject
     */
	public static void writeCategoryLine(String message, String category)
	{
		writeLine(category + ": ");
		writeTraceLine(message);
	}

	/**
     * @param condition condition to check before we write message
     * @param message message to write
     */
	public static void writeExceptionIf(boolean condition, Object message)
	{
		if (condition)
		{
			writeObjectOrException(message);
		}
	}

	/**
     * @param condition condition to check before we write message
     * @param message message to write
     */
	public static void writeTraceLineIf(boolean condition, String message)
	{
		if (condition)
		{
			writeTraceLine(message);
		}
	}

	/**
     * @param condition condition to check before we write message
     * @param message message to write
     * @param category message subject
     */
	public static void writeExceptionWithCategoryIf(boolean condition, Object message, String category)
	{
		if (condition)
		{
			writeExceptionWithCategory(message, category);
		}
	}

	/**
     * @param condition condition
     * @param message message to write
     * @param category message category
     */
	public static void writeCategoryLineIf(boolean condition, String message, String category)
	{
		if (condition)
		{
			writeCategoryLine(message, category);
		}
	}

	public static void writeExceptionAtLevel(Throwable e, TraceLevel lvl)
	{
		// The None level, and any other unmatched level, writes nothing.
		switch (lvl)
		{
			case Message:
				writeInternal(e.toString());
				break;

			case Full:
				ErrorLogger.logError(e.toString(), e);
				break;

			default:
				break;
		}
	}

	public static void writeException(Throwable e)
	{
		writeExceptionAtLevel(e, level);
	}

	/**
	 * With no values, the text is returned unchanged, so braces in a plain message are not parsed
	 * as placeholders.
	 */
	private final static ErrorLogger.CssEscapeChecker formatter = new ErrorLogger.CssEscapeChecker()
	{
		@Override
		public String format(String sourceText, Object... values)
		{
			return (values.length == 0) ? sourceText : StringHelper.format(sourceText, values);
		}
	};

	/**
	 * Formatting is done through the formatter above.
	 */
	public static void writeFormat(String format, Object... args)
	{
		ErrorLogger.logFormatted(formatter, format, args);
	}
}
