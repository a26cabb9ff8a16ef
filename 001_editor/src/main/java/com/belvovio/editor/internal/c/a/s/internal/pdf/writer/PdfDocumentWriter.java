/*
 * Writes a whole PDF file to a seekable stream. The constructor emits the version header, and
 * pages are then written one at a time between beginPage and endPage. close writes the registered
 * objects, the info dictionary, the catalog, the cross-reference table and the trailer, then signs
 * the stream if a signature was set up. Calls must follow that order, with at most one page open
 * at once. When the first page begins, encryption and a signature field are created if the save
 * options ask for them. A single cached file identifier, hashed from the document properties,
 * feeds both the encryption object and the trailer's /ID.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.convert.Formats;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.HashAlgorithm;
import com.belvovio.editor.internal.c.a.s.internal.digitalsignature.SignatureField2;
import com.belvovio.editor.internal.c.a.s.internal.digitalsignature.SignatureInfo;
import com.belvovio.editor.internal.c.a.s.internal.digitalsignature.SignatureWriter;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.pdfsecurity.PdfStandardSecurity;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.util.DocumentProperties;
import com.belvovio.editor.internal.c.a.s.internal.widgets.AcroForm;
import com.belvovio.editor.internal.c.a.s.internal.outlines.PdfOutlines;
import com.belvovio.editor.internal.c.a.s.internal.tagging.StructTree;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Writes complete PDF file.
 * 
 */
public class PdfDocumentWriter
{
	/**
	 * Set at the end of close, so a second call to close returns without writing anything.
	 */
	private boolean closed;
	private PdfDictionaryWriter writer;
	private boolean compressed;
	private DocumentProperties documentInfo = new DocumentProperties();
	/**
	 * Cached result of computeId; once it is set, later edits to the document properties no longer
	 * change the identifier.
	 */
	private byte[] fileIdentifier;
	private DocumentInfo2 infoDict;
	private PdfCatalog rootDict;
	/**
	 * The page open between beginPage and endPage, or null when no page is open.
	 */
	private PageWriter currentPage;
	private PdfWriterContext document;
	private PdfDestinationRegistry objectRegistry;
	/**
	 * Created on the first page only when the options request encryption; the trailer's /Encrypt
	 * entry refers to it.
	 */
	private PdfStandardSecurity encryption;
	/**
	 * Created on the first page when a signing certificate is configured; when it is non-null,
	 * close signs the finished stream.
	 */
	private SignatureField2 signature;

	/**
	 * Initializes a new instance of the {@link PdfDocumentWriter} class.
	 * 
	 * @param stream
	 *            The stream to write document to.
	 * @param options
	 *            The saving options.
	 */
	public PdfDocumentWriter(SeekableStream stream, PdfSaveOptions2 options)
	{
		// This constructor turns compression off, so close does not call close on the dictionary
		// writer.
		this.initialize(stream, options, false);
	}

	/**
	 * Finishes the operation and write cross references.
	 */
	public final void close()
	{
		if (this.closed)
		{
			return;
		}

		// Order matters: registered objects, then the info dictionary, then the catalog. After
		// those come the xref table and the trailer, whose startxref value is the table's offset.
		this.objectRegistry.writeAll(writer);
		this.infoDict.writeTo(writer);
		this.rootDict.writeTo(writer);
		this.writeTrailer(this.writer.writeXref());

		// Signing runs only after the end marker, once the whole file is in the stream.
		this.writer.writeLine("%%EOF");

		if (this.signature != null)
		{
			// The placeholder contents set in initSignature are passed to the signer together with
			// the stream, the certificate and the permissions from the options.
			SignatureWriter.sign(this.getStream(), this.signature.getSignatureDictionary().getContents(),
					this.document.getOptions().getSecurityHandler().getSigningCertificate(),
					this.document.getOptions().getSecurityHandler().getPermissions());
		}

		// The dictionary writer is closed only in compressed mode.
		if (this.compressed)
		{
			this.writer.close();
		}
		this.closed = true;
	}

	/**
	 * Starts new page.
	 * 
	 * @param width
	 *            The width of the page.
	 * @param height
	 *            The height of the page.
	 */
	public final void beginPage(float width, float height)
	{
		// Only one page may be open, so a second beginPage without an endPage throws.
		if (this.currentPage != null)
		{
			throw new InvalidOperationException("Cannot start a new page while another page is not finished.");
		}
		this.currentPage = new PageWriter(this.document, width, height);
		// The page is registered before the security setup runs, so the page count is 1 during the
		// first beginPage; that is the only time encryption and signature objects are created.
		this.rootDict.getPages().addPage(this.currentPage.getReference());

		this.initEncryption();
		this.initSignature();
	}

