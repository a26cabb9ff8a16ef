package com.belvovio.editor.internal.shapes;

// Specifies the scrollbar to show for a control.
// This class cannot be inherited.
public final class ControlScrollBarType
{	
	// No scrollbar
	public static final int NONE = 0;
	// Horizontal scrollbar
	public static final int HORIZONTAL = 1;
	// Vertical scrollbars
	public static final int BARS_VERTICAL = 2;
	// Both scrollbars
	public static final int BARS_BOTH = 3;
    
	/**
	 * Private constructor: no instances. BARS_BOTH is HORIZONTAL plus BARS_VERTICAL (1 + 2 = 3).
	 */
	private ControlScrollBarType() {
	}
}
