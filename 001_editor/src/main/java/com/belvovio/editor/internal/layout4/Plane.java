package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.support.internal.ShapeNode;

/**
 * Plane drawing and layout logic.
 */
interface Plane
{
	/**
	 * Returns a long like getPosition. In this package a point is carried as one long, with x read
	 * from the low 32 bits through Float.intBitsToFloat and y read through PointFactory.unpackY.
	 */
	public abstract long getCoordinate(Size2D size);
	/**
	 * Gets bar dimension proportional to its value.
	 */
	
	public abstract double getValueAt(NumericText value, boolean isX);
	/**
	 * Gets or sets plane relative position in points.
	 */
	
	public abstract void setOrigin(double x, double y);
	/**
	 * Gets or sets plane absolute position.
	 */
	
	public abstract long getPosition();
	/**
	 * Gets or sets plane absolute position.
	 */
	
	public abstract void setPosition(long value);
	/**
	 * Gets format used in rendering plane grid.
	 */
	
	public abstract NumericParser getGridFormat();
	/**
	 * Creates renderer of plane axes.
	 */
	
	public abstract CharacterProperties createAxisRenderer() throws Exception;
	/**
	 * Creates renderer of plane data.
	 */
	
	public abstract FillResult createSeriesRenderer(ColorContext context, ShapeNode markerStyle) throws Exception;
	/**
	 * Gets minimum value of plane scale data range.
	 */
	
	public abstract double getMinValue();
	/**
	 * Gets maximum value of plane scale data range.
	 */
	
	public abstract double getMaxValue();
	/**
	 * Gets flag indicating this plane is placed on reversed scale.
	 */
	
	public abstract boolean isReversed();
}
