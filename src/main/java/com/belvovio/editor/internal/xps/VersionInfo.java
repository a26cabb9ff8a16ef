/*
 * Holds constant product-name and version strings, some built from byte arrays, with deprecated
 * public aliases and a combined public full name.
 */
package com.belvovio.editor.internal.xps;

final class VersionInfo
{
	static final String productName = new String(new byte[] { 65, 115, 112, 111, 115, 101, 46, 88, 80, 83 });
	static final String productNameCopy = productName;
	@Deprecated
	public static final String legacyProductName = productNameCopy;
	static final String version = "22.3";
	@Deprecated
	public static final String legacyVersion = version;
	static final String auxiliaryLabel = new String(new byte[] { 50, 48, 50, 50, 46, 48, 51, 46, 49, 55 });
	/**
	 * Joins the name with the fixed version string.
	 */
	public static final String fullProductName = productNameCopy + " for Java " + version;
}
