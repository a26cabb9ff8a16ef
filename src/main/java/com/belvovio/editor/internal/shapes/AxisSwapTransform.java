/*
 * Presents values of a CellValueSource through an IndexMapper. Each accessor first maps its index,
 * or its row and column, with indexMapper, then reads the result from converter. The two fill
 * methods convert entries 1 and 2 on the way into and out of indexMapper.seek.
 */
package com.belvovio.editor.internal.shapes;

class AxisSwapTransform implements NumericAccessor {

	private final CellValueSource converter;
	private final IndexMapper indexMapper;

	AxisSwapTransform(CellValueSource converter, IndexMapper indexMapper) {
		this.converter = converter;
		this.indexMapper = indexMapper;
	}

	@Override
	public int getIntValue(int index) {
		// getIntValue, getDoubleValue and getScaledValue share the getSize mapping and differ only
		// in which converter method they read.
		return converter.getMaxIndex(indexMapper.getSize(index));
	}

	@Override
	public double getDoubleValue(int index) {
		return converter.getValue(indexMapper.getSize(index));
	}

	@Override
	public double getScaledValue(int index) {
		return converter.getMinValue(indexMapper.getSize(index));
	}

	@Override
	public int getIntValue(int row, int column) {
		return converter.getMaxIndex(indexMapper.getSizeRange(row, column));
	}

	@Override
	public double getDoubleValue(int row, int column) {
		return converter.getValue(indexMapper.getSizeRange(row, column));
	}

	@Override
	public void fillValues(int[] values)
	{
		// Entries 1 and 2 go through getColumnCount before seek and through getMaxIndex after
		// it. seek therefore sees the converted values, and this class does not change the
		// other entries.
		values[1] = converter.getColumnCount(values[1]);
		values[2] = converter.getColumnCount(values[2]);

		indexMapper.seek(values);

		values[1] = converter.getMaxIndex(values[1]);
		values[2] = converter.getMaxIndex(values[2]);
	}

	@Override
	public void fillAltValues(int[] values)
	{
		// Same pattern as fillValues, using getRowCount before seek and getRowIndex after it.
		values[1] = converter.getRowCount(values[1]);
		values[2] = converter.getRowCount(values[2]);

		indexMapper.seek(values);

		values[1] = converter.getRowIndex(values[1]);
		values[2] = converter.getRowIndex(values[2]);
	}
}
