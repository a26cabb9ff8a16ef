package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.support.internal.ListUtil;

/** 
 An array of ShapePathPoint objects. Specifies the 2D points of a ShapeSegmentPath in the ShapePath.
 
*/
public class ShapePathPointCollection extends CollectionBase<ShapePathPoint> {
	@Override
	public ShapePathPoint get(int i) {
		return InnerList.get(i);
	}

	/**
	 * The int values widen to long and go through the resolved-coordinate constructor; the new
	 * index is returned.
	 */
	public int add(int x, int y) {
		ShapePathPoint point = new ShapePathPoint(x, y);
		ListUtil.addItem(InnerList, point);
		return getCount() - 1;
	}

	int addCoordinates(long x, long y) {
		ShapePathPoint point = new ShapePathPoint(x, y);
		ListUtil.addItem(InnerList, point);
		return getCount() - 1;
	}

	/**
	 * The given instance is stored, not a copy.
	 */
	int addPoint(ShapePathPoint point) {
		ListUtil.addItem(InnerList, point);
		return InnerList.size() - 1;
	}
}
