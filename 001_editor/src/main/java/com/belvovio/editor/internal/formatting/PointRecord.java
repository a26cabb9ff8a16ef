package com.belvovio.editor.internal.formatting;

public class PointRecord extends AbstractSubRecord {
	/**
	 * The coordinates are stored apart from the option field. The inherited getLevel still reads
	 * option bits 8 to 11.
	 */
	private float x; ///< Get the first value in the pair.
	private float y; ///< Get the second value in the pair.

	/// Create a new instance of the <see cref="PointRecord" /> class.
	public PointRecord(BaseRecord stream) {
		super(stream);
	}

	public final float getX() {
		return this.x;
    }

	public final void setX(float value) {
		this.x = value;
	}

	public final float getY() {
		return this.y;
    }

	public final void setY(float value) {
		this.y = value;
	}
}
