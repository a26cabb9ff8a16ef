package com.belvovio.editor.internal.c.a.pd.internal.bitmapio;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Integer image format constants. Their names are registered with EnumBase, and the private
 * constructor prevents instances.
 */
public final class ImageFormat2 extends EnumBase
{
	/**
	  Undefined image format
 
	*/
	public static final int UNKNOWN = 0;
	/**
	  EMF (extended metafile) format
 
	*/
	public static final int EMF = 1;
	/**
	  WMF (windows metafile) format
 
	*/
	public static final int WMF = 2;
	/**
	  PICT (Macintosh) format
 
	*/
	public static final int PICT = 3;
	/**
	  JPEG format
 
	*/
	public static final int JPEG = 4;
	/**
	  PNG format
 
	*/
	public static final int PNG = 5;
	/**
	  BMP format
 
	*/
	public static final int BMP = 6;
	/**
	  GIF format
 
	*/
	public static final int GIF = 7;
	/**
	  TIFF format
 
	*/
	public static final int TIFF = 8;
	/**
	  Windows Media Photo (Wdp) format
 
	*/
	public static final int WDP = 9;
	/**
	 * Every constant must be listed here for its name to resolve; a constant added without an
	 * addValue has no registered name.
	 */
	static
	{
		register(new EnumBase.EnumRegistration(ImageFormat2.class, Integer.class) {{
				addValue("Unknown", UNKNOWN);
				addValue("Emf", EMF);
				addValue("Wmf", WMF);
				addValue("Pict", PICT);
				addValue("Jpeg", JPEG);
				addValue("Png", PNG);
				addValue("Bmp", BMP);
				addValue("Gif", GIF);
				addValue("Tiff", TIFF);
				addValue("Wdp", WDP);
			}});
	}

	private ImageFormat2()
	{
	}

}
