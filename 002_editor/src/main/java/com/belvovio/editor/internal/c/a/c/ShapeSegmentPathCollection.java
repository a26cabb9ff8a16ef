package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.support.internal.ListUtil;

/** 
 An array of ShapeSegmentPath objects of a ShapePath.
 
*/
public class ShapeSegmentPathCollection extends CollectionBase<ShapeSegmentPath> {
	/** 
	 Adds a new ShapeSegmentPath into collection.
	 
	 @param pathType ShapePathType enumeration to specify the path type for the added ShapeSegmentPath.
	 @return The index of the added ShapeSegmentPath.
	*/
	public int add(int pathType) {
		// The new segment starts with no points; callers fill it through get with the returned
		// index.
		ShapeSegmentPath segment = new ShapeSegmentPath(pathType);

		ListUtil.addItem(InnerList, segment);
		return InnerList.size() - 1;
	}

	@Override
	public ShapeSegmentPath get(int i) {
		return InnerList.get(i);
	}

	int addSegment(ShapeSegmentPath pathsegment) {
		// The given instance is stored, not a copy, so later changes to it show in this
		// collection.
		ListUtil.addItem(InnerList, pathsegment);
		return InnerList.size() - 1;
	}
}
