package com.belvovio.editor.internal.shapes;

// Specifies the formatting that will be applied to a newly inserted item.
// This class cannot be inherited.
public final class CopyFormatType
{	
	// The new item will have the same formatting as the item above.
	public static final int SAME_AS_ABOVE = 0;
	// The new item will have the same formatting as the item below.
	public static final int SAME_AS_BELOW = 1;
	// The new item will not be formatted.
	public static final int CLEAR = 2;
        			
	/**
	 * Private constructor: constants only. SAME_AS_ABOVE is 0, so an int left at its default means
	 * copy from above.
	 */
	private CopyFormatType() {
	}
}
