package com.belvovio.editor.internal.c.a.pd.internal.layout21;

import com.belvovio.editor.internal.c.a.pd.internal.svg5.LayoutBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;

/**
 * A drawable area with its own matrix, bounds, clip bounds, region and ready status. The Matrix2
 * overloads take a matrix as a parameter.
 */
public interface Surface
{
	/**
	 * Gets the bounds.
	 * @return
	 * The bounds.
	 */
	Rectangle2 getBounds();
	/**
	 * Gets the bounds.
	 * @param matrix
	 * The matrix.
	 * @return
	 * The bounds.
	 */
	Rectangle2 getBounds(Matrix2 matrix);

	/**
	 * Gets the clip bounds.
	 * @return
	 * The clip bounds.
	 */
	Rectangle2 getClipBounds();

	/**
	 * Gets the clip bounds.
	 * @param matrix
	 * The matrix.
	 * @return
	 * The clip bounds.
	 */
	Rectangle2 getClipBounds(Matrix2 matrix);

	/**
	 * Gets the matrix.
	 * @return
	 * The matrix.
	 */
	Matrix2 getMatrix();

	/**
	 * Sets the matrix.
	 * @param value
	 * The value.
	 */
	void setMatrix(Matrix2 value);

	/**
	 * Gets the origin.
	 * @return
	 * The origin.
	 */
	Matrix2 getOrigin();

	/**
	 * Gets the offset.
	 * @return
	 * The offset.
	 */
	Matrix2 getOffset();


	/**
	 * Gets the region.
	 * @return
	 * The region.
	 */
	Rectangle2 getRegion();

	/**
	 * Gets the region.
	 * @param matrix
	 * The matrix.
	 * @return
	 * The region.
	 */
	Rectangle2 getRegion(Matrix2 matrix);

	/**
	 * Gets the status.
	 * @return
	 * The status (ready/not ready).
	 */
	boolean isReady();

    
	
	/**
	 * Sets the status.
	 * @param value
	 * True sets status to ready, false to not ready
	 */
	void setReady(boolean value);

	/**
	 * Pairs with setBuilder.
	 */
	LayoutBuilder getBuilder();

	/**
	 * Builder
	 */
	void setBuilder(LayoutBuilder builder);


	/**
	 * Determines whether the specified point contains point.
	 * @param pt
	 * The point to test.
	 * @return
	 * <c>true</c> if the specified point contains point; otherwise, <c>false</c>.
	 */
	boolean contains(PointF2 pt);


	/**
	 * Rectangle counterpart of contains(PointF2).
	 */
	boolean intersects(Rectangle2 rectangle);
}
