package com.belvovio.editor.internal.c.a.pd.internal.glyphrender;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// <summary>
/// Defines the constants that correspond to output formats.
/// </summary>
final class ImageFormat2 extends EnumBase
{
	static
	{
		EnumBase.register(new EnumRegistration(ImageFormat2.class, Integer.class)
		{{
			addValue("Xps", (long)XPS);
			addValue("Aps", (long)APS);
			addValue("Png", (long)PNG);
			addValue("Jpeg", (long)JPEG);
			addValue("Bmp", (long)BMP);
			addValue("Tiff", (long)TIFF);
			addValue("Pdf", (long)PDF);
		}});
	}

	/// <summary>
	/// XPS page
	/// </summary>
	public final static int XPS = 0;
	
	/// <summary>
	/// APS page
	/// </summary>
	public final static int APS = XPS + 1;

	/// <summary>
	/// PNG image
	/// </summary>
	public final static int PNG = APS + 1;

	/// <summary>
	/// JPEG image
	/// </summary>
	public final static int JPEG = PNG + 1;

    /// <summary>
    /// BMP image
    /// </summary>
    public final static int BMP = JPEG + 1;
	
	/// <summary>
	/// Tiff image
	/// </summary>
	public final static int TIFF = BMP + 1;
	
	/// <summary>
	/// PDF page
	/// </summary>
	public final static int PDF = TIFF + 1;

	private ImageFormat2()
	{
		/* 
		 * This class can never be instantiated.
		 */
	}
}
