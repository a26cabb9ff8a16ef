package com.belvovio.editor.internal.shapes;

/**
 * Represents a base class for the geometry of a shape.
 * 
 */
public abstract class Geometry {

	Geometry() {
	}

	/**
	 * Returns the field as it is, possibly null, without creating the collection as
	 * getShapeAdjustValues does.
	 */
	ShapeGuideCollection peekShapeAdjustValues() {
		return adjustValues;
	}

	/**
	 * Gets the {@link ShapeGuideCollection} that represents "adj"
	 * attribute for the specified shape. Returns empty collection value (not
	 * null) if there are not any adjust values.
	 */
	public ShapeGuideCollection getShapeAdjustValues() {
		if (adjustValues == null)
			adjustValues = new ShapeGuideCollection();
		return adjustValues;
	}

	String presetName;
	private ShapeGuideCollection adjustValues;

	/**
	 * Gets a value indicating whether this instance is valid.
	 */
	abstract boolean isValid();

	void copyFrom(Geometry value) {
		this.presetName = value.presetName;

		// The copy gets its own collection, so adding guides to one collection does not change the
		// other; a null source stays null.
		if (value.adjustValues != null) {
			this.adjustValues = new ShapeGuideCollection();
			for (ShapeGuide shapeGuide : value.adjustValues)
				adjustValues.addGuide(shapeGuide);
		} else
			this.adjustValues = null;
	}

}
