/*
 * Holds namespace-URI string constants for package parts, XPS markup and print-schema content, all
 * compile-time constants usable only within this package. Three pairs of names hold identical
 * strings: XPS_NAMESPACE_ALT and XPS_NAMESPACE_ALT2 equal XPS_NAMESPACE, and
 * DOCUMENT_STRUCTURE_ALT equals DOCUMENT_STRUCTURE.
 */
package com.belvovio.editor.internal.c.a.i.internal.render2;

final class PackageNamespaces {

	public static final String CONTENT_TYPES =
			"http://schemas.openxmlformats.org/package/2006/content-types";

	public static final String CORE_PROPERTIES =
			"http://schemas.openxmlformats.org/package/2006/metadata/core-properties";

	public static final String DIGITAL_SIGNATURE =
			"http://schemas.openxmlformats.org/package/2006/digital-signature";

	public static final String RELATIONSHIPS =
			"http://schemas.openxmlformats.org/package/2006/relationships";

	public static final String DISCARD_CONTROL =
			"http://schemas.microsoft.com/xps/2005/06/discard-control";

	public static final String DOCUMENT_STRUCTURE =
			"http://schemas.microsoft.com/xps/2005/06/documentstructure";

	public static final String XPS_NAMESPACE =
			"http://schemas.microsoft.com/xps/2005/06";

	/**
	 * Same string as XPS_NAMESPACE, so either name matches the same namespace in comparisons.
	 */
	public static final String XPS_NAMESPACE_ALT =
			"http://schemas.microsoft.com/xps/2005/06";

	public static final String XPS_NAMESPACE_ALT2 =
			"http://schemas.microsoft.com/xps/2005/06";

	public static final String PRINT_SCHEMA_FRAMEWORK =
			"http://schemas.microsoft.com/windows/2003/08/printing/printsche maframework";

	public static final String PRINT_SCHEMA_KEYWORDS =
			"http://schemas.microsoft.com/windows/2003/08/printing/printsche makeywords";

	public static final String RESOURCE_DICTIONARY_KEY =
			"http://schemas.microsoft.com/xps/2005/06/resourcedictionary-key";

	public static final String SIGNATURE_DEFINITIONS =
			"http://schemas.microsoft.com/xps/2005/06/signature-definitions";

	/**
	 * Same string as DOCUMENT_STRUCTURE.
	 */
	public static final String DOCUMENT_STRUCTURE_ALT =
			"http://schemas.microsoft.com/xps/2005/06/documentstructure";

	/**
	 * Only static constants, so no instance is ever created.
	 */
	private PackageNamespaces() {
	}
}
