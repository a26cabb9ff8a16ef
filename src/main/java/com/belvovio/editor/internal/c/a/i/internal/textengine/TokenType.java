package com.belvovio.editor.internal.c.a.i.internal.textengine;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Token kinds held as int constants rather than a Java enum; the values must stay distinct.
 */
final class TokenType extends Enum
{
	private TokenType()
	{
	}

	/**
	 * The token contains a binary byte array.
	 */
	public static final int BINARY = 0;

	/**
	 * Begin a list
	 */
	public static final int START_LIST = 1;

	/**
	 * End a list
	 */
	public static final int END_LIST = 2;

	/**
	 * Begin a dictionary
	 */
	public static final int START_DICT = 3;

	/**
	 * End a dictionary
	 */
	public static final int END_DICT = 4;

	/**
	 * Contains the map's key as a string
	 */
	public static final int MAP_KEY = 5;

	/**
	 * Whitespace
	 */
	public static final int WHITESPACE = 6;

	/**
	 * An integer value
	 */
	public static final int INTEGER = 7;

	/**
	 * A double value
	 */
	public static final int DOUBLE = 8;

	/**
	 * A boolean value
	 */
	public static final int BOOLEAN = 9;

	/**
	 * Registers a display name for each constant, which PostScriptToken.toString uses. A new
	 * constant needs its own addConstant call.
	 */
	private static final class TokenTypeRegistrar extends Enum.SimpleEnum
	{
		TokenTypeRegistrar()
		{

			super(TokenType.class, Integer.class);
			addConstant("Binary", BINARY);
			addConstant("StartList", START_LIST);
			addConstant("EndList", END_LIST);
			addConstant("StartDict", START_DICT);
			addConstant("EndDict", END_DICT);
			addConstant("MapKey", MAP_KEY);
			addConstant("Whitespace", WHITESPACE);
			addConstant("Integer", INTEGER);
			addConstant("Double", DOUBLE);
			addConstant("Boolean", BOOLEAN);
		}
	}

	static
	{
		Enum.register(new TokenTypeRegistrar());
	}
}
