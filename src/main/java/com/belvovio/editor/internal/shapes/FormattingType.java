/*
 * Integer codes for formatting kinds; NONE is 1 and CUSTOM is 2, so values do not follow
 * declaration order.
 */
package com.belvovio.editor.internal.shapes;

public final class FormattingType {

    /** 
     Automatic formatting.
	*/
    public static final int AUTOMATIC = 0;

    /** 
     Custom formatting.
	*/
    public static final int CUSTOM = 2;

    /** 
     No formatting.
	*/
    public static final int NONE = 1;

    private FormattingType() {}
}
