package com.belvovio.editor.internal.shapes;

/** 
 The struct represents the offset of the shape.
 
*/
class Offset {
	/**
	 * Both offsets start at 0 and accept any int, including negative values; no range is checked.
	 */
	private int horizontal = 0;
	
	/** 
	 Returns the horizontal offset (TX).
	 
	*/
	public int getHorizontal() {
		return horizontal;
	}
	
	/** 
	 Sets the horizontal offset (TX).
	 
	*/
	public void setHorizontal(int value) {
		horizontal = value;
	}
	
	private int vertical = 0;
	
	/** 
	 Returns the vertical offset (TY).
	 
	*/
	public int getVertical() {
		return vertical;
	}
	
	/** 
	 Sets the vertical offset (TY).
	 
	*/
	public void setVertical(int value) {
		vertical = value;
	}	
}
