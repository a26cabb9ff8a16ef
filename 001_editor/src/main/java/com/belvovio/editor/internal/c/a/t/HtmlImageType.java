/*
 * Defines eight HTML image type codes as the ints 0 through 7 and registers them with EnumBase in
 * a static block. The registered values follow the constants in order, so a new constant needs a
 * matching addConstant entry.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class HtmlImageType extends EnumBase
{
	public static final int Jpeg = 0;
	public static final int Png = 1;
	public static final int Bmp = 2;
	public static final int Gif = 3;
	public static final int Tiff = 4;
	public static final int Svg = 5;
	public static final int Svgz = 6;
	public static final int Unknown = 7;
	static
	{
		// Registration runs once, when the class is first loaded.
		EnumBase.register(new com.belvovio.editor.internal.dotnet.System2.EnumBase.Registration(HtmlImageType.class, Integer.class)
		{
			{
				addConstant(StringDecoder.decode(new byte[]{}), 0L);
				addConstant(StringDecoder.decode(new byte[]{}), 1L);
				addConstant(StringDecoder.decode(new byte[]{}), 2L);
				addConstant(StringDecoder.decode(new byte[]{}), 3L);
				addConstant(StringDecoder.decode(new byte[]{}), 4L);
				addConstant(StringDecoder.decode(new byte[]{}), 5L);
				addConstant(StringDecoder.decode(new byte[]{}), 6L);
				addConstant(StringDecoder.decode(new byte[]{}), 7L);
			}
		});
	}

	private HtmlImageType()
	{
	}
}
