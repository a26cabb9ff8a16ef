package com.belvovio.editor.internal.xps;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.opc.OpenXmlPackage;
import com.belvovio.editor.internal.c.a.pd.internal.opc.Part;
import com.belvovio.editor.internal.c.a.pd.internal.opc.Relationship;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.PrintTicketUtils;
import com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.PropertyContainer;
import com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.PropertyGroup;
import com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.PropertyKinds;
import com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.PropertyValue;

import java.util.Iterator;

class FixedDocumentSequence extends XpsResource {
	//The name of the FixedDocumentSequence part.
	private String partName;

	//A collection of XpsFixedDocuments which represents FixedDocument contained in the FixedDocumentSequence.
	private IGenericList<XpsFixedDocument> documents = new GenericList<XpsFixedDocument>();

	//The list of element names.
	private final static KeywordTable elementNames = new KeywordTable("DocumentReference");
	/// <summary>
	/// Initializes a new instance of <see cref="FixedDocumentSequence"/> class.
	/// </summary>
	FixedDocumentSequence(PackageContext context) {
		// A sequence created this way starts with one empty document.
		this.documents.addItem(new XpsFixedDocument());
	}

	/// <summary>
	///     Initializes a new instance of <see cref="FixedDocumentSequence"/> class from OpenXmlPackage.
	/// </summary>
	/// <param name="openDocument">
	///     An <see cref="OpenXmlPackage"/> object to use it as source of FixedDocumentSequence.
	/// </param>
	FixedDocumentSequence(OpenXmlPackage openDocument, PackageContext context) {
		// package
		if (openDocument == null) {
			throw new IllegalArgumentException("Parameter package can't be null.");
		}

		// the FixedDocumentSequence entry
		Relationship sequenceEntry = openDocument.getRelationships().getRelationshipByType("http://schemas.microsoft.com/xps/2005/06/fixedrepresentation");
        Part sequencePart = null;
		if (sequenceEntry != null) {
			this.partName = sequenceEntry.getTarget();
		}

		// iterate over sequence parts
		Iterator iterator = openDocument.getParts().iterator();
		while (iterator.hasNext()) {
			Part part = (Part) iterator.next();
			// Matches part names ending in a ".fdseq" file, such as
			// "/FixedDocumentSequence.fdseq"; group 1 is the last "/name.fdseq" segment.
			Match m = RegexUtil.match(part.getPartName(), ".*(/\\w+\\.fdseq)+", 66);
			if (!m.isSuccess())
				continue;
		
			// The relationship target wins, so the scanned name is used only when the package has
			// no fixedrepresentation relationship.
			if (this.partName == null)
				this.partName = m.getGroups().get(1).getValue();

			// Only the first matching part is kept. sequencePart stays null when no part name
			// matches, and it is passed to loadDocuments that way.
			sequencePart = part;
			break;
		}

		// Fails only when neither the relationship nor a ".fdseq" part name gave a name.
		if (this.partName == null) {
			throw new IllegalArgumentException("Package relationships: no FixedDocumentSequence entry found.");
		}

		// refine the path and read the FixedDocumentSequence part
		this.partName = XpsValueParser.ensureLeadingSlash(this.partName);

		// The current part is set before the part is read.
		context.setCurrentPart(this.partName);
		
		Stream stream = openDocument.getPartStream(this.partName);
		// An empty part stream is rejected the same way as a missing one.
		if (stream == null || stream.getLength() == 0) {
			throw new IllegalArgumentException(StringUtil.format("FixedDocumentSequence part not found: {0}", new Object[] { this.partName }));
		}

		XmlDocument doc = new XmlDocument();
		XpsValueParser.readDocument(doc);
		doc.load(stream);
		// Any other root element is rejected.
		if (!"FixedDocumentSequence".equals(doc.getRoot().getName())) {
			throw new IllegalArgumentException("FixedDocumentSequence root element not found.");
		}
		
		// construct the list of document references
		for (XmlNode child : (Iterable<XmlNode>) doc.getRoot()) {

			// parse the attributes for each element
			switch (elementNames.getKeywordId(child.getLocalName())) {
				// Only DocumentReference children are read, and any other element is skipped. A
				// reference with no Source, or an empty one, is dropped without error.
				case 0: // DocumentReference
					if ((child.getAttributes().getAttribute("Source") != null) &&
							(!StringUtil.isNullOrEmpty(child.getAttributes().getAttribute("Source").getValue()))) {
						this.documents.addItem(new XpsFixedDocument(
								child.getAttributes().getAttribute("Source").getValue(), openDocument, context));

					}
					break;
			}
		}

		loadDocuments(openDocument, sequencePart, context);
	}

	IGenericList<XpsFixedDocument> getDocuments() { return documents; }

