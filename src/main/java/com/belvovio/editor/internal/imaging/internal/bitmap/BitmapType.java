package com.belvovio.editor.internal.imaging.internal.bitmap;

/**
 * Specifies Bitmap types.
 */
public final class BitmapType extends com.belvovio.editor.internal.c.a.e.system.Enum
{

	/**
	 * BMP type header.
	 */
	public final static int BITMAP = 0x4d42;
	/**
	 * Bitmap Array type header.
	 */
	public final static int BITMAP_ARRAY = 0x4142;
	/**
	 * Icon type header.
	 */
	public final static int ICON = 0x4349;
	/**
	 * Pointer type header.
	 */
	public final static int POINTER = 0x5450;
	/**
	 * Color Icon type header.
	 */
	public final static int COLOR_ICON = 0x4943;
	/**
	 * Color Pointer type header.
	 */
	public final static int COLOR_POINTER = 0x5043;

	/** 
	 Initializes a new instance of the BitmapType class.
	*/
	private BitmapType()
	{
	}

	static
	{
		register(new BitmapTypeValues());
	}

	private static class BitmapTypeValues extends SimpleEnum
	{
		BitmapTypeValues()
		{
			super(BitmapType.class, java.lang.Integer.class);
			// The decimal values equal the hex constants above: 19778 = 0x4D42, 16706 = 0x4142,
			// 18755 = 0x4943, 20547 = 0x5043, 17225 = 0x4349, 21584 = 0x5450. They are added in
			// name order.
			addConstant("Bitmap", 19778L);
			addConstant("BitmapArray", 16706L);
			addConstant("ColorIcon", 18755L);
			addConstant("ColorPointer", 20547L);
			addConstant("Icon", 17225L);
			addConstant("Pointer", 21584L);
		}
	}
}
