package com.belvovio.editor.internal.layout4;

final class TableCell2 {
	/**
	 * Cell id number.
	 */
	private int id;
	/**
	 * Total laid out size.
	 */
	private int size;
	/**
	 * Start offset.
	 */
	private int startOffset;
	/**
	 * End offset.
	 */
	private int endOffset;
	/**
	 * Bottom borders, indexed by id.
	 */
	private byte[][] bottomBorders;
	/**
	 * Right border.
	 */
	private byte[] rightBorder;
	/**
	 * Top borders, indexed by id.
	 */
	private byte[][] topBorders;
	/**
	 * Left border.
	 */
	private byte[] leftBorder;

	/**
	 * Top and bottom borders have three slots, so their id must be 0 to 2.
	 */
	TableCell2(int id, int size, int startOffset, int endOffset) {
		this.id = id;
		this.size = size;
		this.startOffset = startOffset;
		this.endOffset = endOffset;
		this.bottomBorders = new byte[3][];
		this.topBorders = new byte[3][];
	}

	/**
	 * Gets the cell id number.
	 */
	final int getId() {
		return this.id;
	}

	/**
	 * Gets start offset in total laid out size.
	 */
	final float getStartRatio() {
		// For example, offset 30 of size 120 gives 0.25. A size of 0 gives NaN or infinity, not an
		// exception.
		return (float) startOffset / (float) size;
	}

	/**
	 * Gets end offset in total laid out size.
	 */
	final float getEndRatio() {
		return (float) endOffset / (float) size;
	}

	/**
	 * Positions are 0 top, 1 left, 2 right and 3 bottom. The id matters only for top and bottom,
	 * and any other position throws.
	 */
	final void setBorder(int position, int id, byte[] value) {
		switch (position) {
		case 0:
			topBorders[id] = value;
			break;
		case 1:
			leftBorder = value;
			break;
		case 2:
			rightBorder = value;
			break;
		case 3:
			bottomBorders[id] = value;
			break;
		default:
			throw new IllegalArgumentException(
					"Specified argument was out of the range of valid values.\r\nParameter name: borderType");
		}
	}

	/**
	 * Unlike setBorder, an unknown type returns an empty array. Unset borders return null.
	 */
	final byte[] getBorder(int borderType, int id) {
		switch (borderType) {
		case 0:
			return this.topBorders[id];
		case 1:
			return this.leftBorder;
		case 2:
			return this.rightBorder;
		case 3:
			return this.bottomBorders[id];
		default:
			return new byte[0];
		}
	}
}
