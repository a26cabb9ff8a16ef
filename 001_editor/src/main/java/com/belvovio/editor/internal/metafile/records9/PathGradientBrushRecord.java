package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.internal.font3.ImagePlacement2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

/**
 * Brush record with bounds, handle, width, height, flags and a ImagePlacement2 array of points. The
 * setters accept any values, including a null array.
 */
public class PathGradientBrushRecord extends EmfRecordBase {

	private Rectangle2 bounds;
	private long handle;
	private float width;
	private float height;
	private long flags;
	private ImagePlacement2[] points;

	public PathGradientBrushRecord(EmfRecord2 record) {
		super(record);
	}

	public final Rectangle2 getBounds() {
		return bounds;
	}

	public final void setBounds(Rectangle2 value) {
		bounds = value;
	}

	public final long getHandle() {
		return handle;
	}

	public final void setHandle(long value) {
		handle = value;
	}

	public final float getWidth() {
		return width;
	}

	public final void setWidth(float value) {
		width = value;
	}

	public final float getHeight() {
		return height;
	}

	public final void setHeight(float value) {
		height = value;
	}

	public final long getFlags() {
		return flags;
	}

	public final void setFlags(long value) {
		flags = value;
	}

	public final ImagePlacement2[] getPoints() {
		return points;
	}

	public final void setPoints(ImagePlacement2[] value) {
		points = value;
	}

	/**
	 * Determines whether the specified object is equal to this instance.
	 *
	 * @param other
	 *            The object to compare with this instance.
	 * @return true if the specified object is equal to this instance; otherwise, false.
	 */
	protected final boolean equalsFields(PathGradientBrushRecord other) {
		// Every field joins the comparison. The points array goes through
		// DrawingUtils.arraysEqual, and width and height go through SingleUtils. Changing either
		// helper means hashCode must be kept in step.
		return super.matchesFields(other) && ObjectHelper.areEqual(bounds, other.bounds)
				&& handle == other.handle && SingleUtils.isEqual(width, other.width)
				&& SingleUtils.isEqual(height, other.height) && flags == other.flags
				&& DrawingUtils.arraysEqual(points, other.points);
	}

	/**
	 * Determines whether the specified object is equal to this instance.
	 *
	 * @param other
	 *            The object to compare with this instance.
	 * @return true if the specified object is equal to this instance; otherwise, false.
	 */
	public boolean equals(Object other) {
		if (ObjectHelper.areSame(null, other)) {
			return false;
		}

		if (ObjectHelper.areSame(this, other)) {
			return true;
		}

		if (ObjectHelper.getType(other) != ObjectHelper.getType(this)) {
			return false;
		}

		return equalsFields((PathGradientBrushRecord) other);
	}

	/**
	 * Serves as a hash function for this type.
	 *
	 * @return A hash code for the current Object.
	 */
	public int hashCode() {
		// Six nested folds, innermost first: bounds, handle, width, height, flags, then points.
		// Longs are cut to 32 bits, floats are hashed by SingleUtils, and nulls count as 0. Adding
		// a field means adding one more 397 * (...) ^ layer.
		return 397
				* (397
						* (397
								* (397
										* (397
												* (397
														* super.hashCode()
														^ (bounds != null ? bounds.hashCode() : 0))
														^ (int) handle)
												^ SingleUtils.getHashCode(width))
										^ SingleUtils.getHashCode(height))
						^ (int) flags)
				^ (points != null ? ArrayHelper2.wrap((Object) points).hashCode() : 0);
	}
}
