package com.belvovio.editor.internal.c.a.pd.internal.intrange;

/**
 * Inclusive integer range.
 */
public class IntRange2 {
	/**
	 * Both bounds are inclusive and no order is enforced. With start greater than end, contains is
	 * false for every value.
	 */
	private int start;
	private int end;
	
	public int getStart() {
		return start;
	}
	
	public void setStart(int value) {
		start = value;
	}
	
	public int getEnd() {
		return end;
	}
	
	public void setEnd(int value) {
		end = value;
	}
	
	public IntRange2(int start, int end) {
		this.setStart(start);
		this.setEnd(end);
	}
	/**
     * Determines whether the value lies in the range
     *
     * @param value Given value
     * @return True if value lies in the range
     */
    public boolean contains(int value) {
        return (value >= this.getStart()) && (value <= this.getEnd());
    }
}
