package com.belvovio.editor.internal.c.a.i.internal.sab;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Components of entity data.
 */
public final class ParserToken
	extends Enum
{
	/**
	 * Sequence number.
	 */
	public static final int SEQUENCE_NUMBER = 0;

	/**
	 * Identifier of the type of the entity.
	 */
	public static final int IDENTIFIER_TYPE = 1;

	/**
	 * Derivation part of the identifier.
	 */
	public static final int IDENTIFIER_DERIVATION_PART = 2;

	/**
	 * Normal part of the identifier.
	 */
	public static final int IDENTIFIER_NORMAL_PART = 3;

	/**
	 * Entity data.
	 */
	public static final int ENTITY_DATA = 4;

	/**
	 * Reference in entity data.
	 */
	public static final int ENTITY_DATA_REFERENCE = 5;

	/**
	 * 4 bytes data.
	 */
	public static final int ENTITY_DATA_4_BYTES = 6;

	/**
	 * 8 bytes data.
	 */
	public static final int ENTITY_DATA_8_BYTES = 7;

	/**
	 * String in entity data.
	 */
	public static final int ENTITY_DATA_STRING = 8;

	/**
	 * Ampersand string in entity data.
	 */
	public static final int ENTITY_DATA_AMPERSAND_STRING = 9;

	/**
	 * Reversed parser flag.
	 */
	public static final int PARSER_FLAG_REVERSED = 10;

	/**
	 * Forward parser flag.
	 */
	public static final int PARSER_FLAG_FORWARD = 11;

	/**
	 * 3D point in entity data.
	 */
	public static final int ENTITY_POINT_3D = 12;

	/**
	 * Terminator symbol.
	 */
	public static final int TERMINATOR = 13;

	/**
	 * This holds only constants and is never instantiated.
	 */
	private ParserToken()
	{
	}

	/**
	 * The numbers passed to addConstant must equal the constants above, or lookups by name and by
	 * value disagree.
	 */
	static
	{
		register(new ParserTokenEntries());
	}

	private static final class ParserTokenEntries
		extends SimpleEnum
	{
		public ParserTokenEntries()
		{
			super(ParserToken.class, Integer.class);
			addConstant("SequenceNumber", 0L);
			addConstant("IdentifierType", 1L);
			addConstant("IdentifierDerivationPart", 2L);
			addConstant("IdentifierNormalPart", 3L);
			addConstant("EntityData", 4L);
			addConstant("EntityDataReference", 5L);
			addConstant("EntityData4BytesValue", 6L);
			addConstant("EntityData8BytesValue", 7L);
			addConstant("EntityDataString", 8L);
			addConstant("EntityDataAmpersandString", 9L);
			addConstant("ParserFlagReversed", 10L);
			addConstant("ParserFlagForward", 11L);
			addConstant("EntityPoint3D", 12L);
			addConstant("Terminator", 13L);
		}
	}
}
