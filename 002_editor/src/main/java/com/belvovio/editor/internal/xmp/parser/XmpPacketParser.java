/*
 * Parses raw XMP packet text in one forward pass of a streaming XmlReader and builds an
 * XmpPacketWrapper from the xpacket header, the x:xmpmeta attributes, the rdf:RDF attributes and
 * the xpacket trailer. parsePacket drives the loop and hands off to the private helpers while the
 * reader sits on the matching node. The helpers use inherited state: the xmp text, the PI
 * attribute parser and the allowMissingBom flag. Only the rdf:RDF root is required; the header,
 * meta and trailer may stay null in the result.
 */
package com.belvovio.editor.internal.xmp.parser;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.XmpException;
import com.belvovio.editor.internal.common.core.metadata.internal.io.StringReader;
import com.belvovio.editor.internal.common.core.metadata.internal.runtime.GuidLookup;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.common.core.metadata.internal.xml.XmlReader;
import com.belvovio.editor.internal.common.core.metadata.internal.xml.XmlReaderSettings;
import com.belvovio.editor.internal.c.a.i.xmp.XmpHeaderPi;
import com.belvovio.editor.internal.c.a.i.xmp.XmpMeta;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPacketWrapper;
import com.belvovio.editor.internal.c.a.i.xmp.XmpRdfRoot;
import com.belvovio.editor.internal.c.a.i.xmp.XmpTrailerPi;

/**
 * Xmp packet parser.
 */
public final  class XmpPacketParser extends XmpPacketParserBase
{

	/**
	 * Each parsePacket call creates a new reader here, and the helpers receive it as a parameter.
	 */
	private XmlReader reader;
	// Maps the trailer's "end" value to an index: 0 for "r", 1 for "w".
	private static final GuidLookup rightsLookup = new GuidLookup("r", "w");

	/**
	 * Initializes a new instance of the {@link XmpPacketParser} class.
	 */
	public XmpPacketParser(byte[] bytes)
	{
		super(bytes);
	}

	/**
	 * Initializes a new instance of the {@link XmpPacketParser} class.
	 * @param xmp The xmp.
	 */
	public XmpPacketParser(String xmp)
	{
		super(xmp);
	}

	/**
	 * Parses the Xmp packet.
	 * @return The Xmp packet wrapper.
	 */
	@Override
	protected XmpPacketWrapper parsePacket()
	{
		XmlReaderSettings settings = new XmlReaderSettings();

		// Processing instructions must be kept because the xpacket header and trailer are PIs.
		// Ignored whitespace and comments do not count towards nodeNumber, so a leading comment
		// cannot push the header out of position 1.
		settings.setIgnoreProcessingInstructions(false);
		settings.setIgnoreWhitespace(true);
		settings.setIgnoreComments(true);
		settings.setCheckCharacters(false);

		reader = XmlReader.create(new StringReader(this.xmp), settings);

		XmpHeaderPi header = null;
		XmpTrailerPi trailer = null;
		XmpMeta meta = null;
		XmpRdfRoot rdfRoot = null;
		int nextAttributeNodeObjectType = 0;
		// Incremented before each node is handled, so the first node read has number 1; the
		// xpacket branch uses it to tell the header from the trailer.
		int nodeNumber = 0;

		while (reader.read())
		{
			nodeNumber++;

			String nodeName = reader.getName();
			switch (reader.getNodeType())
			{
				case 1:
					if (StringFormatter.areEqual(reader.getName(), "x:xmpmeta", (short) 5))
					{
						meta = parseMeta(reader);
					}
					// A second rdf:RDF element anywhere in the packet is rejected, so at most one
					// root reaches the wrapper.
					if (StringFormatter.areEqual(reader.getName(), "rdf:RDF", (short) 5))
					{
						if (rdfRoot != null)
						{
							throw new XmpException(StringFormatter.format("Only one rdf:RDF element should be presented. XMP: {0}", new Object[]{this.xmp}));
						}
						rdfRoot = parseRdfRoot(reader);
					}
					if (nextAttributeNodeObjectType == 0)
					{
						nextAttributeNodeObjectType = 1;
					}
					if (reader.hasAttributes())
					{
						for (int i = 0; i < reader.getAttributeCount(); i++)
						{
							reader.moveToAttribute(i);
						}
					}
					break;
				case 17:
					throw new XmpException(StringFormatter.concat(new String[]{"Invalid XMP structure. Invalid header. Xmp: ", this.xmp}));
				case 15:
					nextAttributeNodeObjectType = 0;
					break;
				case 7:
					if (StringFormatter.areEqual(nodeName, "xpacket", (short) 5))
					{
						// The first xpacket node is the header, the next one is the trailer.
						if (nodeNumber == 1)
						{
							header = parseHeader(reader);
							// parseHeader returns null when the PI lacks a begin attribute, so a
							// first xpacket PI without begin stops parsing instead of leaving the
							// header empty.
							if (header == null)
							{
								throw new XmpException(StringFormatter.concat(new String[]{"XMP header not found. Xmp: ", this.xmp}));
							}
						}
						else
						{
							if (trailer == null)
							{
								// parseTrailer returns null when end is absent, which leaves
								// trailer null; a later xpacket PI is then still taken as the
								// trailer rather than rejected as a second one.
								trailer = parseTrailer(reader);
							}
							else
							{
								throw new XmpException(StringFormatter.concat(new String[]{"Invalid XMP structure. The second trailer found. Xmp: ", this.xmp}));
							}
						}
					}
					break;
			}
		}
		// A packet with a header and meta but no rdf:RDF element is rejected here, only after the
		// whole text has been read.
		if (rdfRoot == null)
		{
			throw new XmpException(StringFormatter.format("Invalid XMP structure. Rdf root not found. XMP: {0}", new Object[]{this.xmp}));
		}
		XmpPacketWrapper wrapper = new XmpPacketWrapper();
		wrapper.setHeader(header);
		wrapper.setMeta(meta);
		wrapper.setTrailer(trailer);
		wrapper.setRdfRoot(rdfRoot);
		return wrapper;
	}

