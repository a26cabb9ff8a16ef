package com.belvovio.editor.internal.c.a.pd.internal.convert;

/**
 * Character constants for the tokenizer, given as code points. They are not final, so an
 * assignment anywhere changes them for every user.
 */
class TokenChars
{
	/**
	 The ',' character.

	*/
    public static char COMMA = 0x002C;

	/**
	 The '/' character.

	*/
    public static char SLASH = 0x002F;

	/**
	 The '@' character.

	*/
    public static char AT = 0x0040;

	/**
	 The '.' character.

	*/
    public static char DOT = 0x002E;

	/**
	 The '(' character.

	*/
    public static char OPEN_PAREN = 0x0028;

	/**
	 The ')' character.

	*/
    public static char CLOSE_PAREN = 0x0029;

	/**
	 The '[' character.

	*/
    public static char OPEN_BRACKET = 0x005B;

	/**
	 The ']' character.

	*/
    public static char CLOSE_BRACKET = 0x005D;

	/**
	 The '*' character.

	*/
    public static char STAR = 0x002A;

	/**
	 The '+' character.

	*/
    public static char PLUS = 0x002B;

	/**
	 The '-' character.

	*/
    public static char MINUS = 0x002D;

	/**
	 The '=' character.

	*/
    public static char EQUALS = 0x003D;

	/**
	 The '<' character.

	*/
    public static char LESS_THAN = 0x003C;

	/**
	 The '>' character.

	*/
    public static char GREATER_THAN = 0x003E;

	/**
	 The '!' character.

	*/
    public static char BANG = 0x0021;

	/**
	 The '$' character.

	*/
    public static char DOLLAR = 0x0024;

	/**
	 The ''' character.

	*/
    public static char APOSTROPHE = 0x0027;

	/**
	 The '"' character.

	*/
    public static char QUOTE = 0x0022;

    /**
     * The '|' character.
     */
    public static char PIPE = 0x007C;

    /**
     * Uppercase letters N, L, G, A, O, D and S.
     */
    public static char UPPER_N = 0x004E;
    public static char UPPER_L = 0x004C;
    public static char UPPER_G = 0x0047;
    public static char UPPER_A = 0x0041;
    public static char UPPER_O = 0x004F;
    public static char UPPER_D = 0x0044;
    public static char UPPER_S = 0x0053;

    /**
     * Lowercase n, s, d and a. The last field in this group is uppercase E.
     */
    public static char lower_n = 0x006E;
    public static char lower_s = 0x0073;
    public static char lower_d = 0x0064;
    public static char lower_a = 0x0061;
    public static char UPPER_E = 0x0045;
}
