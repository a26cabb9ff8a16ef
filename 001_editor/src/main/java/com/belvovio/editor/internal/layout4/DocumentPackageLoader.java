/*
 * Opens a word-processing OOXML package and reads its parts into a Document. The constructor picks
 * a package reader from the document's original load format, stores the stream length in the Bytes
 * built-in property and parses any digital signatures. load then checks conformance, reads core,
 * extended and other properties, the main document, task panes and custom parts, and cleans up
 * temporary files afterwards. The static detectFormat and hasDigitalSignatureOrigin scan raw XML
 * streams without a loader instance.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.support.internal.FlatPackageReader;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.PackageContext;
import com.belvovio.editor.internal.support.internal.PackageReader;
import com.belvovio.editor.internal.support.internal.Relationship;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StyleRegistry;
import com.belvovio.editor.internal.support.internal.XmlReader2;

/** 
 Loads and unpacks the OOXML package.
*/
final class DocumentPackageLoader
{
	/**
	 * Reader chosen by the constructor; every part lookup in this class goes through it.
	 */
	private StyleRegistry packageReader;
	private Document document;
	private LoadOptions loadOptions;
	/**
	 * Built on first use by getContentTypeMap and cleared by checkConformance, so the next call
	 * builds it again from the compliance info.
	 */
	private CorePropertiesWriter contentTypeMap;
	private PackageContext tempFiles;

	DocumentPackageLoader(DataStream stream, Document doc, LoadOptions o)
				throws Exception
	{
			// Temporary files kept under the configured temp folder.
		tempFiles = new PackageContext(o.getTempFolder());

		// Formats 20 to 23 use the package reader, which takes the load options' password, a
		// warning adapter and the temp-file context; 24 to 27 use the flat package reader over the
		// bare stream; any other value throws.
		switch (doc.getOriginalLoadFormat())
		{
			case 20: //Docx
			case 21: //Docm
			case 22: //Dotx
			case 23: //Dotm
				// The adapter stays null when the document has no warning callback.
				WarningCallbackAdapter wca = null;
				if (doc.getWarningCallback() != null)
					wca = new WarningCallbackAdapter(doc.getWarningCallback());
				packageReader = new PackageReader(stream, o.getPassword(), wca, tempFiles);
				break;

			case 24:
			case 25:
			case 26:
			case 27:
				packageReader = new FlatPackageReader(stream);
				break;

			default:
				throw new IllegalStateException(StringFormatter.format("Unexpected LoadFormat value {0}.", doc.getOriginalLoadFormat()));
		}

		// Both fields must be set before verifyDigitalSignatures runs, because it reads the
		// document and the load options.
		document = doc;
		loadOptions = o;

		document.getBuiltInDocumentProperties()
				.get("Bytes")
				.setValue((int)stream.length());

		verifyDigitalSignatures();
	}

	/**
	 * Looks up the signature-origin part from the package root and parses the part behind each of
	 * its relationships into the document's signature collection; without that part it returns
	 * having added nothing.
	 */
	private void verifyDigitalSignatures() throws Exception
	{
		EmbeddedFontPart macroPart;
		if ((macroPart = packageReader.getPart(null, "http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin")) == null)
			return;

		for (Relationship sr : macroPart.getRelationships())
		{
			String targetName = macroPart.resolveTarget(sr);
			DigitalSignatureReader.parse(
					packageReader.getPart(targetName).getStream(),
					new FontResolverAdapter(packageReader),
					document.getDigitalSignatures(),
					loadOptions.getWarningCallback()
			);
		}
	}

	/**
	 * Steps run in a fixed order: conformance comes first because it can reset the compliance info
	 * and the content type map that createDocumentReader uses later. The finally block cleans up
	 * temporary files even when a step throws.
	 */
	final void load() throws Exception
	{
		try
		{
			// Check conformance first.
			checkConformance();

			CorePropertiesReader.readCoreProperties(this);
			PropertiesReader.readProperties(this);

			ExtendedPropertiesReader.read(this);

			DocumentReader reader = createDocumentReader();
			TaskPaneReader.read(reader);

			CustomPartLoader.loadParts(packageReader.getRelationships(), packageReader, document.getPackageCustomParts());
		}
		finally
		{
			if (tempFiles != null)
				tempFiles.cleanup();
		}
	}

