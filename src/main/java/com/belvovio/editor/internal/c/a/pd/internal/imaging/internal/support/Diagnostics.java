/*
 * Static debug helpers: assertions, failure throws, and many write variants that funnel into a few
 * DebugLog calls. Text-writing overloads end in write(String), which passes the message to
 * DebugLog.debug; throwables go through report, whose output depends on a mode that defaults to
 * Full; writeFormat alone formats through DebugLog with the local formatter. All settings are
 * static, so one change affects every caller in the process.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.debug.DebugLog;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * <p>Title: Diagnostics</p>
 *
 * <p>Description: Provides assertion and debug output methods.</p>
 */
public class Diagnostics {

	/**
	 * <p>Description: Specifies how a reported exception is written.</p>
	 */
	public enum ReportMode {
		/**
		 * Writes nothing.
		 */
		None,

		/**
		 * Writes only the exception text.
		 */
		Message,

		/**
		 * Writes the exception text together with the exception itself.
		 */
		Full;

		/**
		 * Returns a copy of the constants, so a caller can change the array without affecting
		 * later calls.
		 */
		public static ReportMode[] toArray () {
			return values ().clone ();
		}

		/**
		 * Needs the exact constant name, case included; Enum.valueOf throws
		 * IllegalArgumentException for an unknown name and NullPointerException for null.
		 */
		public static ReportMode parse (String name) {
			return Enum.valueOf (ReportMode.class, name);
		}
	}

	/**
	 * Static settings read and changed through the accessors at the end of the class; one copy is
	 * shared by all threads and callers.
	 */
	private static boolean enabled = true;
	private static int indentLevel = 0;
	private static int indentWidth = 0;
	private static ReportMode reportMode = ReportMode.Full;

	/**
	 * With no arguments the format string is returned untouched, so braces in a plain message are
	 * not treated as placeholders.
	 */
	private static final DebugLog.MessageFormatter formatter = new DebugLog.MessageFormatter () {
		@Override
		public String format (String format, Object... args) {
			return args.length == 0 ? format : StringUtils.format (format, args);
		}
	};

	/**
	 * Uses the Java assert statement, so it checks nothing unless assertions are enabled in the
	 * JVM; when they are, a false condition throws AssertionError.
	 */
	public static void assertTrue (boolean condition) {
		assert condition;
	}

	public static void assertTrue (boolean condition, String message) {
		assert condition : message;
	}

	public static void assertTrue (boolean condition, String message, String detailMessage) {
		// The two messages join with one space: "a" and "b" become "a b".
		assert condition : message + ' ' + detailMessage;
	}

	/**
	 * Throws NotImplementedException whether or not assertions are enabled, unlike the message
	 * overloads, which rely on assert.
	 */
	public static void fail () {
		throw new NotImplementedException ();
	}

	public static void fail (String message) {
		assert false : message;
	}

	public static void fail (String message, String detailMessage) {
		assert false : message + ' ' + detailMessage;
	}

	public static void skip () {
		throw new NotImplementedException ();
	}

	public static void skipAll () {
		throw new NotImplementedException ();
	}

	public static void notSupported () {
		throw new NotImplementedException ();
	}

	/**
	 * Calls toString on the value, so null throws NullPointerException.
	 */
	public static void write (Object value) {
		write (value.toString ());
	}

	public static void writeMessage (String message) {
		write (message);
	}

	public static void writeWithLabel (Object value, String label) {
		// The label comes first: label "Size" and value 42 give "Size: 42".
		write (StringUtils.format ("{0}: {1}", new Object[] {label, value.toString ()}));
	}

	public static void writeWithLabel (String message, String label) {
		write (StringUtils.format ("{0}: {1}", new Object[] {label, message}));
	}

	public static void writeIf (boolean condition, Object value) {
		if (condition) {
			write (value);
		}
	}

	public static void writeMessageIf (boolean condition, String message) {
		if (condition) {
			writeMessage (message);
		}
	}

	public static void writeWithLabelIf (boolean condition, Object value, String label) {
		if (condition) {
			writeWithLabel (value, label);
		}
	}

	public static void writeWithLabelIf (boolean condition, String message, String label) {
		if (condition) {
			writeWithLabel (message, label);
		}
	}

