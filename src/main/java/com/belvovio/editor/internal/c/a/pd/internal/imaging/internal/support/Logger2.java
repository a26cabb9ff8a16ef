/*
 * Static facade that forwards almost every call unchanged to Diagnostics, so the behaviour and
 * shared settings are the ones kept there. Its own work is in the error, information and warning
 * methods, which wrap a message in a level prefix and send it through Diagnostics.writeText. The
 * private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * <p>Title: Logger2</p>
 *
 * <p>Description: Provides a set of methods and properties to write error, information and warning messages.</p>
 */
public class Logger2 {

	private Logger2 () {
	}

	public static void assertTrue (boolean condition) {
		Diagnostics.assertTrue (condition);
	}

	public static void assertTrue (boolean condition, String message) {
		Diagnostics.assertTrue (condition, message);
	}

	public static void assertTrue (boolean condition, String message, String detailMessage) {
		Diagnostics.assertTrue (condition, message, detailMessage);
	}

	public static void fail () {
		Diagnostics.fail ();
	}

	public static void fail (String message) {
		Diagnostics.fail (message);
	}

	public static void fail (String message, String detailMessage) {
		Diagnostics.fail (message, detailMessage);
	}

	public static void skip () {
		Diagnostics.skip ();
	}

	public static void skipAll () {
		Diagnostics.skipAll ();
	}

	/**
	 * Throws directly rather than delegating, yet ends the same way as unsupported, which reaches
	 * Diagnostics.notSupported and throws NotImplementedException.
	 */
	public static void notSupported () {
		throw new NotImplementedException ();
	}

	public static void error (String format) {
		// The message is inserted as-is, so braces in it stay literal: error("x") writes "Error: 0
		// : x". A call with no extra arguments picks this overload, since Java prefers a
		// fixed-arity match over varargs.
		Diagnostics.writeText (StringUtils.format ("Error: 0 : {0}", new Object[] {format}));
	}

	public static void error (String format, Object... args) {
		// Formats twice, first the caller's message with its arguments, then the result into the
		// prefix, so error("bad {0}", 5) writes "Error: 0 : bad 5".
		Diagnostics.writeText (StringUtils.format ("Error: 0 : {0}", new Object[] {StringUtils.format (format, args)}));
	}

	public static void information (String format) {
		// Same two-overload shape as error, with the "Information" prefix.
		Diagnostics.writeText (StringUtils.format ("Information: 0 : {0}", new Object[] {format}));
	}

	public static void information (String format, Object... args) {
		Diagnostics.writeText (StringUtils.format ("Information: 0 : {0}", new Object[] {StringUtils.format (format, args)}));
	}

	public static void warning (String format) {
		// Same shape again with the "Warning" prefix; unlike Diagnostics.warn, the text carries
		// the " 0 : " part.
		Diagnostics.writeText (StringUtils.format ("Warning: 0 : {0}", new Object[] {format}));
	}

	public static void warning (String format, Object... args) {
		Diagnostics.writeText (StringUtils.format ("Warning: 0 : {0}", new Object[] {StringUtils.format (format, args)}));
	}

	public static void unsupported () {
		Diagnostics.notSupported ();
	}

	public static void write (Object value) {
		Diagnostics.write (value);
	}

	public static void writeMessage (String message) {
		Diagnostics.writeMessage (message);
	}

	public static void writeMessage (Object value) {
		// Passing a Throwable here reports it through Diagnostics instead of writing its text.
		Diagnostics.writeMessage (value);
	}

	public static void writeMessage (Object value, String label) {
		// Writes the label and the value as two separate entries.
		Diagnostics.writeMessage (value, label);
	}

	public static void writeWithLabel (Object value, String label) {
		Diagnostics.writeWithLabel (value, label);
	}

	public static void writeWithLabel (String message, String label) {
		Diagnostics.writeWithLabel (message, label);
	}

	public static void writePrefixed (String text, String prefix) {
		Diagnostics.writePrefixed (text, prefix);
	}

	public static void writeText (String format) {
		Diagnostics.writeText (format);
	}

	public static void writeIf (boolean condition, Object value) {
		Diagnostics.writeIf (condition, value);
	}

	public static void writeMessageIf (boolean condition, String message) {
		Diagnostics.writeMessageIf (condition, message);
	}

	public static void writeMessageIf (boolean condition, Object value) {
		Diagnostics.writeMessageIf (condition, value);
	}

	public static void writeMessageIf (boolean condition, Object value, String label) {
		Diagnostics.writeMessageIf (condition, value, label);
	}

	public static void writeWithLabelIf (boolean condition, Object value, String label) {
		Diagnostics.writeWithLabelIf (condition, value, label);
	}

	public static void writeWithLabelIf (boolean condition, String message, String label) {
		Diagnostics.writeWithLabelIf (condition, message, label);
	}

	public static void writeTextIf (boolean condition, String text) {
		Diagnostics.writeTextIf (condition, text);
	}

	public static void writePrefixedIf (boolean condition, String text, String prefix) {
		Diagnostics.writePrefixedIf (condition, text, prefix);
	}

	public static boolean isEnabled () {
		// These accessors read and write the static settings in Diagnostics, so a change made here
		// is seen through both classes.
		return Diagnostics.isEnabled ();
	}

	public static void setEnabled (boolean value) {
		Diagnostics.setEnabled (value);
	}

	public static int getIndentLevel () {
		return Diagnostics.getIndentLevel ();
	}

	public static void setIndentLevel (int value) {
		Diagnostics.setIndentLevel (value);
	}

	public static int getIndentWidth () {
		return Diagnostics.getIndentWidth ();
	}

	public static void setIndentWidth (int value) {
		Diagnostics.setIndentWidth (value);
	}
}
