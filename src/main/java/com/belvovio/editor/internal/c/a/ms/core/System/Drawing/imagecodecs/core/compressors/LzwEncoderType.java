/*
 * Lists the LZW encoder variants as int constants 0 to 2. The same names and values are registered
 * with the Enum base class so they can be looked up by name.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.compressors;

final class LzwEncoderType extends com.belvovio.editor.internal.c.a.e.system.Enum
{

	private LzwEncoderType()
	{
	}

	static
    {
		register(new SimpleEnum(LzwEncoderType.class, Integer.class)
        {
            {
                addConstant("Gif", 0L);
                addConstant("GifLinear", 1L);
                addConstant("Tiff", 2L);
            }
        });
    }

	public static final int Gif = 0;
	public static final int GifLinear = 1;
	public static final int Tiff = 2;
}
