package com.belvovio.editor.internal.c.a.pd.internal.xmp2;

/** 
 Contains standard XMP namespace constants.
1)  http://www.w3.org/XML/1998/namespace
 2)  http://www.w3.org/1999/02/22-rdf-syntax-ns#
 3)  http://purl.org/dc/elements/1.1/
 4)  http://ns.adobe.com/xap/1.0/
 5)  http://ns.adobe.com/xap/1.0/rights/
 6)  http://ns.adobe.com/xap/1.0/mm/
 7)  http://ns.adobe.com/pdf/1.3/
 8)  http://ns.adobe.com/photoshop/1.0/  
 
*/
  
public final class XmpNamespaces {
   

    /// 
    /// Namespace for XML.
    /// 
    public final static String XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";

    /// 
    /// Namespace for RDF.
    /// 
    public final static String RDF_NAMESPACE = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";

    /// 
    /// Namespace for Dublin Core schema.
    /// 
    public final static String DC_NAMESPACE = "http://purl.org/dc/elements/1.1/";

    /// 
    /// Namespace for XMP Basic schema.
    /// 
    public final static String XAP_NAMESPACE = "http://ns.adobe.com/xap/1.0/";

    /// 
    /// Namespace for XMP Rights Management schema.
    /// 
    public final static String XAP_RIGHTS_NAMESPACE = "http://ns.adobe.com/xap/1.0/rights/";

    /// 
    /// Namespace for XMP Media Management schema.
    /// 
    public final static String XAP_MM_NAMESPACE = "http://ns.adobe.com/xap/1.0/mm/";

    /// 
    /// Namespace for XMP Dynamic Media schema.
    /// 
    public final static String DYNAMIC_MEDIA_NAMESPACE = "http://ns.adobe.com/xmp/1.0/DynamicMedia/";

    /// 
    /// Namespace for Adobe PDF schema.
    /// 
    public final static String PDF_NAMESPACE = "http://ns.adobe.com/pdf/1.3/";

    /// 
    /// Namespace for Adobe Photoshop schema.
    /// 
    public final static String PHOTOSHOP_NAMESPACE = "http://ns.adobe.com/photoshop/1.0/";

    /// 
    /// Namespace for XMP Graphics schema.
    /// 
    public final static String XAP_GRAPHICS_NAMESPACE = "http://ns.adobe.com/xap/1.0/g/";

    /// 
    /// Namespace for XMP Graphics Image schema.
    /// 
    public final static String XAP_GRAPHICS_IMG_NAMESPACE = "http://ns.adobe.com/xap/1.0/g/img/";

    /// 
    /// Namespace for XMP Font schema.
    /// 
    public final static String FONT_TYPE_NAMESPACE = "http://ns.adobe.com/xap/1.0/sType/Font#";

    /// 
    /// Namespace for XMP Dimensions type.
    /// 
    public final static String DIMENSIONS_TYPE_NAMESPACE = "http://ns.adobe.com/xap/1.0/sType/Dimensions#";

    /// 
    /// Namespace for XMP ResourceRef type.
    /// 
    public final static String RESOURCE_REF_NAMESPACE = "http://ns.adobe.com/xap/1.0/sType/ResourceRef#";

    /// 
    /// Namespace for XMP ResourceEvent type.
    /// 
    public final static String RESOURCE_EVENT_NAMESPACE = "http://ns.adobe.com/xap/1.0/sType/ResourceEvent#";

    /// 
    /// Namespace for XMP Version type.
    /// 
    public final static String VERSION_NAMESPACE = "http://ns.adobe.com/xap/1.0/sType/Version#";

    /**
     * Holds only namespace URI constants, and the private constructor prevents instances.
     */
    private XmpNamespaces() {
    }
}
