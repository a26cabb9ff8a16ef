/*
 * Read-only token: type, text, position, channel, index and source.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tokens2;

public interface Node2
{
	short getType();

	int getLine();

	int getCharPositionInLine();

	String getText();

	int getChannel();

	int getIndex();

	Named getSource();
}
