/*
 * Provides metadata steps shared by document savers: rebuilding the document's XMP packet from its
 * info values, computing the two strings used as file identifiers, and writing a raw placeholder
 * object. updateXmpMetadata copies trimmed info strings and UTC creation and modification dates
 * into XMP, and reshapes the Dublin Core entries into RDF containers. It stores the serialized
 * packet in the document context. computeFileId sets the title and author fields that subclasses
 * read, so it must run before they use them; subclasses supply save.
 */
package com.belvovio.editor.internal.pdf.linearize;

import com.belvovio.editor.internal.c.a.pd.SaveOptions;
import com.belvovio.editor.internal.c.a.pd.XmpValue;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementWriter;
import com.belvovio.editor.internal.c.a.pd.internal.convert.RdfDocument;
import com.belvovio.editor.internal.c.a.pd.internal.convert.WriterSettings;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.convert.XmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.DocumentInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.UTF8Encoding;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.UnicodeEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.l10n.SerializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfRawObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.streams.PdfDocument2;
import com.belvovio.editor.internal.c.a.pd.internal.streams.PdfDocumentHolder;
import com.belvovio.editor.internal.c.a.pd.internal.xmpnode.XmpMetadata;
import com.belvovio.editor.internal.c.a.pd.internal.xmpnode.XmpVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.HashAlgorithm;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.CryptoConfig;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.TimeZoneExtensions;

import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

/// <summary>
/// Base class with meta functions for exporting document to pdf format
/// </summary> 
abstract class PdfMetadataWriterBase implements PdfSaver
{
	private static final Logger logger = DebugUtil.createLogger(PdfMetadataWriterBase.class.getName());

    /**
     * Holds the first file-identifier string; it is empty until computeFileId runs.
     */
    protected String getTitle()
    {
        return _title;
    }

    protected void setTitle(String value)
    {
        _title = value;
    }


    /**
     * Holds the hex digest from computeFileId, at most 16 characters; it is empty before that.
     */
    protected String getAuthor()
    {
        return _author;
    }

    protected void setAuthor(String value)
    {
        _author = value;
    }

	
    /// <summary>
    /// Initializes a new instance of the <see cref="PdfMetadataWriterBase"/> class.
    /// </summary>
	protected PdfMetadataWriterBase()
	{
		// Both strings start empty, so the getters do not return null before computeFileId runs.
		setTitle(StringExtensions.Empty);
		setAuthor(StringExtensions.Empty);
	}

	@Override
	public abstract void save(SerializationContext context, PdfDocument2 document, SaveOptions options);

	/**
	 * Produces a four-digit year, then two-digit month, day, hour, minute and second with T
	 * between date and time and no zone suffix; callers append Z.
	 */
	private static String formatXmpDate(DateTime2 dateTime)
	{
		return StringExtensions.format("{0:D4}-{1:D2}-{2:D2}T{3:D2}:{4:D2}:{5:D2}",
			new Object[] { dateTime.getYear(), dateTime.getMonth(), dateTime.getDay(),
			dateTime.getHour(), dateTime.getMinute(), dateTime.getSecond() });
	}

	private static void addNamespaceIfAbsent(XmpMetadata xmp, String shortName, String longName)
	{
		// Binds a prefix only when it is unbound, so an existing binding keeps its URI.
		if ( xmp.getNamespace(shortName) == null)
		{
			xmp.setEntry(shortName, longName);
		}
	}

	private static void addXmpValueIfNotNull(XmpMetadata xmp, String name, String value)
	{
		// A null value leaves any existing XMP entry as it is; a non-null value replaces it.
		if (value != null)
		{
			xmp.replaceValue(name, new XmpValue(value));
		}
	}

	/**
	 * Finds the first node matching //path and keeps its text, or its first attribute's value when
	 * the text is empty and attributes exist. It empties the node and nests the given
	 * RDF-namespace elements beneath it, each inside the previous, with the saved text innermost;
	 * each rdf:li gets xml:lang x-default. For dc:title with Alt and li this gives
	 * dc:title/rdf:Alt/rdf:li/text. Nothing changes when no node matches.
	 */
	private static void appendRdfPath(XmlDocument doc, RdfDocument rdf, String path, String[] elements)
	{
		XmlNode node = doc.selectSingleNode(StringExtensions.concat(new String[] { "//", path }), rdf);
		if (node != null)
		{
			String rdfNsUri = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
			String nodeNsValue = node.getInnerText();
			if ("".equals(nodeNsValue) && node.getAttributes().size() > 0)
				nodeNsValue = node.getAttributes().getItem(0).getValue();

			node.removeAll();
			for (String element : elements)
			{
				XmlNode added = doc.createElement(element, rdfNsUri);
				if ("rdf:li".equals(element))
				{
					XmlAttribute attr = doc.createAttribute("xml:lang");
					attr.setValue("x-default");
					added.getAttributes().append(attr);
				}
				node.appendChild(added);
				node = added;
			}
			node.appendChild(doc.createTextNode(nodeNsValue));
		}
	}

