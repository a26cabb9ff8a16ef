package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3;

/**
 * Receives the runs a CCITT decoder reads, row by row: runs alternate between the two colors,
 * starting each row with color index 0. RunState holds the run lengths and the current color.
 */
public interface RunCursor
{
	boolean isAtRowStart();

	/** Whether the current row has received all its pixels. */
	boolean isLineEnd();

	/** Whether rows of the requested region are still to be decoded. */
	boolean hasMoreOutput();

	int getRow();

	/** Starts the next row; the run lengths of the finished row are no longer updated. */
	void nextRow();

	/** Ends the current row and fills the rows up to the given row with pixel. */
	void startRow(int row, int pixel);

	/** Adds runLength pixels of the current color to the current run. */
	void emitRun(int runLength);

	/** The current color index (0 or 1). */
	int getCurrentColor();

	/** The run lengths of the current row (the reference row once the next row starts). */
	int[] getRunLengths();

	/** Closes the current run and switches to the other color. */
	void advanceRun();
}
