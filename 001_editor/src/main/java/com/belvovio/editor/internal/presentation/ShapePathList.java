/*
 * Describes an enumerable path of ChartNode points with size, closed and filled flags, point and
 * segment counts, indexed access, segment slicing, and links to its geometry and guide list.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

interface ShapePathList extends IGenericEnumerable<ChartNode>
{
	LayoutQuery getGeometry();
	int getWidth();
	int getHeight();
	boolean isClosed();
	boolean isFilled();
	int getPointCount();
	int getSegmentCount();
	int getCount();
	ChartNode getPoint(int index);
	ChartNode getPointAt(int segment, int point);
	ShapePathList skipSegments(int count);
	ShapePathList takeSegments(int count);
	ChartTextProvider getGuideList();
}
