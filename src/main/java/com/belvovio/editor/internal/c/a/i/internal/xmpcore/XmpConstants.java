/*
 * Holds the fixed strings used to write and recognise an XMP packet. These cover the xpacket
 * processing-instruction text with its attribute names and mode letters. They also cover the tag,
 * attribute and namespace names of the x:xmpmeta wrapper and the RDF body. Every member is a
 * compile-time constant, and the class cannot be instantiated.
 */
package com.belvovio.editor.internal.c.a.i.internal.xmpcore;

/**
 * Defines constants related to XMP packet
 */
public  final class XmpConstants
{

 //
    // * These are the basic constants that are necessary for dealing with an XMP
    // * packet.
    // 

	  public static final char newline = '\n';
    public static final String packetName = "xpacket";
    /**
     * The begin attribute carries the same character as byteOrderMark. The header ends with
     * newline, so whatever follows starts on its own line.
     */
    public static final String packetBeginHeader = "<?xpacket begin=\"\uFEFF\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>" + String.valueOf(newline);
    public static final String packetEndWritable = "<?xpacket end=\"w\"?>";
    public static final String attributeBegin = "begin";
    public static final String byteOrderMark = "\uFEFF";
    public static final String attributeId = "id";
    public static final String attributeEnd = "end";
    /**
     * These mode letters are the values used in the end attribute of packetEndReadOnly and
     * packetEndWritable.
     */
    public static final String modeRead = "r";
    public static final String modeWrite = "w";
    /**
     * Holds exactly the same text as packetEndWritable.
     */
    public static final String packetEndWriteAlias = "<?xpacket end=\"w\"?>";
    public static final String packetEndReadOnly = "<?xpacket end=\"r\"?>";
    public static final String xmpMetaTag = "x:xmpmeta";
    public static final String xmpMetaNamespace = "adobe:ns:meta/";
    public static final String xmpToolkitAttribute = "x:xmptk";
    public static final String rdfRootTag = "rdf:RDF";
    public static final String rdfNamespaceAttribute = "xmlns:rdf";
    public static final String rdfNamespaceUri = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
    public static final String rdfDescriptionTag = "rdf:Description";
    public static final String rdfBagTag = "rdf:Bag";
    public static final String rdfSeqTag = "rdf:Seq";
    public static final String rdfAltTag = "rdf:Alt";
    public static final String rdfLiTag = "rdf:li";
    public static final String rdfResourceAttribute = "rdf:resource";
    public static final String rdfParseTypeAttribute = "rdf:parseType";
    public static final String xmlnsAttribute = "xmlns";
    public static final String rdfPrefix = "rdf";

    private XmpConstants()
    {
    }
}
