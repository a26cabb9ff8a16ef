package com.belvovio.editor.internal.layout4;

/** 
 Specifies types of the document view.
*/
public final class ViewType 
{
	private ViewType()
	{
	}

	/** 
	 No specific view type.
	*/
	public static final int NONE = 0;

	/** 
	 Reading view; has the same value as {@link #NONE}.
	*/
	public static final int READING = 0;

	/** 
	 Views the document as it will appear when it is printed.
	*/
	public static final int PAGE_LAYOUT = 1;

	/** 
	 View the outline of the document.
	*/
	public static final int OUTLINE = 3;

	/** 
	 View the document in normal layout.
	*/
	public static final int NORMAL = 4;

	/** 
	 Views the document as if it were a Web page.
	*/
	public static final int WEB = 5;
	/** The number of members in this enumeration. */
	public static final int length = 6;

	/**
	 * NONE and READING are both 0, so one case serves both and the name lists both. Value 2 is not
	 * used by any constant.
	 */
	public static String getName(int value) 
	{
		switch (value) 
		{
			case ViewType.NONE:
	            return "NONE | READING";
			case ViewType.PAGE_LAYOUT:
	            return "PAGE_LAYOUT";
			case ViewType.OUTLINE:
	            return "OUTLINE";
			case ViewType.NORMAL:
	            return "NORMAL";
			case ViewType.WEB:
	            return "WEB";
			default:
	            return "Unknown ViewType value.";
		}
	}

	public static String toString(int value) 
	{
		switch (value) 
		{
			case ViewType.NONE:
	            return "None | Reading";
	        case ViewType.PAGE_LAYOUT:
	            return "PageLayout";
	        case ViewType.OUTLINE:
	            return "Outline";
	        case ViewType.NORMAL:
	            return "Normal";
	        case ViewType.WEB:
	            return "Web";
	        default:
	            return "Unknown ViewType value.";
		}
	}

	public static int fromName(String name)
	{
		if ("NONE".equals(name))
			return NONE;
	
		// "READING" returns 0, which cannot be told apart from NONE afterwards.
		if ("READING".equals(name))
			return READING;
	
		if ("PAGE_LAYOUT".equals(name))
			return PAGE_LAYOUT;
	
		if ("OUTLINE".equals(name))
			return OUTLINE;
	
		if ("NORMAL".equals(name))
			return NORMAL;
	
		if ("WEB".equals(name))
			return WEB;
	
		throw new IllegalArgumentException("Unknown ViewType name.");
	}

	/**
	 * Lists 0 twice, as NONE and READING, giving 6 entries (matching length) with 5 distinct
	 * values.
	 */
	public static int[] getValues()
	{
		return new int[]
		{
			ViewType.NONE,
			ViewType.READING,
			ViewType.PAGE_LAYOUT,
			ViewType.OUTLINE,
			ViewType.NORMAL,
			ViewType.WEB
		};
	} 

} // end class ViewType
