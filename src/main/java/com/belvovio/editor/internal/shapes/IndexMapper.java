package com.belvovio.editor.internal.shapes;

/**
 * Sizes of consecutive segments (rows or columns) addressed by index.
 */
interface IndexMapper
{
	/**
	 * Gets the size of the segment at index.
	 */
	int getSize(int index);

	/**
	 * Gets the total size of the segments first..last, both included.
	 */
	int getSizeRange(int first, int last);

	/**
	 * Moves a position: position[0] segment index, position[1] offset inside the segment, position[2]
	 * size left to the segment end (a negative value moves backwards by that amount).
	 */
	void seek(int[] position);
}
