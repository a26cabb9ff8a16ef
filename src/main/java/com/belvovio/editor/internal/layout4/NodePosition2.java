/*
 * Pairs a TextCursor with an integer position; both are set only in the constructor.
 */
package com.belvovio.editor.internal.layout4;

final class NodePosition2
{
	private TextCursor node;
	private int position;

	NodePosition2(TextCursor node, int position)
	{
		this.node = node;
		this.position = position;
	}



	final TextCursor getNode()
	{
		return node;
	}



	final int getPosition()
	{
		return position;
	}
}
