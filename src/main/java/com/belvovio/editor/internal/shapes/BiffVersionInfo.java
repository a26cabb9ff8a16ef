/*
 * Version strings; with initXlOnly the constructor fills prefix, major, minor and build with fixed
 * text, otherwise all stay null, and reserved is always left null.
 */
package com.belvovio.editor.internal.shapes;

class BiffVersionInfo
{
	String prefix = null;
	String majorVersion = null;
	String minorVersion = null;
	String buildId = null;
	String reserved = null;

	BiffVersionInfo(boolean initXlOnly)
	{
		if (initXlOnly)
		{
			prefix = "xl";
			majorVersion = "5";
			minorVersion = "5";
			buildId = "9302";
		}
	}
}
