package com.belvovio.editor.htmlcss.symbols;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;

/// <summary>
/// Provides the static methods that allow to reuse the instances of <see cref="msStringBuilder"/>.
/// </summary>
public class StringBuilderPool
{
	/**
	 * One stack is shared by all threads and touched only under _lock. It has no size limit, so
	 * every returned builder stays pooled.
	 */
	private static final Stack<msStringBuilder> pool = new Stack<>();
	private static final Object _lock = new Object();

	/// <summary>
	/// Returns the instance of <see cref="msStringBuilder"/> with default capacity,
	/// either from the top of the internal stack or newly instantiated.
	/// </summary>
	/// <returns>The borrowed instance of <see cref="msStringBuilder"/>.</returns>
	public static msStringBuilder borrow() {

		return borrowWithCapacity(1024);
	}

	/// <summary>
	/// Returns a cleared instance from the top of the internal stack, or a new instance
	/// with the specified capacity if the stack is empty.
	/// </summary>
	/// <param name="capacity">Capacity of a newly created instance.</param>
	/// <returns>The borrowed instance of <see cref="msStringBuilder"/>.</returns>
	public static msStringBuilder borrowWithCapacity(int capacity) {

		synchronized (_lock) {
			if (pool.size() == 0) {
				// The capacity applies only to new instances; a reused builder keeps whatever
				// capacity it grew to.
				return new msStringBuilder(capacity);
			} else {
				msStringBuilder result = pool.pop();
				// Builders are cleared on borrow, not on return, so pooled ones keep their text
				// until reused.
				StringBuilderUtils.clear(result);
				return result;
			}
		}
	}

	/// <summary>
	/// Returns the instance of <see cref="msStringBuilder"/> into the stack
	/// and returns the contents of the original instance as <see cref="String"/>.
	/// </summary>
	/// <param name="data">The instance of <see cref="msStringBuilder"/> to extract the string from.</param>
	/// <returns>The string obtained from the original string builder.</returns>
	/// <exception cref="NullPointerException">Input instance of <see cref="msStringBuilder"/> cannot be NULL.</exception>
	public static String returnAndGetString(msStringBuilder data) {

		// After this call the caller must not use data again, since another borrower may receive
		// it.
		if (data == null) {
			throw new NullPointerException("data");
		}

		// Extracting data
		String result = data.toString();

		// Pushing back instance of the StringBuilder to reuse it
		synchronized (_lock) {
			pool.push(data);
		}

		return result;
	}
}
