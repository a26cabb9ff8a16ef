package com.belvovio.editor.htmlcss.symbols;

import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;

/// <summary>
/// Various utilities related to the <see cref="msStringBuilder"/> class.
/// </summary>
public class StringBuilderUtils 
{
	/// <summary>
	/// Determines whether input instance of <see cref="msStringBuilder"/> is NULL, empty or contains only white spaces.
	/// </summary>
	public static boolean isBlank(msStringBuilder instance) {
		// True for null, empty, or text made only of characters that Char.isWhiteSpace accepts.
		boolean return_ = false;
	if (instance == null || instance.getLength() < 1) {
			return_ = true;
		}
		else {
			boolean blank = true;

			for (int i = 0; i < instance.getLength(); ++i) {
				if (!Char.isWhiteSpace(instance.get_Char(i))) {
					blank = false;
					break;
				}
			}

			return_ = blank;
		}

	return return_;
	}

	/// <summary>
	/// Removes the specified amount of charecters from the tail of the specified <see cref="msStringBuilder"/>.
	/// </summary>
	/// <param name="instance">The instance.</param>
	/// <param name="length">Amount of characters to remove.</param>
	/// <returns>Initial <see cref="msStringBuilder"/> instance with removed tail.</returns>
	public static msStringBuilder removeTail(msStringBuilder instance, int length) {
		// A negative length throws even when instance is null. A length of 0 or a null or empty
		// builder is returned unchanged. A length at or beyond the content clears it: "abcdef"
		// with 2 gives "abcd", and with 9 gives "".
		if (length < 0) {
			throw new IllegalArgumentException("Count cannot be lesser then 0");
		}
		else if (length == 0 || instance == null || instance.getLength() < 1) {
			return instance;
		}
		else if (length >= instance.getLength()) {
			return StringBuilderUtils.clear(instance);
		}
		else {
			instance.remove(instance.getLength() - length, length);
			return instance;
		}
	}

	/// <summary>
	/// Clears the content of the <see cref="msStringBuilder"/> instance.
	/// </summary>
	/// <param name="instance">The instance to clear.</param>
	/// <returns>Cleared instance of <see cref="msStringBuilder"/>.</returns>
	public static msStringBuilder clear(msStringBuilder instance) {
		// A null instance throws here.
		instance.setLength(0);
		return instance;
	}
}
