package com.belvovio.editor.internal.shapes;

// Defines that scroll orientation.
// This class cannot be inherited.
public final class ControlScrollOrientation
{	
	// Vertical scrollbar.
	public static final int VERTICAL = 0;
	// Horizontal scrollbar.
	public static final int HORIZONTAL = 1;
	// Orientation is automatically resolved based on the width and height of the image
	public static final int AUTO = 3;
    
	/**
	 * Private constructor: no instances. The values skip 2, so AUTO is 3, not the next integer.
	 */
	private ControlScrollOrientation() {
	}
}
