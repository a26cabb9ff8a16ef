package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.NumberFormatUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.crypto.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.ElementStyle;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Writes a PDF strictly in order: the header in the constructor, each page between beginPage and
 * endPage, then annotations, info, catalog, xref and trailer in close.
 */
public class PdfWriter
{
	private ElementStyle documentId = new ElementStyle();

	/**
	 * Gets the document ID used for signing the permissions and creating
	 * encryption key.
	 * 
	 * @return Document ID
	 */
	public ElementStyle getDocumentId()
	{
		return this.documentId;
	}

	/**
	 * Sets the document ID used for signing the permissions and creating
	 * encryption key.
	 * 
	 * @param value ID to be set
	 */
	public void setDocumentId(ElementStyle value)
	{
		this.documentId = value;
	}

	/**
	 * The hash is computed once, so later changes to documentId do not reach the trailer /ID or
	 * the encryption key.
	 */
	private byte[] cachedId;
	/**
	 * True only when this writer created the file itself; streams supplied by the caller are left
	 * open.
	 */
	private boolean closeStream;

	private boolean closed;
	private InfoDictionary infoObject;
	private DocumentCatalog catalog;
	private PdfPage currentPage;
	private ContentContext context;

	private PdfObjectWriter output;
	private AnnotationRegistry xref;
	private StandardSecurityHandler encryption;

	/**
	 * Gets the encryption parameters. Returns
	 * {@code null} if PDF is not encrypted.
	 * 
	 * @return The encryption parameters
	 */
	public StandardSecurityHandler getEncryption()
	{
		return this.encryption;
	}

	/**
	 * Initializes a new instance of the {@see PdfWriter} class.
	 *
	 * @param fileName
	 *            Name of the file.
	 * @param options
	 *            The PDF save options.
	 */
	public PdfWriter(String fileName, PdfSaveOptions2 options)
	{
		AttributeFilter.checkNotNull(fileName, "fileName");
		initialize(FileOperations.createFile(fileName), options, true);
	}

	/**
	 * Initializes a new instance of the {@see PdfWriter} class.
	 *
	 * @param stream
	 *            The stream.
	 * @param options
	 *            The PDF save options.
	 */
	public PdfWriter(Stream2 stream, PdfSaveOptions2 options)
	{
		initialize(stream, options, false);
	}

	public PdfWriter(PdfSaveOptions2 options)
	{
		this(new MemoryStream2(), options);
	}

	/// <summary>
	/// Closes this instance of <see cref="PdfWriter" />.
	/// </summary>
	///
	public void close()
	{
		if (closed)
			return;

		// Every object must be written before writeXref, so that the table lists them all and its
		// offset is known for startxref.
		xref.writeAnnotations(this.output);
		infoObject.write(this.output);
		catalog.write(this.output);
		writeTrailer(this.output.writeXref());
		output.writeString("%%EOF");

		if (closeStream)
			this.output.close();

		// Set last, so it stays false if any write above throws; a second call after success does
		// nothing.
		closed = true;
	}

	/**
	 * Begins new PDF page. Until the page has been finished, all the drawing
	 * operations are performed on its content stream.
	 * 
	 * @param width
	 *            Width of the new page
	 * @param height
	 *            Height of the new page
	 */
	public void beginPage(float width, float height)
	{
		// Pages cannot overlap; endPage must come before the next beginPage.
		if (currentPage != null)
		{
			throw new InvalidOperationException("Cannot start a new page while another page is not finished.");
		}
		currentPage = new PdfPage(context, width, height);
		// The page is added to the tree before setupEncryption, which relies on the kid count
		// being 1 for the first page.
		catalog.getPages().addKid(currentPage.getReference());
		setupEncryption();
		afterPageStart();
	}

	/**
	 * Begins new PDF page. Until the page has been finished, all the drawing
	 * operations are performed on its content stream.
	 * 
	 * @param size
	 *            Size of the page
	 */
	public void beginPage(SizeF2 size)
	{
		beginPage(size.getWidth(), size.getHeight());
	}

	/**
	 * Ends current PDF page and writes the content stream to the output.
	 */
	public void endPage()
	{
		if (currentPage == null)
		{
			throw new InvalidOperationException("No page to end.");
		}

		this.currentPage.finishPath();
		this.currentPage.write(this.output);
		this.currentPage = null;
	}

	private void setupEncryption()
	{
		if (!this.context.getOptions().hasEncryption())
		{
			return;
		}

		// Only the first page gets past this check, so the encryption dictionary is written
		// exactly once.
		if (catalog.getPages().getKidCount() != 1)
		{
			return;
		}

		// Uses the same cached hash that the trailer writes as /ID.
		this.encryption = new StandardSecurityHandler(context, this.computeId());
		this.encryption.write(output);
	}

