/*
 * Record object holding a line's start and end as four integer coordinates. The no-argument
 * constructor tags it with type 31, and the header constructor copies type and size from the given
 * record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

public final class LineCoordinates extends ObjectBase
{
	private int startX;
	private int startY;
	private int endX;
	private int endY;

	public LineCoordinates(ObjectBase header)
	{
		super(header);
	}

	public LineCoordinates()
	{
		super(31);
	}

	public int getStartX() { return this.startX; }

	public void setStartX(int value) { this.startX = value; }

	public int getStartY() { return this.startY; }

	public void setStartY(int value) { this.startY = value; }

	public int getEndX() { return this.endX; }

	public void setEndX(int value) { this.endX = value; }

	public int getEndY() { return this.endY; }

	public void setEndY(int value) { this.endY = value; }
}