	/**
	 * When the part named by the content type map exists, fetching it is all that happens.
	 * Otherwise the cached map is dropped, the compliance info is reset and a second lookup is
	 * made; if it returns a part, any conformance value on its root other than "strict", a missing
	 * attribute included, sets compliance to 1.
	 */
	private void checkConformance() throws Exception
	{
		if (packageReader.hasPart(getContentTypeMap().getPartName()))
		{
			packageReader.getPart(null, getContentTypeMap().getPartName());
			return;
		}

		contentTypeMap = null;
		document.getComplianceInfo().reset();

		EmbeddedFontPart contentTypeMapPart;
		if ((contentTypeMapPart = packageReader.getPart(null, getContentTypeMap().getPartName())) == null)
			return;

		DocumentReader oxmlReader = DocumentServices.createDocumentReader(packageReader, contentTypeMapPart, document, loadOptions, document.getComplianceInfo());
		if (!"strict".equals(oxmlReader.getReader().getAttributeOrDefault("conformance", "")))
			document.getComplianceInfo().setCompliance(1);
	}

	/**
	 * The reader is returned after read has run, so callers get an already parsed main document
	 * reader.
	 */
	private DocumentReader createDocumentReader() throws Exception
	{
		EmbeddedFontPart contentTypeMapPart = packageReader.getPart(null, getContentTypeMap().getPartName());
		DocumentReader reader = DocumentServices.createDocumentReader(
				packageReader,
				contentTypeMapPart,
				document, loadOptions,
				document.getComplianceInfo()
		);
		reader.read();
		return reader;
	}

	/**
	 * Returns null when the package has no part with the given name.
	 */
	final CssDocumentLoader openPart(String name) throws Exception
	{
		EmbeddedFontPart part;
		if ((part = packageReader.getPart(null, name)) != null)
			return new CssDocumentLoader(part, document.getComplianceInfo());
		return null;
	}

	// Detects the load format of the package.
	static int detectFormat(DataStream stream) throws Exception
	{
		// Walks the children of Types, and for each Default or Override element matches its
		// ContentType against the four main-part types, so the first match decides; for example an
		// Override with the macro-enabled document type returns 21. Other elements are skipped,
		// and 255 is returned when nothing matches.
		XmlReader2 xml = new XmlReader2(stream);
		while (xml.moveToNextChild("Types"))
		{
			switch (CONTENT_TYPE_NAMES.indexOf(xml.getLocalName()))
			{
				case 0: //Default
				case 1: //Override

					String contentType = xml.getAttributeOrDefault("ContentType", "");
					switch (CONTENT_TYPE_NAMES.indexOf(contentType))
					{
						case 2: return 20; //Docx
						case 3: return 21; //Docm
						case 4: return 22; //Dotx
						case 5: return 23; //Dotm
						default: break;
					}
					break;

				default: xml.skipElement(); break;
			}
		}
		return 255;
	}


	// Indicates whether the package has a digital signature origin relationship.
	static boolean hasDigitalSignatureOrigin(DataStream stream) throws Exception
	{
		// Returns true at the first Relationship whose Type is the signature-origin type; other
		// elements are skipped.
		XmlReader2 xml = new XmlReader2(stream);
		while (xml.moveToNextChild("Relationships"))
		{
			switch (CONTENT_TYPE_NAMES.indexOf(xml.getLocalName()))
			{
				case 6: //Relationship

					String type = xml.getAttributeOrDefault("Type", "");
					if ("http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin".equals(type))
						return true;
					break;

				default: xml.skipElement(); break;
			}
		}
		return false;
	}

	/**
	 * Order matters: detectFormat and hasDigitalSignatureOrigin switch on indexes 0 to 6, so
	 * reordering entries breaks both scans.
	 */
	private static final KeywordTable CONTENT_TYPE_NAMES = new KeywordTable(
			"Default",
			"Override",
			"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml",
			"application/vnd.ms-word.document.macroEnabled.main+xml",
			"application/vnd.openxmlformats-officedocument.wordprocessingml.template.main+xml",
			"application/vnd.ms-word.template.macroEnabledTemplate.main+xml",
			"Relationship"
	);

	final CorePropertiesWriter getContentTypeMap()
	{
		if (contentTypeMap == null)
			contentTypeMap = new CorePropertiesWriter(document.getComplianceInfo().getPartInfo());
		return contentTypeMap;
	}

	final Document getDocument()
	{
		return document;
	}
}
