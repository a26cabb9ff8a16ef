package com.belvovio.editor.internal.c.a.pd.internal.licensing;

/**
 * LicenseParser accepts a record only when checksum matches this instance's identity hashCode
 * combined with fixed constants.
 */
public class LicenseRecord {
	/**
	 * Gets or sets an object representing the license level.
	 */
	public Object payload;

	/**
	 * Gets or sets an object representing the additional data.
	 */
	public Object args;

	/**
	 * Gets or sets the checksum for the record structure.
	 */
	public int checksum;

}
