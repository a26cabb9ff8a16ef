package com.belvovio.editor.internal.layout4;

/**
 * The value of a toggle run attribute (bold, italic, hidden ...), as the binary format stores it:
 * 0 off, 1 on, 0x80 the value the style gives, 0x81 the opposite of the value the style gives.
 */
final class AttributeResolver
{
	static final AttributeResolver OFF = new AttributeResolver(0);
	static final AttributeResolver ON = new AttributeResolver(1);
	static final AttributeResolver OFF_ALT = new AttributeResolver(0x80);
	static final AttributeResolver ON_ALT = new AttributeResolver(0x81);

	private final int code;

	private AttributeResolver(int code)
	{
		this.code = code;
	}

	static AttributeResolver fromBool(boolean value)
	{
		return value ? ON : OFF;
	}

	/**
	 * Whether the toggle attribute key is on for the source, by its resolved value (inherited ones
	 * included); an absent key is off.
	 */
	static boolean isOn(RunAttributeStore source, int key)
	{
		Object value = source.fetchInheritedRunAttr(key);
		return value instanceof AttributeResolver ? ((AttributeResolver) value).toBool()
				: value instanceof Boolean && (Boolean) value;
	}

	/**
	 * The stored code (0, 1, 0x80 or 0x81).
	 */
	int toInt()
	{
		return code;
	}

	/**
	 * On or off by the low bit, so 0x81 reads as on and 0x80 as off when no style is at hand.
	 */
	boolean toBool()
	{
		return (code & 1) != 0;
	}

	/**
	 * ON or OFF; the style-relative codes take the value the source gives for the key (its
	 * resolved value, inherited ones included).
	 */
	AttributeResolver resolve(RunAttributeStore source, int key)
	{
		return code < 0x80 ? this : resolveAgainst(source.fetchInheritedRunAttr(key));
	}

	AttributeResolver resolve(Font font, int key)
	{
		return code < 0x80 ? this : resolveAgainst(font.getAttribute(key));
	}

	/**
	 * Against the set's defaults, the value the set itself does not hold.
	 */
	AttributeResolver resolve(AttrSource source, int key)
	{
		return code < 0x80 ? this : resolveAgainst(source.getDefaultValue(key));
	}

	/**
	 * A base that is itself style-relative (the store may hand back this very value) counts as
	 * off, so 0x80 gives OFF and 0x81 gives ON, as toBool reads them.
	 */
	private AttributeResolver resolveAgainst(Object base)
	{
		boolean value = base instanceof AttributeResolver ? ((AttributeResolver) base).code == 1
				: base instanceof Boolean && (Boolean) base;
		return fromBool(code == 0x81 ? !value : value);
	}
}
