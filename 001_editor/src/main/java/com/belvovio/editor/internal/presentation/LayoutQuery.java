/*
 * Contract for finding chart nodes at a point, near a point or inside a rectangle, and for turning
 * a text frame into shape paths.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

interface LayoutQuery
{
	ValueProvider2 getRoot();

	String getName();

	ChartNode findAt(int x, int y);

	ChartNode findNear(int x, int y);

	IGenericList<ChartNode> findInRange(int x1, int y1, int x2, int y2);

	ShapePathList convert(ChartTextProvider sourceTextFrame);
}
