package com.belvovio.editor.internal.c.a.i.internal.data;

import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Point3D;

import java.util.Arrays;

/**
 * Mutable record of bounds, area and metrics. Its rows and cells are created lazily and only
 * through the index getters.
 */
public class RecordTable {
	private Point3D[] rows;
	private Measurement[] cells;
	private ByteSource style;
	private int width;
	private int height;
	private int baseline;
	private int count;
	private long minX;
	private long minY;
	private long maxX;
	private long maxY;
	private long area;

	public final ByteSource getStyle() {
		return style;
	}

	public final void setStyle(ByteSource value) {
		style = value;
	}

	public final int getWidth() {
		return width;
	}

	public final void setWidth(int value) {
		width = value;
	}

	public final int getHeight() {
		return height;
	}

	public final void setHeight(int value) {
		height = value;
	}

	public final int getBaseline() {
		return baseline;
	}

	public final void setBaseline(int value) {
		baseline = value;
	}

	public final int getCount() {
		return count;
	}

	public final void setCount(int value) {
		count = value;
	}

	public final long getMinX() {
		return minX;
	}

	public final void setMinX(long value) {
		minX = value;
	}

	public final long getMinY() {
		return minY;
	}

	public final void setMinY(long value) {
		minY = value;
	}

	public final long getMaxX() {
		return maxX;
	}

	public final void setMaxX(long value) {
		maxX = value;
	}

	public final long getMaxY() {
		return maxY;
	}

	public final void setMaxY(long value) {
		maxY = value;
	}

	public final long getArea() {
		return area;
	}

	public final void setArea(long value) {
		area = value;
	}

	/**
	 * For any non-negative index this never returns null: the array grows to index + 1 and the new
	 * slots get fresh instances. A negative index throws ArrayIndexOutOfBoundsException.
	 */
	public final Point3D getRow(int index) {
		ensureRows(index);
		return rows[index];
	}

	/**
	 * Growth is exact, with no spare capacity. getCell(999) on an empty table allocates 1000
	 * instances, and each larger index copies the array again.
	 */
	public final Measurement getCell(int index) {
		ensureCells(index);
		return cells[index];
	}

	// Grows the array so that index is valid, filling new slots with fresh instances.
	private void ensureRows(int index) {
		if (rows == null) {
			rows = new Point3D[index + 1];
			for (int i = 0; i <= index; i++) {
				rows[i] = new Point3D();
			}
		} else if (rows.length < index + 1) {
			int n = rows.length;
			// Existing entries keep their identity; only the slots past the old length are filled.
			rows = Arrays.copyOf(rows, index + 1);
			for (int i = n; i <= index; i++) {
				rows[i] = new Point3D();
			}
		}
	}

	// Grows the array so that index is valid, filling new slots with fresh instances.
	private void ensureCells(int index) {
		if (cells == null) {
			cells = new Measurement[index + 1];
			for (int i = 0; i <= index; i++) {
				cells[i] = new Measurement();
			}
		} else if (cells.length < index + 1) {
			int n = cells.length;
			cells = Arrays.copyOf(cells, index + 1);
			for (int i = n; i <= index; i++) {
				cells[i] = new Measurement();
			}
		}
	}
}
