package com.belvovio.editor.internal.formatting;

/// Pair of values.
public class FloatPairRecord extends AbstractValueRecord {
    private float x;
    private float y;

    /// Create a new instance of the <see cref="FloatPairRecord" /> class.
	public FloatPairRecord(BaseRecord stream) {
		super(stream);
	}

    /// Gets whether bit 13 of the option field is set.
    public final boolean isEnabled() {
		// Option 0x2000 gives true. The flag does not gate X or Y, which are stored and returned
		// either way.
		return hasBit(13);
    }

    /// Get the first value in the pair.
    public final float getX() {
		return this.x;
    }
	/// Set the first value in the pair.
	public final void setX(float value) {
		this.x = value;
	}

    /// Get the second value in the pair.
    public final float getY() {
		return this.y;
    }
	/// Set the second value in the pair.
	public final void setY(float value) {
		this.y = value;
	}
}
