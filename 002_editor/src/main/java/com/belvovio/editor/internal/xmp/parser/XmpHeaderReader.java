/*
 * Checks that a parsed XML document opens with an xpacket processing instruction header and builds
 * an XmpHeaderPi from it. The checks run in order: node type, then target name, then the begin
 * marker. The first check that fails decides which XmpException is thrown, and each message embeds
 * the document's outer XML.
 */
package com.belvovio.editor.internal.xmp.parser;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.XmpException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.common.core.metadata.internal.xml.XmlDocument;
import com.belvovio.editor.internal.common.core.metadata.internal.xml.XmlProcessingInstruction;
import com.belvovio.editor.internal.c.a.i.xmp.XmpHeaderPi;

/**
 * 
 * Header reader.
 */
public class XmpHeaderReader extends XmpReaderBase implements IXmpHeaderReader
{

	/**
	 * Reads a valid header from xmlDocument.
	 * @param xmlDocument The xml document.
	 * @param missedBOM Whether a missing byte order mark is allowed.
	 * @return The header PI.
	 */
	@Override
	public XmpHeaderPi readHeader(XmlDocument xmlDocument, boolean missedBOM)
	{
		if (xmlDocument == null)
		{
			throw new ArgumentNullException("xmlDocument");
		}
		// Only the first child is examined, and it must report node type 7; the cast on the next
		// line is reached only after this check passes.
		if (xmlDocument.getFirstChild().getNodeType() != 7)
		{
			throw new XmpException(StringFormatter.format("Invalid xmp header. Xmp package should start from PI header. XMP: {0}", new Object[]{xmlDocument.getOuterXml()}));
		}
		XmlProcessingInstruction header = (XmlProcessingInstruction) xmlDocument.getFirstChild();
		if (!StringFormatter.areEqual(header.getTarget(), "xpacket", (short) 5))
		{
			throw new XmpException(StringFormatter.format("Invalid xmp header. Xmp package should start from xpacket PI. XMP: {0}", new Object[]{xmlDocument.getOuterXml()}));
		}
		boolean correctBOM = false;
		String bytesOrderingMark;
		// Single-slot arrays act as out parameters, and the boolean result of tryGetAttribute is
		// not checked, so each value is whatever the slot holds afterwards.
		String[] bytesOrderingMarkRef = new String[1];
		piAttributeParser.tryGetAttribute(header, "begin", bytesOrderingMarkRef);
		bytesOrderingMark = bytesOrderingMarkRef[0];

		String guid;
		String[] guidRef = new String[1];
		piAttributeParser.tryGetAttribute(header, "id", guidRef);
		guid = guidRef[0];
		if (!StringFormatter.isNullOrEmpty(bytesOrderingMark) && "\ufeff".equals(bytesOrderingMark))
		{
			correctBOM = true;
		}
		// With missedBOM true the begin value does not matter: begin="" leaves correctBOM false,
		// yet nothing is thrown and the header is built from id.
		if (!correctBOM && !missedBOM)
		{
			throw new XmpException(StringFormatter.format("Invalid xmp header. Byte order marker not found. XMP: {0}", new Object[]{xmlDocument.getOuterXml()}));
		}
		return new XmpHeaderPi(guid);
	}
}
