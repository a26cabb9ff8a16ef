/*
 * Integer constants for vertical alignment, from NONE at 0 through OUTSIDE at 5, plus INLINE at -1
 * and DEFAULT, which shares NONE's value. Helpers convert values to constant names or display
 * names, and constant names back to values.
 */
package com.belvovio.editor.internal.layout4;

public final class VerticalAlignment 
{
	private VerticalAlignment()
	{
	}

	/** 
	 None.
	*/
	public static final int NONE = 0;

	/** 
	 Top alignment.
	*/
	public static final int TOP = 1;

	/** 
	 Center alignment.
	*/
	public static final int CENTER = 2;

	/** 
	 Bottom alignment.
	*/
	public static final int BOTTOM = 3;

	/** 
	 Inside alignment.
	*/
	public static final int INSIDE = 4;

	/** 
	 Outside alignment.
	*/
	public static final int OUTSIDE = 5;
	/** 
	 Positions a shape inline with text.
	*/
	public static final int INLINE = -1;
	/** 
	 Default vertical alignment.
	*/
	public static final int DEFAULT = NONE;
	/** The number of members in this enumeration. */
	public static final int length = 8;

	public static String getName(int value) 
	{
		switch (value) 
		{
			// DEFAULT equals NONE, and a switch cannot list the same value twice, so value 0
			// reports both names in one string.
			case VerticalAlignment.NONE:
	            return "NONE | DEFAULT";
			case VerticalAlignment.TOP:
	            return "TOP";
			case VerticalAlignment.CENTER:
	            return "CENTER";
			case VerticalAlignment.BOTTOM:
	            return "BOTTOM";
			case VerticalAlignment.INSIDE:
	            return "INSIDE";
			case VerticalAlignment.OUTSIDE:
	            return "OUTSIDE";
			// INLINE is the only negative value.
			case VerticalAlignment.INLINE:
	            return "INLINE";
			default:
	            return "Unknown VerticalAlignment value.";
		}
	}

	public static String toString(int value) 
	{
		switch (value) 
		{
			case VerticalAlignment.NONE:
	            return "None | Default";
	        case VerticalAlignment.TOP:
	            return "Top";
	        case VerticalAlignment.CENTER:
	            return "Center";
	        case VerticalAlignment.BOTTOM:
	            return "Bottom";
	        case VerticalAlignment.INSIDE:
	            return "Inside";
	        case VerticalAlignment.OUTSIDE:
	            return "Outside";
	        case VerticalAlignment.INLINE:
	            return "Inline";
	        default:
	            return "Unknown VerticalAlignment value.";
		}
	}

	public static int fromName(String name)
	{
		if ("NONE".equals(name))
			return NONE;
	
		if ("TOP".equals(name))
			return TOP;
	
		if ("CENTER".equals(name))
			return CENTER;
	
		if ("BOTTOM".equals(name))
			return BOTTOM;
	
		if ("INSIDE".equals(name))
			return INSIDE;
	
		if ("OUTSIDE".equals(name))
			return OUTSIDE;
	
		if ("INLINE".equals(name))
			return INLINE;
	
		// DEFAULT parses to 0, the same result as NONE.
		if ("DEFAULT".equals(name))
			return DEFAULT;
	
		throw new IllegalArgumentException("Unknown VerticalAlignment name.");
	}

	/**
	 * Value 0 appears twice, once as NONE and once as DEFAULT, so the array has eight entries for
	 * seven distinct values, matching length.
	 */
	public static int[] getValues()
	{
		return new int[]
		{
			VerticalAlignment.NONE,
			VerticalAlignment.TOP,
			VerticalAlignment.CENTER,
			VerticalAlignment.BOTTOM,
			VerticalAlignment.INSIDE,
			VerticalAlignment.OUTSIDE,
			VerticalAlignment.INLINE,
			VerticalAlignment.DEFAULT
		};
	} 

} // end class VerticalAlignment
