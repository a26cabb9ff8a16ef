/*
 * Declares what a drawable item exposes: visibility, bounds and transform, size and edge
 * positions, distances and bounds measured against coverage tables, named values with a fallback,
 * and scale, offset and rotate operations that each return a double.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

public interface Drawable
{
	boolean isVisible();
	
	BoundingBox getBounds();
	
	Matrix2 getTransform();
	
	long getSize();
	
	void setSize(long value);
	
	double getWidth();
	
	void setWidth(double value);
	
	double getHeight();
	
	void setHeight(double value);
	
	double getLeft();
	
	void setLeft(double value);
	
	double getTop();
	
	void setTop(double value);
	
	double getRight();
	
	double getBottom();
	
	double distanceBetween(CoverageTable table1, CoverageTable table2);
	
	double distanceTo(CoverageTable table2);
	
	BoundingBox getBoundsAt(CoverageTable table);
	
	double scaleHorizontal(double factor);
	
	double scaleVertical(double factor);
	
	double offsetHorizontal(double distance);
	
	double offsetVertical(double distance);
	
	double rotate(double turns);
	
	double getNamedValue(String key, double defaultValue);
}