	/**
	 * Starts new page.
	 * 
	 * @param size
	 *            The size of the page.
	 */
	public final void beginPage(SizeF2 size)
	{
		this.beginPage(size.getWidth(), size.getHeight());
	}

	/**
	 * Finalizes current page.
	 */
	public final void endPage()
	{
		if (this.currentPage == null)
		{
			throw new InvalidOperationException("No page to end.");
		}
		// The page is finished before it is serialized, and clearing currentPage lets the next
		// beginPage proceed.
		this.currentPage.finishPage();
		this.currentPage.writeTo(this.writer);
		this.currentPage = null;
	}

	private void initEncryption()
	{
		if (!this.document.getOptions().hasEncryption())
		{
			return;
		}
		// The count is 1 only during the first beginPage, so the encryption dictionary is written
		// once, right after the first page is registered.
		if (this.rootDict.getPages().getCount() != 1)
		{
			return;
		}
		// computeId caches its result, so the encryption object and the trailer /ID get the same
		// bytes.
		this.encryption = new PdfStandardSecurity(this.document, this.computeId());
		this.encryption.writeTo(this.writer);
	}

	private void initSignature()
	{
		SignatureInfo signatureInfo = this.document.getOptions().getSecurityHandler();
		if (signatureInfo == null || signatureInfo.getSigningCertificate() == null)
		{
			return;
		}
		if (this.rootDict.getPages().getCount() != 1)
		{
			return;
		}

		// The field gets an empty rectangle and is attached to the page that beginPage has just
		// set.
		this.signature = new SignatureField2(this.getDocument(), RectangleF2.empty.copyRect(), this.currentPage);
		this.currentPage.addChildItem(this.signature);

		// Reserves 32000 '0' characters as the contents placeholder; close hands these contents to
		// the signer after the file is written.
		this.signature.getSignatureDictionary().setContents(StringHelper.repeat('0', 32000));
		this.signature.getSignatureDictionary().setFilter("Adobe.PPKMS");
		this.signature.getSignatureDictionary().setName("adbe.pkcs7.sha1");
		this.signature.getSignatureDictionary().setReason("[0 0 0 0]");

		this.signature.getSignatureDictionary().setSignerName(signatureInfo.getSigningCertificate().getEntry(0, false));

		this.signature.getSignatureDictionary().setSigningTime(signatureInfo.getSigningCertificate().getEntry(1, false));

		this.signature.getSignatureDictionary().setContactInfo(signatureInfo.getName());
		this.signature.getSignatureDictionary().setPermissions(signatureInfo.getReason());
		this.signature.getSignatureDictionary().setSigningTimeText(signatureInfo.getSigningTime().toPdfDate());

		// The field is registered both with the objects written at close and in the form's field
		// list.
		this.getObjects().addWriter(this.signature);
		this.getCatalog().addField(this.signature);
	}

	private void initialize(SeekableStream stream, PdfSaveOptions2 options, boolean compress)
	{
		if (stream == null)
		{
			throw new ArgumentNullException("stream");
		}
		if (options == null)
		{
			throw new ArgumentNullException("options");
		}
		// The options are validated before any state is built or any byte is written.
		options.validate();

		this.compressed = compress;
		this.document = new PdfWriterContext(this, options);
		this.writer = new PdfDictionaryWriter(stream);
		this.objectRegistry = new PdfDestinationRegistry();
		this.infoDict = new DocumentInfo2(this.document);
		this.rootDict = new PdfCatalog(this.document);
		// Version header: with PDF/A, option version 3 or 4 writes %PDF-1.4 and any other value
		// writes 1.7; without PDF/A, 0 gives 1.5, 1 gives 1.6 and any other value gives 1.7.
		if (this.document.isPdfACompliant())
		{
			if (options.getPdfVersion() == 3 || options.getPdfVersion() == 4)
			{
				this.writer.writeLine("%PDF-1.4");
			}
			else
			{
				this.writer.writeLine("%PDF-1.7");
			}
		}
		else if (this.document.getOptions().getPdfVersion() == 0)
		{
			this.writer.writeLine("%PDF-1.5");
		}
		else if (this.document.getOptions().getPdfVersion() == 1)
		{
			this.writer.writeLine("%PDF-1.6");
		}
		else
		{
			this.writer.writeLine("%PDF-1.7");
		}

		// A comment line of characters above 127, which by PDF convention marks the file as
		// containing binary data.
		this.writer.writeLine("%\u00b5\u00b5\u00b5\u00b5");
	}

