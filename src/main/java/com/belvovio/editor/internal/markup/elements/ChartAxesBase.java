/*
 * Declares the abstract getters a subclass must supply for the title, plot area, legend and
 * primary and secondary axis parts.
 */
package com.belvovio.editor.internal.markup.elements;

public abstract class ChartAxesBase extends TextElementBase {
	public abstract BaseShapeElement getTitle();

	public abstract BlipFill getPlotArea();

	public abstract ShapeProperties6 getLegend();

	public abstract StyleReferences getPrimaryAxis();

	public abstract StyleReferences getSecondaryAxis();
}
