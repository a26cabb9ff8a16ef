package com.belvovio.editor.internal.imaging.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums;

/**
Tiff sample data formats
*/
public final class TiffSampleFormats extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	unsigned integer
	*/
	public static final int Uint = 1;

	/**
	signed integer
	*/
	public static final int Int = 2;

	/**
	IEEE floating point data
	*/
	public static final int IeeeFp = 3;

	/**
	untyped data
	*/
	public static final int Void = 4;

	/**
	complex signed int
	*/
	public static final int ComplexInt = 5;

	/**
	complex ieee floating
	*/
	public static final int ComplexIeeeFp = 6;

	/**
	 * Codes start at 1, so 0 matches no constant. Uint (1) is the format to assume when a file
	 * gives none. Each field needs one addConstant call under its own name.
	 */
	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(TiffSampleFormats.class, Integer.class) {{
				addConstant("Uint", Uint);
				addConstant("Int", Int);
				addConstant("IeeeFp", IeeeFp);
				addConstant("Void", Void);
				addConstant("ComplexInt", ComplexInt);
				addConstant("ComplexIeeeFp", ComplexIeeeFp);
			}});
	}

	private TiffSampleFormats()
	{
	}
}
