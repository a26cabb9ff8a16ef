package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Layer kinds as byte constants 1 to 5; there is no zero member.
 */
public final class LayerType extends Enum 
{
	/**
	 * Contains bitmap data (raster layer).
	 */
	public static final byte REGULAR = 1;
	/**
	 * Contains text object data (text layer).
	 */
	public static final byte TEXT = 2;
	/**
	 * Contains config data (adjustment layer).
	 */
	public static final byte ADJUSTMENT = 3;
	/**
	 * Contains fill data (fill layer).
	 */
	public static final byte FILL = 4;
	/**
	 * Contains smart object data (smartobject layer).
	 */
	public static final byte SMART_OBJECT = 5;
	/**
	 * Registration happens during class initialization. Reading these compile-time constants alone
	 * does not trigger it.
	 */
	static
	{
		Enum.register(new LayerTypeValues());
	}

	/**
	 * Prevents a default instance of the <see cref="LayerType"/> class from being created.
	 */
	private LayerType()
	{
	}

	private static final class LayerTypeValues extends SimpleEnum 
	{
		LayerTypeValues()
		{
			// Constants are registered as Byte values, so any new member must fit in a byte.
			super(LayerType.class, Byte.class);
			addConstant("Regular", REGULAR);
			addConstant("Text", TEXT);
			addConstant("Adjustment", ADJUSTMENT);
			addConstant("Fill", FILL);
			addConstant("SmartObject", SMART_OBJECT);
		}
	}
}
