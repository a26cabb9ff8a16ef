package com.belvovio.editor.internal.shapes;

/**
 * Fill kinds as sequential ints, not bit flags: 3 means pattern, not gradient combined with
 * texture.
 */
public final class FormatSetType {

    /** 
     No format set type flag value.
	*/
    public static final int NONE = 0;

    /** 
     Gradient fill type.
	*/
    public static final int IS_GRADIENT_SET = 1;

    /** 
     Texture fill type.
	*/
    public static final int IS_TEXTURE_SET = 2;

    /** 
     Pattern fill type.
	*/
    public static final int IS_PATTERN_SET = 3;

    private FormatSetType() {}
}
