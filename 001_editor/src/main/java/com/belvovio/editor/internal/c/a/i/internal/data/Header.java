/*
 * Mutable holder for a header row: row and column counts, level, kind, start, end and total, plus
 * a set of three PageInfo entries.
 */
package com.belvovio.editor.internal.c.a.i.internal.data;

public class Header {
	/**
	 * Sized three here; setInfos may replace it with an array of any length, or with null.
	 */
	private PageInfo[] infos = new PageInfo[3];
	private int rowCount;
	private int columnCount;
	private int level;
	private int kind;
	private long start;
	private long end;
	private long total;

	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int value) {
		rowCount = value;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public void setColumnCount(int value) {
		columnCount = value;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int value) {
		level = value;
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int value) {
		kind = value;
	}

	public long getStart() {
		return start;
	}

	public void setStart(long value) {
		start = value;
	}

	public long getEnd() {
		return end;
	}

	public void setEnd(long value) {
		end = value;
	}

	public long getTotal() {
		return total;
	}

	public void setTotal(long value) {
		total = value;
	}

	public PageInfo[] getInfos() {
		return infos;
	}

	public void setInfos(PageInfo[] value) {
		infos = value;
	}

	/**
	 * Fills each of the three slots with a fresh PageInfo, so a new Header never returns a null
	 * element from getInfos.
	 */
	public Header() {
		for (int i = 0; i < 3; i++) {
			infos[i] = new PageInfo();
		}
	}
}
