/*
 * Legend layout that only passes its drawing context to inherited style defaults.
 */
package com.belvovio.editor.internal.layout4;

final class ChartLegendLayout extends ChartStyleDefaults
{
	ChartLegendLayout(DrawingContext context)
	{
		super(context);
	}
}
