package com.belvovio.editor.internal.color;

/** 
 <summary>
 Represents a display attribute of color.
 </summary> 
*/
public final class ColorChannel {
	/** 
	 <summary>
	 The blue display attribute of color.
	 </summary> 
	*/
	public static final int BLUE_INDEX = 0;
	
	/** 
	 <summary>
	 The green display attribute of color.
	 </summary> 
	*/
	public static final int GREEN_INDEX = 1;
	
	/** 
	 <summary>
	 The red display attribute of color.
	 </summary> 
	*/
	public static final int RED_INDEX = 2;
	
	/** 
	 <summary>
	 The alpha display attribute of color. This field is constant.
	 </summary> 
	*/
	public static final int ALPHA_INDEX = 3;
	
	private final String name;
	public static final String RED_NAME = "Red";
	public static final String GREEN_NAME = "Green";
	public static final String BLUE_NAME = "Blue";
	public static final String ALPHA_NAME = "Alpha";
	/**
	 * Indices follow blue, green, red, alpha order, not RGBA; index 0 is blue.
	 */
	public static final ColorChannel RED = new ColorChannel(RED_INDEX, RED_NAME);
	
	/** 
	 <summary>
	 The green display attribute of the ColorChannel enumeration.
	 </summary> 
	*/
	public static final ColorChannel GREEN = new ColorChannel(GREEN_INDEX, GREEN_NAME);
	
	/** 
	 <summary>
	 The blue display attribute of the ColorChannel enumeration.
	 </summary> 
	*/
	public static final ColorChannel BLUE = new ColorChannel(BLUE_INDEX, BLUE_NAME);
	
	/** 
	 <summary>
	 The alpha display attribute of the ColorChannel enumeration. This field is constant.
	 </summary> 
	*/
	public static final ColorChannel ALPHA = new ColorChannel(ALPHA_INDEX, ALPHA_NAME);
	
	
	/** 
	 <summary>
	 Create ColorChannel instance.
	 </summary>
	 <param name="index">The index of a color channel.</param>
	 <param name="name">The name of a color channel.</param> 
	*/
	public ColorChannel(int index, String name) {
		// There is no equals override, so an instance built here never equals RED, GREEN, BLUE or
		// ALPHA even with the same index; compare getIndex instead.
		this.name = name;
		this.index = index;
	}
	
	
	
	/** 
	 <summary>
	 Returns the name of the channel.
	 </summary>
	 <returns>The name of the channel.</returns> 
	*/
	public String toString() {
		return name;
	}
	
	private final int index;
	
	/** 
	 <summary>
	 Returns an index of an instance.
	 </summary>
	 <value>
	 Channel index 0 - BLUE, 1 - GREEN, 2 - RED, 3 - ALPHA
	 </value> 
	*/
	public int getIndex() {
		// 0 to 3 for the predefined channels; the public constructor accepts any int.
		return index;
	}
}
