package com.belvovio.editor.internal.c.a.i.xmp;

/**
 * Namespace URIs used in XMP output. XML namespaces are compared as exact strings, so a trailing
 * slash or '#' is part of the name and must not be changed.
 */
public final class Namespaces
{
	/// <summary>
	/// Namespace for XML prefix.
	/// </summary>
	public static final String XML = "http://www.w3.org/XML/1998/namespace";

	/// <summary>
	/// Namespace RDF prefix
	/// </summary>
	public static final String RDF = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";

	/// <summary>
	/// Namespace DC prefix
	/// </summary>
	public static final String DUBLIN_CORE = "http://purl.org/dc/elements/1.1/";

	/// <summary>
	/// xmp prefix
	/// </summary>
	public static final String XMP_BASIC = "http://ns.adobe.com/xap/1.0/";

	/// <summary>
	/// XMP Rights Management Namespace Prefix
	/// </summary>
	public static final String XMP_RIGHTS = "http://ns.adobe.com/xap/1.0/rights/";


	/// <summary>
	/// XMP Media Management Namespace Prefix
	/// </summary>
	public static final String XMP_MM = "http://ns.adobe.com/xap/1.0/mm/";

	/// <summary>
	/// Xmp Dynamic Media Namespace Prefix
	/// </summary>
	public static final String XMP_DM = "http://ns.adobe.com/xmp/1.0/DynamicMedia/";

	/// <summary>
	/// Pdf Namespace Prefix
	/// </summary>
	public static final String PDF = "http://ns.adobe.com/pdf/1.3/";

	/// <summary>
	/// Photoshop Namespace Prefix
	/// </summary>
	public static final String PHOTOSHOP = "http://ns.adobe.com/photoshop/1.0/";

	/// <summary>
	/// DICOM Namespace Prefix
	/// </summary>
	public static final String DICOM = "https://dicom.nema.org/medical/dicom/";

	/// <summary>
	/// Product Namespace Prefix
	/// </summary>
	public static final String PRODUCT = "https://products.example/graphics/";

	/// <summary>
	/// XMP Graphics Namespace Prefix
	/// </summary>
	public static final String XMP_GRAPHICS = "http://ns.adobe.com/xap/1.0/g/";

	/// <summary>
	/// XMP Graphics Thumbnail Namespace Prefix
	/// </summary>
	public static final String XMP_GRAPHICS_THUMBNAIL = "http://ns.adobe.com/xap/1.0/g/img/";

	/// <summary>
	/// XMP Type Namespace Prefix
	/// </summary>
	public static final String XMP_TYPE_FONT = "http://ns.adobe.com/xap/1.0/sType/Font#";


	/// <summary>
	/// XMP Type Namespace Prefix
	/// </summary>
	public static final String XMP_TYPE_DIMENSIONS = "http://ns.adobe.com/xap/1.0/sType/Dimensions#";


	/// <summary>
	/// XMP Type Namespace Prefix
	/// </summary>
	public static final String XMP_TYPE_RESOURCE_REF = "http://ns.adobe.com/xap/1.0/sType/ResourceRef#";

	/// <summary>
	/// XMP Type Namespace Prefix
	/// </summary>
	public static final String XMP_TYPE_RESOURCE_EVENT = "http://ns.adobe.com/xap/1.0/sType/ResourceEvent#";

	/// <summary>
	/// XMP Type Namespace Prefix
	/// </summary>
	public static final String XMP_TYPE_VERSION = "http://ns.adobe.com/xap/1.0/sType/Version#";

	/**
	 * Holds constants only and is never instantiated.
	 */
	private Namespaces()
	{
	}
}
