/*
 * Returns fixed lowercase file extensions without a leading dot, one per static getter.
 */
package com.belvovio.editor.internal.opentype;

class FontFileExtensions2 
{
	public static String getPfbExtension()
	{
		return "pfb";
	}
	public static String getPfaExtension()
	{
		return "pfa";
	}
	public static String getAfmExtension()
	{
		return "afm";
	}
	public static String getPfmExtension()
	{
		return "pfm";
	}
}
