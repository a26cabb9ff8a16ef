/*
 * Holds the paths of one shape, along with one shared width and height limit in internal units.
 * The constructor takes the limits from the shape's properties. It then has the shape data read
 * its paths into this collection and gives every path those limits. recalculateExtent can later
 * rebuild the limits from the points themselves. copyFrom appends copies of another collection's
 * paths.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.support.internal.ListUtil;

/** 
 A collection of ShapePath objects of a shape.
 
*/
public class ShapePathCollection extends CollectionBase<ShapePath> {
	/**
	 * Largest extent in internal units; stays zero when neither property is present and no
	 * recalculation has run.
	 */
	long heightLimit, widthLimit;
	boolean withinBounds;

	/** 
	 Initializes a new instance of ShapePathCollection class.
	 
	*/
	ShapePathCollection(Shape shape) {
		withinBounds = true;
		widthLimit = 0;
		heightLimit = 0;
		this.shape = shape;

		// path height property
		PropertyValue propValue = this.shape.getShapeData().getProperties().getProperty(323);
		if (propValue != null) {
			heightLimit = ((Integer) propValue.getValue()).intValue();
		}

		// path width property
		propValue = this.shape.getShapeData().getProperties().getProperty(322);
		if (propValue != null) {
			widthLimit = ((Integer) propValue.getValue()).intValue();
		}

		// Runs after both properties are read, so every path loaded here gets those limits.
		applyExtent();
	}

	private Shape shape;

	@Override
	public int getCount() {
		return InnerList.size();
	}

	@Override
	public ShapePath get(int i) {
		return InnerList.get(i);
	}

	/** 
	 Adds a empty ShapePath into collection.
	 
	 @return The index of new ShapePath in the collection.
	*/
	public int add() {
		ShapePath shapePath = new ShapePath();
		ListUtil.addItem(InnerList, shapePath);
		return InnerList.size() - 1;
	}

	int addPath(ShapePath shapePath) {
		ListUtil.addItem(InnerList, shapePath);
		return InnerList.size() - 1;
	}

	int getCoordinateCount() {
		int count = 0;

		for (int i = 0; i < getCount(); i++) {
			count += get(i).getCoordinateCount();
		}

		return count;
	}

	/**
	 * Sets the limits to the largest point coordinates: points (100, 20) and (40, 70000) give
	 * width 100 and height 70000, and clear withinBounds. Negative points never push a limit below
	 * zero.
	 */
	void recalculateExtent() {
		heightLimit = 0;
		widthLimit = 0;

		for (int i = 0; i < getCount(); i++) {
			ShapePath shapePath = get(i);
			for (int j = 0; j < shapePath.getPathSegementList().getCount(); j++) {
				ShapePathPointCollection points = shapePath.getPathSegementList().get(j).getPoints();
				if (points.getCount() > 0) {
					for (int k = 0; k < points.getCount(); k++) {
						ShapePathPoint p = points.get(k);
						if (p.getX() > 65535 || p.getX() < 0 || p.getY() > 65535 || p.getY() < 0) {
							// Once cleared, withinBounds is never set back to true by this method.
							withinBounds = false;
						}

						if (p.getX() > widthLimit) {
							widthLimit = p.getX();
						}

						if (p.getY() > heightLimit) {
							heightLimit = p.getY();
						}
					}
				}
			}
		}
	}

	private void applyExtent() {
		shape.getShapeData().readPaths(this);
		for (int i = 0; i < getCount(); i++) {
			ShapePath shapePath = get(i);
			shapePath.widthUnits = widthLimit;
			shapePath.heightUnits = heightLimit;
		}
	}

	/**
	 * Appends deep copies after any paths already held; nothing is cleared first.
	 */
	void copyFrom(ShapePathCollection pathes) {

		for (ShapePath path : pathes) {
			ShapePath shapePath = new ShapePath();
			shapePath.copyFrom(path);
			addPath(shapePath);
		}
	}
}
