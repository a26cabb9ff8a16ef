/*
 * Holds product name and version strings. The name and versionText are built from byte arrays with
 * the platform default charset, the deprecated aliases point at the same strings, and fullName
 * joins the name, " for Java " and version.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

final class ProductVersion
{
	final static String product = new String(new byte[] {
			65, 115, 112, 111, 115, 101, 46, 84, (byte)101, (byte)88 } );

	final static String productCopy = product;

	@Deprecated
	public final static String productAlias = productCopy;

	final static String version = "23.2";

	@Deprecated
	public final static String versionAlias = version;

	final static String versionText = new String(new byte[] {
			(byte)50, (byte)48, (byte)50, (byte)51, (byte)46, (byte)48, (byte)50, (byte)46, (byte)50, (byte)49 } );

	public final static String fullName = new StringBuilder().append(productCopy).append(" for Java ").append(version).toString();
}
