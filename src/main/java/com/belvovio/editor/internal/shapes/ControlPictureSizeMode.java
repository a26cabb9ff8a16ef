package com.belvovio.editor.internal.shapes;

// Controls how the image fits within the control bounds.
// This class cannot be inherited.
public final class ControlPictureSizeMode
{
	// Clip mode
	public static final int CLIP = 0;
	// Stretch mode
	public static final int STRETCH = 1;
	// Zoom mode
	public static final int ZOOM = 3;
    
	/**
	 * Private constructor: only the int constants are used, never instances.
	 */
	private ControlPictureSizeMode() {
	}
}
