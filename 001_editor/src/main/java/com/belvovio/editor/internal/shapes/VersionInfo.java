/*
 * Holds two static flags, both starting false, and builds a version string from a fixed prefix and
 * ProductConstants.version.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.ProductConstants;

class VersionInfo
{
	static boolean initialized = false;
	
	static boolean evaluation = false;
	
	public static String getVersion()
	{
		return "Aspose.Metered " + ProductConstants.version;
	}
}
