/*
 * Records a starting point and a current point, both set to the constructor's x and y.
 */
package com.belvovio.editor.internal.opentype;

class PathPoint implements TableReader
{
	private double startX;
	private double currentX;
	private double currentY;
	private double startY;
	
	public PathPoint(double x, double y)
	{
		this.startX = x;
		this.startY = y;
		this.currentX = x;
		this.currentY = y;
	}
}
