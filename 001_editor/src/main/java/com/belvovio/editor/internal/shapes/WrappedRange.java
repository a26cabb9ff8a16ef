/*
 * Wraps a CellIterator so it reports a fixed dimension, while default values and cell lookups are
 * forwarded to the wrapped iterator. wrap applies the same dimension to any iterator it derives.
 */
package com.belvovio.editor.internal.shapes;

class WrappedRange extends ForwardingRange {
	private final int dimension;

	public WrappedRange(int dimension, CellIterator source) {
		super(source);
		this.dimension = dimension;
	}

	@Override
	protected CellIterator wrap(CellIterator source) {
		return new WrappedRange(dimension, source);
	}

	@Override
	public int getDimension() {
		return dimension;
	}

	@Override
	public CellValue getDefaultValue() {
		return wrapped.getDefaultValue();
	}

	@Override
	public CellValue getCell(int row, int column) {
		return wrapped.getCell(row, column);
	}
}
