package com.belvovio.editor.internal.html.rendering.xps;

/**
 * String constants holding the XML namespace URIs used for package and XPS parts. Several names
 * share one value: XpsSchemaNamespace, XpsRootNamespace and XpsBaseNamespace are the same string,
 * and DocumentStructureAltNamespace equals DocumentStructureNamespace. A namespace compared
 * against these constants therefore cannot tell those names apart. Being compile-time constants,
 * their values are inlined into callers, so a change here needs every user recompiled.
 */
public class XpsNamespaces2 {

	/**
	 * Namespace for the Content Types part's types.
	 */
	public static final String ContentTypesNamespace = "http://schemas.openxmlformats.org/package/2006/content-types"; //$NON-NLS-1$

	/**
	 * Namespace for the Core Properties part's types.
	 */
	public static final String CorePropertiesNamespace = "http://schemas.openxmlformats.org/package/2006/metadata/core-properties"; //$NON-NLS-1$

	/**
	 * Namespace for the Digital Signature part's types.
	 */
	public static final String DigitalSignatureNamespace = "http://schemas.openxmlformats.org/package/2006/digital-signature"; //$NON-NLS-1$

	/**
	 * Relationship namespace for XPS Documents.
	 */
	public static final String RelationshipsNamespace = "http://schemas.openxmlformats.org/package/2006/relationships"; //$NON-NLS-1$

	/**
	 * XPS Discard control namespace.
	 */
	public static final String DiscardControlNamespace = "http://schemas.microsoft.com/xps/2005/06/discard-control"; //$NON-NLS-1$

	/**
	 * XPS Document Structure namespace.
	 */
	public static final String DocumentStructureNamespace = "http://schemas.microsoft.com/xps/2005/06/documentstructure"; //$NON-NLS-1$

	/**
	 * XPS Schema namespace.
	 */
	public static final String XpsSchemaNamespace = "http://schemas.microsoft.com/xps/2005/06"; //$NON-NLS-1$

	/**
	 * XPS Root namespace.
	 */
	public static final String XpsRootNamespace = "http://schemas.microsoft.com/xps/2005/06"; //$NON-NLS-1$

	/**
	 * XPS Base namespace.
	 */
	public static final String XpsBaseNamespace = "http://schemas.microsoft.com/xps/2005/06"; //$NON-NLS-1$

	/**
	 * Namespace for print schema framework xml content.
	 */
	public static final String PrintSchemaFrameworkNamespace = "http://schemas.microsoft.com/windows/2003/08/printing/printsche maframework"; //$NON-NLS-1$

	/**
	 * Namespace for print schema keywords xml content.
	 */
	public static final String PrintSchemaKeywordsNamespace = "http://schemas.microsoft.com/windows/2003/08/printing/printsche makeywords"; //$NON-NLS-1$

	/**
	 * Namespace for the interpretation of ResourceKey values in resource dictionaries.
	 */
	public static final String ResourceDictionaryKeyNamespace = "http://schemas.microsoft.com/xps/2005/06/resourcedictionary-key"; //$NON-NLS-1$

	/**
	 * Namespace for Signature Definitions.
	 */
	public static final String SignatureDefinitionsNamespace = "http://schemas.microsoft.com/xps/2005/06/signature-definitions"; //$NON-NLS-1$

	/**
	 * Alternate XPS Document Structure Namespace.
	 */
	public static final String DocumentStructureAltNamespace = "http://schemas.microsoft.com/xps/2005/06/documentstructure"; //$NON-NLS-1$

}
