/*
 * Holds package relationship-type URI constants for core properties, signature parts and
 * thumbnails, visible only within this package.
 */
package com.belvovio.editor.internal.c.a.i.internal.render2;

final class RelationshipTypes {

	public static final String CORE_PROPERTIES =
			"http://schemas.openxmlformats.org/package/2006/relationships/meta data/core-properties";

	public static final String DIGITAL_SIGNATURE_SIGNATURE =
			"http://schemas.openxmlformats.org/package/2006/relationships/digit al-signature/signature";

	public static final String DIGITAL_SIGNATURE_CERTIFICATE =
			"http://schemas.openxmlformats.org/package/2006/relationships/digit al-signature/certificate";

	public static final String DIGITAL_SIGNATURE_ORIGIN =
			"http://schemas.openxmlformats.org/package/2006/relationships/digit al-signature/origin";

	public static final String THUMBNAIL =
			"http://schemas.openxmlformats.org/package/2006/relationships/meta data/thumbnail";

	/**
	 * Constants only; the private constructor prevents instances.
	 */
	private RelationshipTypes() {
	}
}
