package com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.webp;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 Contains WebP chunk identifiers.
 */
public final class WebpChunkType extends EnumBase
{
	private WebpChunkType() {}
	
	private static final class Builder extends ConstantEnumBuilder
	{
		Builder()
		{
			super(WebpChunkType.class, Integer.class);
			// Each registered value must equal the int constant of the same name below. All of
			// them are below 2^31, so they fit the int fields without a cast.
			addConstant("Lossy", 1448097824L);
			addConstant("Lossless", 1448097868L);
			addConstant("Extended", 1448097880L);
			addConstant("Anim", 1095649613L);
			addConstant("Anmf", 1095650630L);
			addConstant("Alph", 1095520328L);
			addConstant("Xmp", 1481461792L);
			addConstant("Exif", 1163413830L);
			addConstant("Iccp", 1229144912L);
		}
	}
	
	static
	{
		// Registration runs once, when the class is first loaded. It makes the names above
		// available to name/value lookups on this type.
		EnumBase.register(new Builder());
	}
	
	/**
	 Lossy WebP image data.
	 */
	public static final int LOSSY = 1448097824;
	/**
	 Lossless WebP image data.
	 */
	public static final int LOSSLESS = 1448097868;
	/**
	 Extended WebP file.
	 */
	public static final int EXTENDED = 1448097880;
	/**
	 Animation parameters.
	 */
	public static final int ANIM = 1095649613;
	/**
	 Animation frame.
	 */
	public static final int ANMF = 1095650630;
	/**
	 Alpha WebP image data
	 */
	public static final int ALPH = 1095520328;
	/**
	 XMP metadata.
	 */
	public static final int XMP = 1481461792;
	/**
	 EXIF data.
	 */
	public static final int EXIF = 1163413830;
	/**
	 ICC profile.
	 */
	public static final int ICCP = 1229144912;
}
