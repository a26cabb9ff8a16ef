/*
 * Converts between ints and doubles by a fixed scale factor, keeping scale times 20 and scale
 * times 1440 precomputed; setScale refreshes all three together, as the constructor does.
 */
package com.belvovio.editor.internal.shapes;

class DefaultScaleConverter implements CellValueSource {
	private double scale;
	private double scaleTwips;
	private double scaleInches;

	DefaultScaleConverter(double value) {
		scale = value;
		scaleTwips = value * 20.0;
		scaleInches = value * 1440.0;
	}

	@Override
	public void setScale(double value) {
		scale = value;
		scaleTwips = value * 20.0;
		scaleInches = value * 1440.0;
	}

	@Override
	public int getRowCount(int rowOrColumnIndex) {
		return (int) ((rowOrColumnIndex + 1) * scale);
	}

	@Override
	public int getColumnCount(int rowIndex) {
		return (int) (rowIndex);
	}

	@Override
	public int getRowIndex(int valueInTwips) {
		// Divides and then truncates toward zero, so scale 1.5 and 10 give 6; getValue with scale
		// 1 turns 40 into 2.0.
		return (int) (valueInTwips / scale);
	}

	@Override
	public double getValue(int valueInTwips) {
		return valueInTwips / scaleTwips;
	}

	@Override
	public double getMinValue(int valueInInches) {
		return valueInInches / scaleInches;
	}

	@Override
	public int getMaxIndex(int valueInTwips) {
		return valueInTwips;
	}
}