	/**
	 * Writes a warning about damaged or unexpected input, labelled as such: "Warning: message".
	 */
	public static void warn (String message) {
		writeWithLabel (message, "Warning");
	}

	public static String callerClassName () {
		// Index 0 of the trace is this method itself, so index 1 is the method that called it.
		return new Throwable ().getStackTrace ()[1].getClassName ();
	}

	/**
	 * Writes information to output.
	 *
	 * @param message The information to write.
	 */
	public static void write (String message) {
		DebugLog.debug (message);
	}


	/**
	 * Same as {@link #write(String)}.
	 */
	public static void log (String message) {
		write (message);
	}

	public static void writeFormat (String message, Object... arguments) {
		DebugLog.debugFormat (formatter, message, arguments);
	}

	/**
	 * Same as {@link #write(String)}.
	 */
	public static void writeText (String message) {
		write (message);
	}

	/**
	 * Writes information to output; throwables are reported.
	 */
	public static void writeMessage (Object value) {
		// Throwables take the report path and so follow the report mode; anything else is written
		// as its toString text.
		if (value instanceof Throwable) {
			report ((Throwable)value);
		} else {
			write (value.toString ());
		}
	}

	public static void writeMessage (Object value, String label) {
		// Label and value go out as two separate writes, the first ending in ": ".
		writeMessage (label + ": ");
		writeMessage (value);
	}

	public static void writePrefixed (String text, String prefix) {
		writeMessage (prefix + ": ");
		writeText (text);
	}

	public static void writeMessageIf (boolean condition, Object value) {
		if (condition) {
			writeMessage (value);
		}
	}

	public static void writeMessageIf (boolean condition, Object value, String label) {
		if (condition) {
			writeMessage (value, label);
		}
	}

	public static void writeTextIf (boolean condition, String text) {
		if (condition) {
			writeText (text);
		}
	}

	public static void writePrefixedIf (boolean condition, String text, String prefix) {
		if (condition) {
			writePrefixed (text, prefix);
		}
	}

	public static void report (Throwable value) {
		report (value, reportMode);
	}

	public static void report (Throwable value, ReportMode mode) {
		// A null mode makes this switch throw NullPointerException; report(Throwable) supplies the
		// class-wide mode instead of a per-call one.
		switch (mode) {
		case None:
			break;
		case Message:
			write (value.toString ());
			break;
		case Full:
			DebugLog.debugException (value.toString (), value);
			break;
		}
	}

	/** Same as {@link #assertTrue(boolean)}. */
	public static void check (boolean condition) {
		assertTrue (condition);
	}

	/** Same as {@link #assertTrue(boolean, String)}. */
	public static void check (boolean condition, String message) {
		assertTrue (condition, message);
	}

	/** Same as {@link #assertTrue(boolean, String)}. */
	public static void require (boolean condition, String message) {
		assertTrue (condition, message);
	}

	/** Same as {@link #logException(Throwable)}. */
	public static void log (Throwable value) {
		report (value);
	}

	/** Reports the exception with the class-wide mode, as {@link #report(Throwable)}. */
	public static void logException (Throwable value) {
		report (value);
	}

	/** Writes an error labelled as such: "Error: message". */
	public static void logError (String message) {
		writeWithLabel (message, "Error");
	}

	/** Same as {@link #write(String)}. */
	public static void logMessage (String message) {
		write (message);
	}

	/** Same as {@link #write(String)}. */
	public static void trace (String message) {
		write (message);
	}

	/** A warning with its detail: "Warning: message detail". */
	public static void warnWithDetail (String message, String detailMessage) {
		// Message and detail join with a space before the "Warning" label is added: "disk" and
		// "full" give "Warning: disk full".
		warn (message + ' ' + detailMessage);
	}

	public static boolean isEnabled () {
		return enabled;
	}

	public static void setEnabled (boolean value) {
		enabled = value;
	}

	public static int getIndentLevel () {
		return indentLevel;
	}

	public static void setIndentLevel (int value) {
		indentLevel = value;
	}

	public static int getIndentWidth () {
		return indentWidth;
	}

	public static void setIndentWidth (int value) {
		indentWidth = value;
	}
}
