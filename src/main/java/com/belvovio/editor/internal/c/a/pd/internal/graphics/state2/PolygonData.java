/*
 * Record object for a path: a rectangle filled through CloneTo, an array of points and a byte
 * array of commands. Both arrays are stored by reference, and nothing here checks that their
 * lengths match.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public final class PolygonData extends ObjectBase
{
	private final Rectangle2 matrix = new Rectangle2();
	private Point2[] points;
	private byte[] commands;

	public PolygonData(ObjectBase header)
	{
		super(header);
	}

	public Rectangle2 getMatrix() { return this.matrix; }

	public void setMatrix(Rectangle2 value) { value.CloneTo(this.matrix); }

	public Point2[] getPoints() { return this.points; }

	public void setPoints(Point2[] value) { this.points = value; }

	public byte[] getCommands() { return this.commands; }

	public void setCommands(byte[] value) { this.commands = value; }
}
