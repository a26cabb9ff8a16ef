/*
 * Presents one cell value as a width × height region in which every position yields that same
 * value. The reshaping methods return this or a new instance with the new shape and the same
 * source, so no storage is ever touched. Bounds queries return -1 and offsets return 0. renderTo
 * resolves and converts the value once, then writes the number into a width × height block of the
 * target.
 */
package com.belvovio.editor.internal.shapes;

class UniformArray extends CellRegion
{
	private final CellValue source;
	private final int bands;
	private final boolean flagged;

	private final int width;
	private final int height;

	public UniformArray(CellValue source, int width, int height) {
		// With a null source the band count falls back to 5; otherwise it comes from the source.
		this(source, source == null ? 5 : source.getBands(), width, height, false);
	}
	
	public UniformArray(CellValue source, int bands, int width, int height) {
		this.source = source;
		this.bands = bands;
		this.width = width;
		this.height = height;
		this.flagged = false;
	}

	public UniformArray(CellValue source, int bands, int width, int height, boolean flagged) {
		this.source = source;
		this.bands = bands;
		this.width = width;
		this.height = height;
		this.flagged = flagged;
	}
	
	// region ARRAY

	@Override
	public CellIterator copy() { return new UniformArray(source, bands, width, height);	}

	/**
	 * The area is ignored and, like copy, this uses the four-argument constructor, so the result
	 * is never flagged.
	 */
	@Override
	public CellIterator copyWith(Area2 area) { return new UniformArray(source, bands, width, height); }

	@Override
	public CellIterator transpose() { return new UniformArray(source, bands, height, width); }

	@Override
	public CellIterator simplify() { return this; }
	
	@Override
	public boolean isFlagged() { return flagged; }

	@Override
	public int getWidth() { return width; }

	@Override
	public int getHeight() { return height; }

	@Override
	public int getSize()  { return width * height; }

	@Override
	public boolean isUnit() { return width == 1 && height == 1; }

	@Override
	public boolean isSingleColumn() { return width == 1; }

	@Override
	public boolean isSingleRow() { return height == 1; }

	@Override 
	public int getBands() { return bands; }

	/**
	 * Indices are not checked; any position returns the same source.
	 */
	@Override
	public CellValue getTile(int row, int column) { return source; }

	@Override
	public CellValue getRow(int r) { return source;	}

	@Override
	public void reset() { }

	@Override
	public boolean isInside(int frow, int fcol) { return false; }

	@Override 
	public boolean isOutside(int fcol) { return false; }

	@Override 
	public boolean isLocked()  { return false; }

	@Override
	public CellValue getStorage()  { return source;	}

	@Override
	public int getOffsetX() { return 0;	}
	
	@Override
	public int getOffsetY() { return 0; }

	@Override
	public int getPadding() { return 0; }
	
	@Override
	public CellIterator toColumn(int col)
	{
		if (width == 1)
			return this;
		return new UniformArray(source, bands, 1, height);
	}

	@Override
	public CellIterator subrange(int r, int c, int h, int b)
	{
		// r is ignored because every row holds the same value; this instance is reused only when
		// it is already one full-height column with the same bands. Example: width 3, height 4,
		// subrange(0,0,2,5) gives a 1 × 2 region with 5 bands.
		if (width != 1 || c != 0 || h != height || b != bands) {
			return new UniformArray(source, b, 1, h);
		}

		return this;
	}
	
	@Override
	public CellIterator toRow(int row)
	{
		if (height == 1)
			return this;
		return new UniformArray(source, bands, width, 1);
	}

	@Override
	public CellIterator subColumns(int r, int c, int w, int b)
	{
		// Mirror of subrange: the result is a single row w wide with b bands, and c is only
		// compared, never used as an offset.
		if (height != 1 || c != 0 || w != width || b != bands) {
			return new UniformArray(source, b, w, 1);
		}

		return this;
	}

	@Override
	public boolean isContiguous() { return true; }

	@Override
	public void setDirty(boolean value)  { /* Do nothing */ }

	@Override
	public boolean isFull() { return true; }

	@Override
	public int getMinCol() { return -1; }

	@Override
	public int getMaxRow() { return -1; }

	@Override
	public int getMinRow(){ return -1; }

	@Override
	public int getMaxCol() { return -1; }
	
	@Override
	public CellValue getFirst() { return source; }

	@Override
	public CellValue getLast() { return source; }

	@Override
	public boolean accepts(CellValue value) { return sameValue(value, source); }
	
	@Override
	public CellValue applyTo(double[] dst, Area2 area, CopyContext context)
	{
		// The count passed is the full cell count width × height, for example 12 for a 3 × 4
		// region.
		return applyValue(dst, source, area, context, width * height);
	}

	@Override
	public ErrorValue renderTo(double[][] data, Area2 area, CopyContext context)
	{
		// A disabled context writes nothing and returns no error.
		if(!context.isEnabled())
			return null;

		CellValue v = source.resolve(area);

		// An error is returned only when the context propagates errors, and the context's own
		// error result wins over the resolved one.
		if (v.isError())
		{
			if (context.isErrorPropagated())
			{
				ErrorValue error = context.getErrorResult();
				return error != null ? error : 
					(ErrorValue) v;
			}
			else
				return null;
		}

		// When conversion gives null, data is left unchanged and the context's invalid-value error
		// is returned if it has one; otherwise the result is null.
		NumberValue2 nv = v.toNumber(area, context.getConversionMode());
		
		if (nv != null)
		{
			double value = nv.getNumber();

			// The first index runs over width and each inner array gets height entries; for width
			// 2, height 3 and value 4, data[0][0..2] and data[1][0..2] become 4.
			for (int r = 0; r < width; r++)
				com.belvovio.editor.internal.bytestreams.util.ArrayFiller.fill(data[r], 0, height, value);
		}
		else if (context.getInvalidValueError() != null)
			return context.getInvalidValueError();

		return null;
	}
	
	// endregion
}
