/*
 * Tracks a start value, an end position and a mode; reset and shift recompute end, using either a
 * sheet index or the drawing record's converter.
 */
package com.belvovio.editor.internal.shapes;

class BlockCursor {
	private int start;
	private int end;
	private int mode;

	BlockCursor(int start) {
		this.start = start;
		this.mode = 1;
		// Start 2 gives end 2*1024+1024 = 3072.
		this.end = start * 1024 + 1024;
	}

	BlockCursor(int start, int end) {
		this.start = start;
		this.mode = 1;
		this.end = end;
	}

	void reset(ShapeDrawingRecord sheet, DrawingObjectRecord series,
			int seriesCount) {
		this.mode = 1;
		int i = sheet.findSheetIndex();
		// Index -1 falls back to start's low 16 bits; otherwise the index is incremented, so index
		// 0 gives end 1024.
		if (i == -1)
			i = (this.start & 65535);
		else
			i++;

		this.end = i * 1024;

		series.getConverter().initialize(this.start & 65535, seriesCount);

	}

	void copyFrom(BlockCursor src) {
		this.start = src.start;
		this.end = src.end;
		this.mode = src.mode;
	}

	int getStart() {
		return this.start;
	}

	int getMode() {
		return this.mode;
	}

	void setMode(int value) {
		this.mode = value;
	}

	int getEnd() {
		return this.end;
	}

	void setEnd(int value) {
		this.end = value;
	}

	void shift(DrawingObjectRecord series, int offset) {
		this.mode += offset;
		this.end += offset;

		// A converter result other than -1 overrides the end that was just advanced by offset.
		int val = series.getConverter().lookup(this.start & 65535, offset);
		if (val != -1)
			this.end = val;

	}

	int getDefaultSize() {
		return 8;
	}
}
