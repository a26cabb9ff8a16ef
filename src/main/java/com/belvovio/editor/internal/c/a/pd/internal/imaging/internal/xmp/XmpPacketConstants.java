/*
 * Holds the fixed strings used to frame and write an XMP packet. These cover the xpacket
 * processing instruction with its begin, id and end attributes, its read and write trailers, the
 * x:xmpmeta wrapper, and the rdf element, attribute and namespace names. Every member is a
 * compile-time constant, and the class cannot be instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmp;

public final class XmpPacketConstants
{
	public final static char NewLine = '\n';
	public final static String PacketName = "xpacket";

	/**
	 * The begin attribute holds the same U+FEFF character as ByteOrderMark, and the header ends
	 * with a newline.
	 */
	public final static String PacketHeader = "<?xpacket begin=\"\ufeff\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>\n";
	public final static String PacketEndWriteTrailer = "<?xpacket end=\"w\"?>";

	public final static String BeginAttribute = "begin";
	public final static String ByteOrderMark = "\ufeff";
	public final static String IdAttribute = "id";
	public final static String EndAttribute = "end";
	public final static String ReadAccessMode = "r";
	/**
	 * These are the two values the end attribute takes, matching the "w" and "r" inside the
	 * trailers below.
	 */
	public final static String WriteAccessMode = "w";
	public final static String PacketEndWriteTrailerAlt = "<?xpacket end=\"w\"?>";
	public final static String PacketEndReadTrailer = "<?xpacket end=\"r\"?>";

	public final static String XmpMetaTag = "x:xmpmeta";
	public final static String AdobeMetaNamespace = "adobe:ns:meta/";
	public final static String XmpToolkitAttribute = "x:xmptk";
	public final static String RdfRootElement = "rdf:RDF";
	public final static String RdfNamespaceDeclaration = "xmlns:rdf";
	/**
	 * This is the namespace URI bound to the rdf prefix through the xmlns:rdf declaration.
	 */
	public final static String RdfNamespaceUri = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
	public final static String RdfDescriptionElement = "rdf:Description";
	public final static String RdfBagElement = "rdf:Bag";
	public final static String RdfSeqElement = "rdf:Seq";
	public final static String RdfAltElement = "rdf:Alt";
	public final static String RdfLiElement = "rdf:li";
	public final static String RdfResourceAttribute = "rdf:resource";
	public final static String RdfParseTypeAttribute = "rdf:parseType";
	public final static String XmlnsAttribute = "xmlns";
	public final static String RdfPrefix = "rdf";

	/// <summary>
	/// Prevents a default instance of the <see cref="XmpPacketConstants"/> class from being created.
	/// </summary>
	private XmpPacketConstants()
	{
	}
}
