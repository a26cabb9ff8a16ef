package com.belvovio.editor.internal.webp2;

/**
 *  Provides access to the layout of a frame block.
 */
public interface FrameLayout
{
	/**
	 Gets the X-axis offset of the frame.
	 
	 @return Frame offset in x.
	*/
	short getOffsetX();

	/**
	 Sets the X-axis offset of the frame.
	 
	 @param value Frame offset in x.
	*/
	void setOffsetX(short value);

	/**
	 Gets the Y-axis offset of the frame.
	 
	 @return Frame offset in y.
	*/
	short getOffsetY();

	/**
	 Sets the Y-axis offset of the frame.
	 
	 @param value Frame offset in y.
	*/
	void setOffsetY(short value);

	/**
	 Gets the frame delay time.
	 
	 @return The frame delay time.
	*/
	short getDelayTime();

	/**
	 Sets the frame delay time.
	 
	 @param value The frame delay time.
	*/
	void setDelayTime(short value);
}