	/**
	 * position is the offset returned by writeXref, and it becomes the startxref value.
	 */
	private void writeTrailer(int position)
	{
		this.writer.writeLine("trailer");
		this.writer.beginDictionary();
		// /Size is the writer's object count at trailer time, after every object has been written.
		this.writer.writeNameInt("/Size", this.writer.getObjectCount());
		this.writer.writeNameValue("/Info", this.infoDict.getReference());
		this.writer.writeNameValue("/Root", this.rootDict.getReference());
		if (this.document.getOptions().hasEncryption())
		{
			this.writer.writeNameValue("/Encrypt", this.encryption.getReference());
		}
		if (this.document.isPdfACompliant() || this.document.getOptions().hasEncryption())
		{
			// The same hex identifier fills both entries of the array, as [<h><h>] where h is the
			// hex of computeId.
			this.writer.writeNameValue("/ID",
					StringHelper.format("[<{0}><{0}>]", new Object[]{ArgumentGuard.toHexString(this.computeId())}));
		}
		this.writer.endDictionary();
		this.writer.writeNewLine();

		this.writer.writeLine("startxref");
		this.writer.writeLine(Formats.formatInt(position));
	}

	/**
	 * Joins keywords, creator, producer, title, subject, author and the formatted getAuthorStyle
	 * and getKeywordsStyle values with '/' separators. It hashes the default-encoded bytes and
	 * caches the result; the hash object is disposed even if hashing fails.
	 */
	private byte[] computeId()
	{
		if (this.fileIdentifier != null)
		{
			return this.fileIdentifier;
		}

		String idText = StringHelper.format("{0}/{1}/{2}/{3}/{4}/{5}/{6}/{7}", new Object[]{this.documentInfo.getKeywords(),
				this.documentInfo.getCreator(), this.documentInfo.getProducer(), this.documentInfo.getTitle(),
				this.documentInfo.getSubject(), this.documentInfo.getAuthor(),
				Formats.formatDateTime(this.documentInfo.getAuthorStyle()),
				Formats.formatDateTime(this.documentInfo.getKeywordsStyle())});
		HashAlgorithm hash = HashAlgorithm.create();
		try
		{
			this.fileIdentifier = hash.computeHash(TextEncodings.getDefault().getBytes(idText));
		}
		finally
		{
			if (hash != null)
			{
				hash.dispose();
			}
		}

		return this.fileIdentifier;
	}

	/**
	 * Gets the file stream.
	 */
	public final SeekableStream getStream()
	{
		return this.writer.getStream();
	}

	/**
	 * computeId reads these properties, so edits made after the identifier is first computed do
	 * not change it.
	 */
	public final DocumentProperties getInfo()
	{
		return this.documentInfo;
	}

	public final PdfStandardSecurity getEncryption()
	{
		return this.encryption;
	}

	/**
	 * Sets the natural language of the document.
	 * 
	 * @param language
	 *            Natural language of the document.
	 */
	public final void writeContent(String language)
	{
		this.rootDict.setLang(language);
	}

	public final PdfWriterContext getDocument()
	{
		return this.document;
	}

	/**
	 * Returns the catalog's AcroForm, which initSignature also uses to register the signature
	 * field.
	 */
	public final AcroForm getCatalog()
	{
		return this.rootDict.getAcroForm();
	}

	public final PageWriter getCurrentPage()
	{
		return this.currentPage;
	}

	/**
	 * Returns the root of the page tree.
	 */
	public final PageResources getStructure()
	{
		return this.getPages().getRoot();
	}

	public final PdfDestinationRegistry getObjects()
	{
		return this.objectRegistry;
	}

	/**
	 * Returns the catalog's structure tree.
	 */
	public final StructTree getResources()
	{
		return this.rootDict.getStructTree();
	}

	/**
	 * Returns the catalog's outlines.
	 */
	public final PdfOutlines getPageSettings()
	{
		return this.rootDict.getOutlines();
	}

	public final PdfPages getPages()
	{
		return this.rootDict.getPages();
	}
}