	/// <summary>
	///     Performs packaging of FixedDocuments parts.
	/// </summary>
	void save(PackageContext context, OpenXmlPackage openDocument) {
		// a part for this document, and the context
		final String partName = "/FixedDocumentSequence.fdseq";
		context.setCurrentPart(partName);

		// part entry
		Part sequencePart = new Part(partName, "application/vnd.ms-package.xps-fixeddocumentsequence+xml");
		// The part is registered before the documents are written; its stream is filled at the
		// end.
		openDocument.getParts().add(sequencePart);

		// The sequence is the top of the resource tree, so it has no parent.
		setParent((XpsResource) null);
		writeDocuments(context, openDocument, sequencePart);

		XmlDocument doc = new XmlDocument();
		XpsValueParser.readDocument(doc);

		// create the root structure
		XmlElement root = doc.createElement(
				"FixedDocumentSequence", "http://schemas.microsoft.com/xps/2005/06");
		doc.setRoot((XmlNode)root);
		doc.getRoot().setAttribute("xmlns", "http://schemas.microsoft.com/xps/2005/06");
		// write pages contents
		context.beginSequence();

		// Document numbers are 1-based, so an unnamed third document is written under
		// "/Documents/3/".
		int i = 1;
		for (XpsFixedDocument document : documents) {
			// Each document gets this sequence as its owner before it is written.
			document.setParent(this); // set the owner

			XmlElement pageEntry = doc.createElement(
					"DocumentReference", "http://schemas.microsoft.com/xps/2005/06");
			// determine the name of the document
			String prefix = StringUtil.isNullOrEmpty(document.getPartName()) ? StringUtil.format("/Documents/{0}/", new Object[] { i }) :
					PathUtil.getDirectoryName(document.getPartName()).replace('\\', '/') + "/";
			// The generated name is stored on the document so that its part name agrees with the
			// Source written below.
			if (StringUtil.isNullOrEmpty(document.getPartName())) {
				prefix = StringUtil.format("/Documents/{0}/", new Object[] { i });
				document.setPartName(prefix + "FixedDocument.fdoc");
			}
			// Source always ends in "FixedDocument.fdoc", whatever file name an existing part name
			// had; only its directory is reused.
			pageEntry.setAttribute("Source", StringUtil.concat(new String[] { prefix, "FixedDocument.fdoc" }));
			doc.getRoot().appendChild((XmlNode) pageEntry);

			document.writeDocument(context, openDocument, prefix);
			++i;
			// On cancellation the loop stops after the current document. The root is still saved
			// and lists only the documents written so far.
			if (context.isCancelled())
				break;
		}

		// The sequence XML is saved last, after every referenced document has been written.
		doc.save(sequencePart.getStream());
	}

	/// <summary>
	///     Creates the job print ticket metadata tree from the given part stream.
	/// </summary>
	@Override
	PropertyContainer createMetadata(String partName, Stream stream) {
		return PrintTicketUtils.createJob(partName, stream);
	}

	/// <summary>
	/// This method is used to determine the name of a part for writing.
	/// </summary>
	/// <param name="context">The current write context.</param>
	/// <param name="metadata">Metadata for the part.</param>
	/// <returns>Name of the part to write metadata to.</returns>
	@Override
	String getMetadataPartName(PackageContext context, PropertyContainer metadata) {
		// All job print tickets use this one fixed part name.
		return "/Metadata/Job_PT.xml";
	}

	/// <summary>
	/// Allows to get Print Ticket path for this resource.
	/// </summary>
	/// <returns>Path to print ticket part,</returns>
	/// <param name="context"> Context to get package paths.</param>
	@Override
	String readMetadataPath(PackageContext context) {
		return context.getPartPath("/Metadata/Job_PT.xml");
	}

	/// <summary>
	/// Allows to add Print Ticket for this resource to the package.
	/// </summary>
	/// <param name="context">Context to add part.</param>
	/// <returns>Path to write print ticket.</returns>
	@Override
	String writeMetadataPart(PackageContext context) {
		String docPath = "/Metadata/Job_PT.xml";
		context.addPart(docPath, "/Metadata/Job_PT.xml");
		return docPath;

	}

	/// <summary>
	/// Creates a default job metadata tree.
	/// </summary>
	@Override
	PropertyContainer createMetadata(PackageContext context, Part part) {
		PropertyContainer root = createPropertyContainer(
				new PropertyGroup(), SizeF.DEFAULT.getSize());
		PrintTicketUtils.addChildren(root, new PropertyValue(PropertyKinds.Names.JOB_TITLE));
		return root;
	}

	/// <summary>
	/// Gets quantity of all pages in all FixedDocuments included into document.
	/// </summary>
	int getPageCount() {
		// An empty sequence counts as 0 pages.
		int i = 0;
		for (XpsFixedDocument document : documents) {
			i += document.getPages().size();
		}

		return i;
	}

	/// <summary>
	///     Disposes the unmanaged resourced.
	/// </summary>
	@Override
	void dispose() {
		for (XpsFixedDocument document : documents) {
			document.dispose();
		}

		// After disposal the list is empty, so getDocuments and getPageCount see no documents.
		documents.clear();
		super.dispose();
	}
}
