package com.belvovio.editor.internal.c.a.i.xmp;

/**
 * Holds the XML namespace identifiers used when writing XMP. Each value is an exact identifier
 * string, and a trailing slash or '#' is part of it. Changing or dropping that character names a
 * different namespace.
 */
public final class Namespaces
{
    /// <summary>
    /// XML namespace
    /// </summary>
    public static final String XML = "http://www.w3.org/XML/1998/namespace";

    /// <summary>
    /// RDF namespace.
    /// </summary>
    public static final String RDF = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";

    /// <summary>
    /// Dublin Core namespace.
    /// </summary>
    public static final String DUBLIN_CORE = "http://purl.org/dc/elements/1.1/";

    /// <summary>
    /// XMP basic namespace.
    /// </summary>
    public static final String XMP_BASIC = "http://ns.adobe.com/xap/1.0/";

    /// <summary>
    /// XMP rights namespace.
    /// </summary>
    public static final String XMP_RIGHTS = "http://ns.adobe.com/xap/1.0/rights/";

    /// <summary>
    /// XMP media management namespace.
    /// </summary>
    public static final String XMP_MM = "http://ns.adobe.com/xap/1.0/mm/";

    /// <summary>
    /// XMP DM namespace.
    /// </summary>
    public static final String XMP_DM = "http://ns.adobe.com/xmp/1.0/DynamicMedia/";

    /// 
    /// Represents the PDF resource tag.
    /// 
    public static final String PDF = "http://ns.adobe.com/pdf/1.3/";

    /** 
     Represents PhotoShop tag.
     */
    public static final String PHOTOSHOP = "http://ns.adobe.com/photoshop/1.0/";

    /** 
     DICOM namespace.
     */
    public static final String DICOM = "https://dicom.nema.org/medical/dicom/";

    /** 
     Imaging library namespace.
     */
    public static final String IMAGING = "https://products.aspose.com/imaging/";

    /** 
     XMP Graphics Namespace.
     */
    public static final String XMP_GRAPHICS = "http://ns.adobe.com/xap/1.0/g/";

    /** 
     XMP Graphic Thumbnails Namespace.
     */
    public static final String XMP_GRAPHICS_THUMBNAIL = "http://ns.adobe.com/xap/1.0/g/img/";

    /** 
     XMP Type Font Namespace.
     */
    public static final String XMP_TYPE_FONT = "http://ns.adobe.com/xap/1.0/sType/Font#";

    /** 
     XMP Type Dimensions Namespace.
     */
    public static final String XMP_TYPE_DIMENSIONS = "http://ns.adobe.com/xap/1.0/sType/Dimensions#";

    /** 
     XMP Type Resource Ref Namespace.
     */
    public static final String XMP_TYPE_RESOURCE_REF = "http://ns.adobe.com/xap/1.0/sType/ResourceRef#";

    /// 
    /// Represents the XMP media-management Resource Event.
    /// 
    public static final String XMP_TYPE_RESOURCE_EVENT = "http://ns.adobe.com/xap/1.0/sType/ResourceEvent#";

    /** 
     XMP Type Version Namespace.
     */
    public static final String XMP_TYPE_VERSION = "http://ns.adobe.com/xap/1.0/sType/Version#";

    /**
     * Private, so the class is never instantiated; it only carries constants.
     */
    private Namespaces()
    {
    }
}
