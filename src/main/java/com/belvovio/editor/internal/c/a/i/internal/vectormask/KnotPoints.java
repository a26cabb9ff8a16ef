package com.belvovio.editor.internal.c.a.i.internal.vectormask;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.BezierKnotRecord;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents geometry of a single bezier knot with 3 control points.
 */
public class KnotPoints {
    
    private boolean linked;
    private PointF first;
    private PointF second;
    private PointF third;
	
	/**
	 * Full-scale value of a stored knot coordinate (16776960): M maps to the whole image width or
	 * height.
	 */
	private static final int M = 0x00FFFF00; // 1.677696E7F
	
	/**
	 * Initializes a new instance of the {@see KnotPoints} class with specified three control points.
	 * @param first Point stored as the second control point.
	 * @param second Point stored as the first control point.
	 * @param third Third control point.
	 * @param linked If set to <code>true</code> Is linked.
	 */
	public KnotPoints(PointF first, PointF second, PointF third, boolean linked) {
	    this.first = new PointF();
        this.second = new PointF();
        this.third = new PointF();
		this.setSecond(first);
		this.setFirst(second);
		this.setThird(third);
		this.linked = linked;
	}
	
	/**
	 * Initializes a new instance of the {@see KnotPoints} class with specified record and image size.
	 * @param record The bezier knot record.
	 * @param size The size of image.
	 */
	public KnotPoints(BezierKnotRecord record, Size size) {
        this.first = new PointF();
        this.second = new PointF();
        this.third = new PointF();
		this.linked = record.isLinked();
		// The record's three points are taken in order as first, second and third, unlike the
		// three-point constructor, which swaps the first two.
		this.setFirst(toPointF(record.getPoints()[0], size));
		this.setSecond(toPointF(record.getPoints()[1], size));
		this.setThird(toPointF(record.getPoints()[2], size));
	}
	
	/**
	 * Initializes a new instance of the {@see KnotPoints} class with specified position.
	 * @param position The position.
	 * @param linked If set to <code>true</code> Is linked.
	 */
	public KnotPoints(PointF position, boolean linked) {
		// All three control points start at the same position.
		this(position, position, position, linked);
	}
	
	/**
	 * Gets a value indicating whether is linked.
	 */
	public final boolean isLinked() {
		return linked;
	}
	
	/**
	 * Sets a value indicating whether is linked.
	 */
	public final void setLinked(boolean value) {
		linked = value;
	}
	
	/**
	 * Gets the first control point.
	 */
	public final PointF getFirst() {
		return first;
	}
	
	/**
	 * Sets the first point.
	 */
	public final void setFirst(PointF value) {
		first = value.Clone();
	}
	
	/**
	 * Gets the second control point.
	 */
	public final PointF getSecond() {
		return second;
	}
	
	/**
	 * Sets the second point.
	 */
	public final void setSecond(PointF value) {
		second = value.Clone();
	}
	
	/**
	 * Gets the third control point.
	 */
	public final PointF getThird() {
		return third;
	}
	
	/**
	 * Sets the third point.
	 */
	public final void setThird(PointF value) {
		third = value.Clone();
	}
	
	/**
	 * To the record.
	 * @param closed If set to <code>true</code> this instance is closed.
	 * @param size The size.
	 * @return the converted record.
	 */
	public final BezierKnotRecord toRecord(boolean closed, Size size) {
		BezierKnotRecord record = new BezierKnotRecord();
		record.setPoints(new Point[] {toPoint(this.first, size), toPoint(this.second, size), toPoint(this.third, size)});
		record.setLinked(this.linked);
		record.setClosed(closed);
		return record;
	}
	
	/**
	 * Translates the position of knot with specified shift value.
	 * @param x The x shift value.
	 * @param y The y shift value.
	 */
	public final void translate(float x, float y) {
		// Every control point moves by the same offset, so handle directions and lengths are kept.
		setFirst(new PointF(this.first.getX() + x, this.first.getY() + y));
		setSecond(new PointF(this.second.getX() + x, this.second.getY() + y));
		setThird(new PointF(this.third.getX() + x, this.third.getY() + y));
	}
	
	/**
	 * Converts Point to PointF.
	 * @param value The point to convert.
	 * @param size The size of bezier knot.
	 * @return converted PointF value.
	 */
	private static PointF toPointF(Point value, Size size) {
		// The coordinates are crossed: the record point's Y becomes the horizontal coordinate
		// scaled by width, and its X the vertical one scaled by height. With width 200, a stored Y
		// of 8388480 (half of M) gives x = 8388480 / (16776960 / 200) = 100.
		return new PointF(value.getY() / ((float)M / size.getWidth()), value.getX() / ((float)M / size.getHeight()));
	}
	
	/**
	 * Converts PointF to Point.
	 * @param value The point to convert.
	 * @param size The size of bezier knot.
	 * @return converted Point value.
	 */
	private static Point toPoint(PointF value, Size size) {
		// This is the inverse of toPointF with the same crossing, rounded to whole units: x = 100
		// at width 200 stores 100 * 83884.8 = 8388480. Both methods must change together or
		// coordinates will not survive a read and write.
		return new Point(TypeHelper.toInt(
                MathUtils.round(value.getY() * ((float) M / size.getHeight()))),
                TypeHelper.toInt(MathUtils.round(value.getX() * ((float) M / size.getWidth())))
        );
	}
}
