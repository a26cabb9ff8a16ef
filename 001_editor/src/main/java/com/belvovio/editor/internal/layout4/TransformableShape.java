package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.UnitConverter;

/**
* Base class for a shape made of elements that can be moved and scaled.
*/
abstract class TransformableShape {

	private float width;

	private ArrayList<ScaledMetrics> elements;

	private RectF position;

	/**
	* Transformable shape constructor. 
	* 
	* @param position Packed origin of the shape.
	*/
	protected TransformableShape(long position) {
		elements = new ArrayList<ScaledMetrics>();
		// The rectangle starts with a zero packed size.
		this.position = new RectF(position, 0L);
		// The width starts as the float held in the low 32 bits of the packed origin.
		this.width = Float.intBitsToFloat((int) position);
	}

	/**
	* Get shape's boundary rectangle for the given metrics.
	*/
	public abstract RectF getBounds(ScaledMetrics metrics);

	/**
	* Method for moving component in x axis.
	*/
	protected final void translate(float xOffset) {

		// The width moves by the same offset as the origin.
		this.width += xOffset;
		// The y offset is 0, so only x changes.
		long val = UnitConverter.packOffset(xOffset, 0.0F);

		//Update position
		this.position = new RectF(PointFactory.offset(this.position.getPackedOrigin(), val),
				this.position.getPackedSize());

		//Update element's offset
		for (ScaledMetrics elem : this.elements) {
			// Each element's packed origin moves by the same offset, keeping elements in place
			// relative to the shape.
			elem.setPackedOrigin(PointFactory.pack(Float.intBitsToFloat((int) elem.getPackedOrigin())
					+ Float.intBitsToFloat((int) val),
					PointFactory.extractY(elem.getPackedOrigin()) + UnitConverter.extractOffset(val)));
		}
	}


	public abstract TransformableShape scaleCopy(boolean copyElements, float scaleX);

	protected final float getWidth() {
		return this.width;
	}

	protected final void setWidth(float width) {
		this.width = width;
	}

	/**
	 * This is the live list; changes to it change the shape.
	 */
	public final ArrayList<ScaledMetrics> getElements() {
		return this.elements;
	}

	public abstract void addElement(ScaledMetrics elem);

	/**
	* Get shape's boundary rectangle.
	*/
	public final RectF getPosition() {
		return this.position;
	}

	public final void setPosition(RectF p) {
		this.position = p;
	}
}
