/*
 * Named, disposable character source consumed one character at a time, exposing position, rewind,
 * look-ahead and substrings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tokens2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

public interface CharStream extends Named, Disposable
{
	int getLine();

	int getColumn();

	int getIndex();

	int consume();

	void rewind();

	int peekNext();

	int charAt(int index);

	String substring(int startIndex, int endIndex);
}
