/*
 * Builds a closed rectangle outline of the given width and height, starting at (0,0), with a
 * pointer out to a given point when that point lies outside the rectangle. classifyQuadrant sorts
 * the point into one of eight sectors around the center by comparing its direction with the
 * rectangle's diagonal. buildGeometryPath uses that sector to choose which side, and which half of
 * that side, gets the pointer's base.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

class ShapeGeometry {

	static GeometryPath buildGeometryPath(float width, float height, PointF2 point2d) {
		// A point inside the rectangle or on its border gives the plain rectangle with no pointer.
		boolean isSlice = (point2d.getX() >= 0) && (point2d.getX() <= width) && (point2d.getY() >= 0) && (point2d.getY() <= height);

		int sider = classifyQuadrant(point2d.copy(), width, height);

		GeometryPath path = new GeometryPath();
		path.moveTo(0, 0);

		switch (sider) {
			case 0:
				path.lineTo(width, 0);
				if (!isSlice) {
					// Each pointer's base spans a quarter of the side and starts a sixth of the
					// side from the nearer corner; for a height of 60 it runs from y 35 to y 50 on
					// the right edge.
					path.lineTo(width, height - (height / 6) - (height / 4));
					path.lineTo(point2d.getX(), point2d.getY());
					path.lineTo(width, height - (height / 6));
				}
				path.lineTo(width, height);
				path.lineTo(0, height);
				path.lineTo(0, 0);
				break;
			case 1:
				path.lineTo(width, 0);
				path.lineTo(width, height);
				if (!isSlice) {
					path.lineTo(width - (width / 6), height);
					path.lineTo(point2d.getX(), point2d.getY());
					path.lineTo(width - (width / 6) - (width / 4), height);
				}
				path.lineTo(0, height);
				path.lineTo(0, 0);
				break;
			case 2:
				path.lineTo(width, 0);
				path.lineTo(width, height);
				if (!isSlice) {
					path.lineTo((width / 6) + (width / 4), height);
					path.lineTo(point2d.getX(), point2d.getY());
					path.lineTo((width / 6), height);
				}
				path.lineTo(0, height);
				path.lineTo(0, 0);
				break;
			case 3:
				path.lineTo(width, 0);
				path.lineTo(width, height);
				path.lineTo(0, height);
				if (!isSlice) {
					path.lineTo(0, height - (height / 6));
					path.lineTo(point2d.getX(), point2d.getY());
					path.lineTo(0, height - (height / 6) - (height / 4));
				}
				path.lineTo(0, 0);
				break;
			case 4:
				path.lineTo(width, 0);
				path.lineTo(width, height);
				path.lineTo(0, height);
				if (!isSlice) {
					path.lineTo(0, (height / 6) + (height / 4));
					path.lineTo(point2d.getX(), point2d.getY());
					path.lineTo(0, (height / 6));
				}
				path.lineTo(0, 0);
				break;
			case 5:
				if (!isSlice) {
					path.lineTo(width / 6, 0);
					path.lineTo(point2d.getX(), point2d.getY());
					path.lineTo((width / 6) + (width / 4), 0);
				}
				path.lineTo(width, 0);
				path.lineTo(width, height);
				path.lineTo(0, height);
				path.lineTo(0, 0);
				break;
			case 6:
				if (!isSlice) {
					path.lineTo((width - (width / 6) - (width / 4)), 0);
					path.lineTo(point2d.getX(), point2d.getY());
					path.lineTo((width - (width / 6)), 0);
				}
				path.lineTo(width, 0);
				path.lineTo(width, height);
				path.lineTo(0, height);
				path.lineTo(0, 0);
				break;
			case 7:
				path.lineTo(width, 0);
				if (!isSlice) {
					path.lineTo(width, (height / 6));
					path.lineTo(point2d.getX(), point2d.getY());
					path.lineTo(width, (height / 6) + (height / 4));
				}
				path.lineTo(width, height);
				path.lineTo(0, height);
				path.lineTo(0, 0);
				break;
		}
		return path;
	}

	private static int classifyQuadrant(PointF2 point, float width, float height) {
		PointF2 centerPoint = new PointF2((width / 2), (height / 2));
		float xPos = centerPoint.getX();
		float yPos = centerPoint.getY();
		double currAngle = 0;
		// This is the diagonal's angle from the horizontal; points whose direction is at or below
		// it get a pointer on the x = 0 or x = width side, and the others on the y = 0 or y =
		// height side.
		double angle = getAngleDegrees(width, height);
		if (point.getX() >= xPos) {
			// A y greater than the center's lies toward y = height, which is where sectors 0 to 3
			// put their pointers.
			if (point.getY() > yPos) {
				currAngle = getAngleDegrees(point.getX() - xPos, point.getY() - yPos);
				// Example: width 120, height 60 and point (200, 50) give a direction angle of
				// about 8.1 degrees against a diagonal of about 26.6, so sector 0, the x = width
				// side near y = height.
				return (currAngle <= angle) ? 0 : 1;
			} else {
				currAngle = getAngleDegrees(point.getX() - xPos, yPos - point.getY());
				return (currAngle <= angle) ? 7 : 6;
			}
		} else {
			if (point.getY() > yPos) {
				currAngle = getAngleDegrees(xPos - point.getX(), point.getY() - yPos);
				return (currAngle <= angle) ? 3 : 2;
			} else {
				currAngle = getAngleDegrees(xPos - point.getX(), yPos - point.getY());
				return (currAngle <= angle) ? 4 : 5;
			}
		}
	}

	/// <returns>угол между ветором, выходящим из центра фигуры и ее стороной</returns>
	static private double getAngleDegrees(float x1, float y1) {
		// 57.29577951308232 is degrees per radian; subtracting the angle from the vertical gives
		// the vector's angle from the horizontal.
		return 90 - com.belvovio.editor.internal.globalization.MathHelper.atan(x1 / y1) * 57.29577951308232;
	}
}