	private void afterPageStart()
	{
	}

	private void initialize(Stream2 stream, PdfSaveOptions2 options, boolean closeStream)
	{
		if (stream == null)
		{
			throw new ArgumentNullException("stream");
		}

		if (options == null)
		{
			throw new ArgumentNullException("options");
		}

		// Options are checked before any byte of output is written.
		options.validate();
		this.closeStream = closeStream;
		context = new ContentContext(this, options);
		this.output = new PdfObjectWriter(stream);
		this.xref = new AnnotationRegistry();
		this.infoObject = new InfoDictionary(this.context);
		this.catalog = new DocumentCatalog(this.context);

		// The binary header declares 1.4 and follows it with a comment of four bytes with the high
		// bit set (0xC8 to 0xCB), so the file is treated as binary; otherwise 1.5 is declared.
		if (context.isBinaryHeader())
		{
			output.writeString("%PDF-1.4");
			output.writeByte((byte) '%');
			output.writeByte((byte) -56); // mark as binary
			output.writeByte((byte) -55);
			output.writeByte((byte) -54);
			output.writeByte((byte) -53);
			output.writeString(StringUtils.BINARY_COMMENT);
		}
		else
			output.writeString("%PDF-1.5");
	}

	/**
	 * xrefOffset is the position returned by writeXref; it is printed after startxref.
	 */
	private void writeTrailer(int xrefOffset)
	{
		output.writeString("trailer");
		output.beginDictionary();
		output.writeIntEntry("/Size", output.getObjectCount());
		output.writeReference("/Info", infoObject.getReference());
		output.writeReference("/Root", catalog.getReference());

		if (this.context.getOptions().hasEncryption())
		{
			output.writeReference("/Encrypt", this.encryption.getReference());
		}

		// /ID holds the same hex hash twice, e.g. [<AB..><AB..>].
		if (context.isBinaryHeader() || context.getOptions().hasEncryption())
			output.writeNameAndValue("/ID", StringUtils.format("[<{0}><{0}>]", new Object[] { AttributeFilter.toHex(this.computeId()) }));

		output.endDictionary();
		output.writeNewLine();
		output.writeString("startxref");
		output.writeString(NumberFormatUtil.formatIntGeneral(xrefOffset));
	}

	/**
	 * Joins eight documentId fields with slashes, the last two as ISO dates with zone, hashes the
	 * default-encoding bytes and caches the result.
	 */
	private byte[] computeId()
	{
		if (cachedId != null)
		{
			return cachedId;
		}

		String id =
				StringUtils.format("{0}/{1}/{2}/{3}/{4}/{5}/{6}/{7}",
						new Object[] {
						this.documentId.getUnit(),
						this.documentId.getType(),
						this.documentId.getStyle(),
						this.documentId.getName(),
						this.documentId.getKey(),
						this.documentId.getTitle(),
						NumberFormatUtil.formatDateTimeIsoZone(this.documentId.getSecondaryBrush()),
						NumberFormatUtil.formatDateTimeIsoZone(this.documentId.getTertiaryBrush()) });

		cachedId = new CadEntity().computeHash(TextEncoding.getDefault().getBytes(id));
		return cachedId;
	}

	/**
	 * Gets the underlying output stream.
	 * 
	 * @return Document output
	 */
	public Stream2 getOutputStream()
	{
		return this.output.getStream();
	}

	ContentContext getContext()
	{
		return this.context;
	}

	public int getPageCount()
	{
		return catalog.getPageLayout();
	}

	public void setPageCount(int value)
	{
		catalog.setPageLayout(value);
	}

	public int getPageLimit()
	{
		return catalog.getPageMode();
	}

	public void setPageLimit(int value)
	{
		catalog.setPageMode(value);
	}

	AcroForm getPageTree()
	{
		return catalog.getAcroForm();
	}

	public PdfPage getCurrentPage()
	{
		return this.currentPage;
	}

	ResourceCollector getSecurityHandler()
	{
		return getDocumentSettings().getResources();
	}

	AnnotationRegistry getXref()
	{
		return this.xref;
	}

	Outlines getPageLabels()
	{
		return this.catalog.getOutlines();
	}

	PageTree getDocumentSettings()
	{
		return this.catalog.getPages();
	}

	public ViewerPreferences getSettings()
	{
		return catalog.getViewerPreferences();
	}
}