	private static String trimOrNull(String value)
	{
		// Removes surrounding whitespace and passes null through unchanged.
		return value != null ? value.trim() : null;
	}

	public static void updateXmpMetadata(PdfDocument2 szDocument)
	{
		// Runs only when a document object exists and is not a stream; unless info is encrypted,
		// the modification date is first stamped with the current UTC time.
		if (szDocument.getDocumentObject() != null && szDocument.getDocumentObject().asStream() == null)
		{
			DocumentInfo2 info = PdfObjectFactory.getDocumentInfo(szDocument);
			if (!info.isEncrypted())
			{
				info.setModificationDate(DateTime2.getNow().toUniversalTime());
			}

			// An unmodified document keeps its XMP, and only the modification date above changes.
			if (!szDocument.isModified())
				return;

			// Assign the document object as owner to objects that have none
			for (PdfObject pdfObject : szDocument.getDocumentObject().asDictionary().getValues())
			{
				if (!pdfObject.isDirect())
				{
					if (pdfObject.getOwner() == null)
						pdfObject.setOwner(szDocument.getDocumentObject());
				}
			}

			XmpMetadata xmpMetadata = szDocument.getContext().getXmpMetadata();

			// A missing or empty packet is replaced by a new one before namespaces and values are
			// added.
			if (xmpMetadata == null || xmpMetadata.getCount() == 0)
			{
				xmpMetadata = new XmpMetadata();
			}

			addNamespaceIfAbsent(xmpMetadata, "xmpMM", "http://ns.adobe.com/xap/1.0/mm/");
			addNamespaceIfAbsent(xmpMetadata, "xmp", "http://ns.adobe.com/xap/1.0/");
			addNamespaceIfAbsent(xmpMetadata, "dc", "http://purl.org/dc/elements/1.1/");

			// Additional namespaces
			addNamespaceIfAbsent(xmpMetadata, "pdf", "http://ns.adobe.com/pdf/1.3/");
			addNamespaceIfAbsent(xmpMetadata, "pdfaExtension", "http://www.aiim.org/pdfa/ns/extension/");
			addNamespaceIfAbsent(xmpMetadata, "pdfaSchema", "http://www.aiim.org/pdfa/ns/schema#");
			addNamespaceIfAbsent(xmpMetadata, "pdfaProperty", "http://www.aiim.org/pdfa/ns/property#");
			addNamespaceIfAbsent(xmpMetadata, "pdfaid", "http://www.aiim.org/pdfa/ns/id/");

			// The info object keeps these trimmed values, not only the XMP copies made below.
			info.setSubject(trimOrNull(info.getSubject()));
			info.setCatalogName(trimOrNull(info.getCatalogName()));
			info.setAuthor(trimOrNull(info.getAuthor()));
			info.setKeywords(trimOrNull(info.getKeywords()));

			addXmpValueIfNotNull(xmpMetadata, "dc:description", info.getSubject());

			// dc:title comes from the catalog name value.
			addXmpValueIfNotNull(xmpMetadata, "dc:title", info.getCatalogName());

			addXmpValueIfNotNull(xmpMetadata, "dc:creator", info.getAuthor());

			addXmpValueIfNotNull(xmpMetadata, "pdf:Producer", info.getProducer());

			addXmpValueIfNotNull(xmpMetadata, "pdf:Keywords", info.getKeywords());

			String utcSuffix = "Z";

			try
			{
				// Shifts the creation date by its stored offset and converts it to UTC; if that
				// throws, the current UTC time is used as the creation date.
				info.setCreationDate(info.getCreationDate().add(TimeSpan2.valueOf(info.getCreationOffset()).getOffset()).toUniversalTime());
			}
			catch (RuntimeException exc)
			{
				logger.log(Level.INFO, "Exception occur", exc);

				DateTime2 now = DateTime2.getNow().toUniversalTime();
				info.setCreationDate(now.toUniversalTime());
				info.setPageSize(TimeZoneExtensions.convertTime(TimeZone.getDefault(), now.toUniversalTime()).getOffset());
			}

			// With an existing ModDate, the stored modification offset is added; otherwise the
			// current local time is used. Both dates are converted to UTC again when formatted
			// below.
			if (info.getInfoDictionary().containsKey("ModDate"))
				info.setModificationDate(info.getModificationDate().add(info.getModificationOffset().getUtcOffset()));
			else
				info.setModificationDate(DateTime2.getNow());


			info.setPageSize(new TimeSpan2());
			info.setVersion(new TimeSpan2());
			// Each date is written in UTC with a Z suffix, in the form yyyy-MM-ddTHH:mm:ssZ.
			addXmpValueIfNotNull(xmpMetadata, "xmp:CreateDate", StringExtensions.concat(new String[] { formatXmpDate(info.getCreationDate().toUniversalTime()), utcSuffix }));
			addXmpValueIfNotNull(xmpMetadata, "xmp:ModifyDate", StringExtensions.concat(new String[] { formatXmpDate(info.getModificationDate().toUniversalTime()), utcSuffix }));

			addXmpValueIfNotNull(xmpMetadata, "xmp:CreatorTool", info.getCreator());


			// Rebuild the XMP packets as an XML document and rewrite the dc entries as RDF containers
			MemoryStream2 s = new MemoryStream2();
			// All packets go into one buffer, which is then parsed as a single XML document.
			for (int i = 0; i < xmpMetadata.getPacketCount(); i++)
			{
				xmpMetadata.writePacketTo(s, i);
			}

			XmpVisitor visitor = new XmpVisitor();
			visitor.load(new MemoryStream2(s.toArray()));
			RdfDocument document = new RdfDocument(visitor.getNameTable());
			// These bindings let the //dc:... queries in appendRdfPath resolve.
			document.addNamespace("rdf", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
			document.addNamespace("dc", "http://purl.org/dc/elements/1.1/");
			// Description and title become language-alternative lists, and creator becomes an
			// ordered sequence.
			appendRdfPath(visitor, document, "dc:description", new String[] { "rdf:Alt", "rdf:li" });
			appendRdfPath(visitor, document, "dc:title", new String[] { "rdf:Alt", "rdf:li" });
			appendRdfPath(visitor, document, "dc:creator", new String[] { "rdf:Seq", "rdf:li" });

			MemoryStream2 output = new MemoryStream2();
			WriterSettings settings = new WriterSettings();
			// Output is UTF-8 without a byte-order mark, with one-space indents and LF line
			// breaks; closing the writer also closes the output stream.
			settings.setCloseOutput(true);
			settings.setOmitDuplicateNamespaces(true);
			settings.setIndentChars(" ");
			settings.setNewLineChars("\n");
			settings.setEncoding(new UTF8Encoding(false));
			boolean success = true;
			XmlWriter writer = ElementWriter.create(output, settings);
			try
			{
				visitor.save(writer);
			}
			catch (RuntimeException exc)
			{
				success = false;
			}
			finally
			{
				writer.close();
			}

			// If saving the XML threw, the writer is still closed and the context's XMP is left
			// unchanged.
			if (success)
				szDocument.getContext().setXmpMetadata(output.toArray(), !szDocument.isIncremental());
		}
	}

	/**
	 * Hashes with MD5 the current UTC time text, a fixed marker and every string value in the
	 * trailer's Info dictionary, in key order. The hex digest, cut to 16 characters when longer,
	 * becomes the author string. The title becomes the first item of an existing trailer ID, or
	 * else that same digest. Because the time is part of the input, repeated saves give different
	 * digests.
	 */
	protected PdfDictionary computeFileId(PdfDocument2 szDocument)
	{
		// Requires the document to be a PdfDocumentHolder.
		PdfDictionary trailer = ((PdfDocumentHolder)szDocument).getTrailer();
		// Id source = current UTC time + a fixed marker + string values of the Info dictionary
		String str = StringExtensions.concat(DateTime2.getNow().toUniversalTime().toString(), " EXAMPLECO ");

		if (trailer.containsKey("Info"))
		{
			PdfDictionary arrayInfo = trailer.get("Info").asDictionary();
			if (arrayInfo != null)
			{
				for (String key : arrayInfo.getKeys())
				{
					PdfObject value = arrayInfo.get(key);
					// Non-string values add nothing to the hash input.
					if (value.asString() != null)
					{
						str = StringExtensions.concat(str, value.asString().getValue());
					}
				}
			}
		}

		UnicodeEncoding enc = new UnicodeEncoding();
		// The digest depends on the bytes that UnicodeEncoding produces for the text, not only on
		// its characters.
		byte[] buf = enc.getBytes(str);
		setAuthor(BitConverter2.bytesToHexString(((HashAlgorithm) CryptoConfig.createFromName("Md5")).computeHash(buf)));

		if (getAuthor().length() > 16)
		{
			setAuthor(StringExtensions.substring(getAuthor(), 0, 16));
		}

		if (trailer.containsKey("ID"))
		{
			// Assumes an existing ID is an array whose first item is a string.
			setTitle(trailer.get("ID").asArray().getItem(0).asString().getValue());
		}
		else
		{
			setTitle(getAuthor());
		}
		return trailer;
	}

	protected String escapeText(String text)
	{
		// Null input returns null; otherwise each character is formatted by NumberFormatter.format
		// with width 2 and the results are joined, so empty input gives an empty string.
		if (text == null)
			return null;

		String dos = text;
		ManagedStringBuilder tempVar = new ManagedStringBuilder();
		for (int i = 0; i < dos.length(); i++)
		{
			char c = dos.charAt(i);
			tempVar.append(NumberFormatter.format(c, 2));
		}

		return tempVar.toString();
	}

	protected final void writeXml(SerializationContext serializationContext)
	{
		// save calls this right after the header, so these three spaces follow the header bytes.
		PdfRawObject xmlElement = PdfObjectFactory.createRawObject("   ");
		PdfObjectFactory.getSerializer().serialize(serializationContext, xmlElement);
	}

	private String _title;

	private String _author;

}
