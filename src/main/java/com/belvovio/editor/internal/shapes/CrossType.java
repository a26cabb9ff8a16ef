package com.belvovio.editor.internal.shapes;

// Specifies the type of axis at which the crosses
// the perpendicular axis.
// This class cannot be inherited.
public final class CrossType
{	
	// The Crosses property is set to automatic for the perpendicular axis.
	public static final int AUTOMATIC = 0;
	// The Crosses property is set to maximum for the perpendicular axis.
	public static final int MAXIMUM = 1;
	// The Crosses property is set to minimum for the perpendicular axis.
	public static final int MINIMUM = 2;
	// The Crosses property is set to custom for the perpendicular axis.
	public static final int CUSTOM = 3;

	/**
	 * Private constructor: constants only. The four values are contiguous from 0 to 3, and
	 * AUTOMATIC is the default 0.
	 */
	private CrossType() {
	}
}