	private  XmpHeaderPi parseHeader(XmlReader reader)
	{
		String bytesOrderingMark;
		String[] byteStringRef = new String[1];
		if (this.piAttributeParser.tryGetAttribute(reader.getNodeData(), "begin", byteStringRef))
		{
			bytesOrderingMark = byteStringRef[0];
			// The inherited allowMissingBom flag skips only the marker comparison. The begin
			// attribute must still exist for a header to be returned, and the id attribute is then
			// required as well.
			if (allowMissingBom || "\ufeff".equals(bytesOrderingMark))
			{
				String guid;
				String[] guidRef = new String[1];
				if (this.piAttributeParser.tryGetAttribute(reader.getNodeData(), "id", guidRef))
				{
					guid = guidRef[0];
					return new XmpHeaderPi(guid);
				}
				throw new XmpException(StringFormatter.format("Invalid XMP header. Guid not found. XMP: {0}", new Object[]{this.xmp}));
			}
			throw new XmpException(StringFormatter.format("Invalid XMP header. Byte order marker is not correct. XMP: {0}", new Object[]{this.xmp}));
		}
		return null;
	}

	private XmpTrailerPi parseTrailer(XmlReader reader )
	{
		String rights;
		String[] rightsRef = new String[1];
		if (this.piAttributeParser.tryGetAttribute(reader.getNodeData(), "end", rightsRef))
		{
			rights = rightsRef[0];
			boolean wrights;
			// The end value passes through StringFormatter.normalize before the lookup. Index 0
			// gives wrights false and index 1 gives true, while any other value, such as "x",
			// throws.
			switch (rightsLookup.indexOf( StringFormatter.normalize(rights)))
			{
				case 0:
					wrights = false;
					break;
				case 1:
					wrights = true;
					break;
				default:
					throw new XmpException(StringFormatter.format("Invalid XMP trailer. Rights not found. Xmp: {0}", new Object[]{this.xmp}));
			}
			return new XmpTrailerPi(wrights);
		}
		return null;
	}

	/**
	 * Reads the attributes of the x:xmpmeta node the reader is on. Unlike XmpMetaReader, it stores
	 * an empty x:xmptk value as it is rather than as null.
	 */
	private static XmpMeta parseMeta(XmlReader reader )
	{
		XmpMeta meta = new XmpMeta();
		if (reader.hasAttributes())
		{
			for (int att = 0; att < reader.getAttributeCount(); att++)
			{
				// After moveToAttribute, getName and getValue refer to the current attribute
				// rather than to the element.
				reader.moveToAttribute(att);
				String name = reader.getName();
				String value = reader.getValue();
				if ("x:xmptk".equals(name))
				{
					meta.setAdobeXmpToolkit(value);
				}
				else
				{
					meta.addAttribute(name, value);
				}
			}
		}
		return meta;
	}

	private  XmpRdfRoot parseRdfRoot(XmlReader reader)
	{
		// The rdf:RDF name alone is not enough: the node's namespace must be the RDF syntax URI,
		// and only then is each attribute copied onto the root.
		if (!"http://www.w3.org/1999/02/22-rdf-syntax-ns#".equals(reader.getNamespaceUri()))
		{
			throw new XmpException(StringFormatter.concat(new String[]{"Invalid XMP rdf:RDF. Xmp: ", this.xmp}));
		}
		XmpRdfRoot root = new XmpRdfRoot();
		if (reader.hasAttributes())
		{
			for (int att = 0; att < reader.getAttributeCount(); att++)
			{
				reader.moveToAttribute(att);
				root.addAttribute(reader.getName(), reader.getValue());
			}
		}
		return root;
	}
}
