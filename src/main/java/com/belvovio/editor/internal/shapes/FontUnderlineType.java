package com.belvovio.editor.internal.shapes;

/**
 * Underline styles as int constants numbered 0 to 19 with no gaps. The number is the value itself,
 * so renumbering an existing constant changes the meaning of any value already stored or compared
 * against it. The private constructor keeps the class from being instantiated; it only groups
 * these constants.
 */
public final class FontUnderlineType {

    /** 
     Specifies no underline.
	*/
    public static final int NONE = 0;

    /** 
     Specifies a single line underline.
	*/
    public static final int SINGLE = 1;

    /** 
     Specifies a double line underline.
	*/
    public static final int DOUBLE = 2;

    /** 
     Specifies a single underline following the accounting formatting standard.
	*/
    public static final int ACCOUNTING = 3;

    /** 
     Specifies a double underline following the accounting formatting standard.
	*/
    public static final int DOUBLE_ACCOUNTING = 4;

    /** 
     Specifies a single line broken into a repeating pattern of dashes.
	*/
    public static final int DASH = 5;

    /** 
     Specifies a thick line broken into a repeating pattern of a dash followed by two dots.
	*/
    public static final int DASH_DOT_DOT_HEAVY = 6;

    /** 
     Specifies a thick line broken into a repeating pattern of alternating dashes and dots.
	*/
    public static final int DASH_DOT_HEAVY = 7;

    /** 
     Specifies a thick line broken into a repeating pattern of dashes.
	*/
    public static final int DASHED_HEAVY = 8;

    /** 
     Specifies a line broken into a repeating pattern of long dashes.
	*/
    public static final int DASH_LONG = 9;

    /** 
     Specifies a thick line broken into a repeating pattern of long dashes.
	*/
    public static final int DASH_LONG_HEAVY = 10;

    /** 
     Specifies a line broken into a repeating pattern of alternating dots and dashes.
	*/
    public static final int DOT_DASH = 11;

    /** 
     Specifies a line broken into a repeating pattern of a dash followed by two dots.
	*/
    public static final int DOT_DOT_DASH = 12;

    /** 
     Specifies a single line broken into a repeating pattern of dots.
	*/
    public static final int DOTTED = 13;

    /** 
     Specifies a thick line broken into a repeating pattern of dots.
	*/
    public static final int DOTTED_HEAVY = 14;

    /** 
     Specifies a single continuous thicker line.
	*/
    public static final int HEAVY = 15;

    /** 
     Specifies a wavy line.
	*/
    public static final int WAVE = 16;

    /** 
     Specifies a double wavy line.
	*/
    public static final int WAVY_DOUBLE = 17;

    /** 
     Specifies a single wavy thicker line.
	*/
    public static final int WAVY_HEAVY = 18;

    /** 
     Specifies an underline for each word only.
	*/
    public static final int WORDS = 19;

    private FontUnderlineType() {}
}
