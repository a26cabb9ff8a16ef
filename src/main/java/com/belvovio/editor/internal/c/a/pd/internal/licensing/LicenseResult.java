package com.belvovio.editor.internal.c.a.pd.internal.licensing;

/**
 * Holds the data extracted by {@link LicenseParser}.
 */
public class LicenseResult {

	/**
	 * Gets or sets contained data.
	 */
	public byte[] data;
}
