package com.belvovio.editor.internal.shapes;

/**
 * Represents a type of page orientation.
 */

public final class PageOrientationType {

	/**
     * The width of the page is equal to the horizontal dimension.
     */
    public static final int LANDSCAPE = 0;
	
	/**
     * The width of the page is equal to the vertical dimension.
     */
    public static final int PORTRAIT = 1;
    	
    /**
     * Holds constants only. LANDSCAPE is zero and PORTRAIT is one.
     */
    private PageOrientationType() {}
}
