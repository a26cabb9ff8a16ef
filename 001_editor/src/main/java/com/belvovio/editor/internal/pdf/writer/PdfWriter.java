/*
 * Writes a PDF document in a single pass: initialization emits the header, each beginPage and
 * endPage pair writes one page object straight to the output, and close appends the
 * cross-reference data, the info and catalog objects, the trailer and the end marker. Only one
 * page can be open at a time, and the catalog's page tree records each page reference when the
 * page begins. When the settings ask for encryption, the encryption dictionary is built and
 * written at the first page, keyed by a document ID hashed from the document properties. dispose
 * only releases the context and writes nothing, so close must be called to finish the file.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.shared.runtime.net.internal.crypto.MD5;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.shared.runtime.net.internal.files.FileHelper;
import com.belvovio.editor.internal.c.a.i.internal.compression3.NumberParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.binary.DocumentProperties;
import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PdfWriter implements IDisposable {

    private boolean closed;
    private DocumentContext context;

    private PdfWriter2 out;
    private AnnotationCollection2 xref;
    private DocumentInfoObject info;
    private CatalogObject catalog;

    private PdfPage currentPage;

    private DocumentProperties resources = new DocumentProperties();
    private StandardEncryption encryption;
    private byte[] documentId;
    private boolean encrypt;

    public PdfWriter(String fileName, PdfSaveOptions2 options) {
        StreamUtil2.checkArgument(fileName, "fileName");
        // Only this constructor passes true, which makes close close the output stream as well;
        // the stream constructors pass false.
        this.initialize(FileHelper.createFile(fileName), options, true);
    }

    public PdfWriter(Stream stream, PdfSaveOptions2 options) {
        this.initialize(stream, options, false);
    }

    /**
     * Creates a writer that writes to a new memory stream, available through {@link #getStream()}.
     *
     * @param options options
     */
    public PdfWriter(PdfSaveOptions2 options) {
        this(new MemoryStream(), options);
    }

    public void close() {
        // Repeated calls return at once, so the end of the file is written only once.
        if (this.closed) {
            return;
        }

        // These objects are written after all pages, so the catalog's page tree already holds
        // every reference that beginPage added; the trailer then takes the cross-reference offset
        // from the writer.
        this.xref.writeAll(this.out);
        this.info.writeTo(this.out);
        this.catalog.writeTo(this.out);

        this.writeTrailer(this.out.getXrefOffset());
        this.out.writeLine("%%EOF");

        // The flag is set only when the writer opened the file itself; a stream from the caller,
        // or the memory stream read back through getStream, stays open.
        if (this.encrypt) {
            this.out.closeStream();
        }

        this.closed = true;
    }

    public void beginPage(float width, float height) {
        // endPage must run before the next beginPage, otherwise this throws.
        if (this.currentPage != null) {
            throw new InvalidOperationException("Cannot start a new page while another page is not finished.");
        }

        this.currentPage = new PdfPage(this.context, width, height);
        // The reference is added before createEncryptionIfNeeded runs, so the page count is
        // exactly 1 during the first beginPage.
        this.catalog.getPages().addPage(this.currentPage.getReference());

        this.createEncryptionIfNeeded();
        this.afterPageStart();
    }

    public void beginPageSize(SizeF2 size) {
        this.beginPage(size.getWidth(), size.getHeight());
    }

    public void endPage() {
        if (this.currentPage == null) {
            throw new InvalidOperationException("No page to end.");
        }

        // endText runs before the page is serialized; clearing currentPage afterwards is what lets
        // beginPage accept the next page.
        this.currentPage.endText();
        this.currentPage.writeTo(this.out);

        this.currentPage = null;
    }

    private void createEncryptionIfNeeded() {
        if (!this.context.getSettings().hasEncryption()) {
            return;
        }

        // The count is 1 only during the first beginPage, so the encryption dictionary is created
        // and written once, before any page content.
        if (this.catalog.getPages().getPageCount() != 1) {
            return;
        }

        this.encryption = new StandardEncryption(this.context, this.getDocumentId());
        this.encryption.writeTo(this.out);
    }

    private void afterPageStart() {
        return;
    }

    private void initialize(Stream stream, PdfSaveOptions2 options, boolean encrypt) {
        if (stream == null)
            throw new ArgumentNullException("stream");
        if (options == null)
            throw new ArgumentNullException("options");

        // Options are validated before any state is built or any byte is written.
        options.validate();

        this.encrypt = encrypt;
        this.context = new DocumentContext(this, options);

        this.out = new PdfWriter2(stream);
        this.xref = new AnnotationCollection2();
        this.info = new DocumentInfoObject(this.context);
        this.catalog = new CatalogObject(this.context);

        // Compressed output declares version 1.4 and adds the high-byte comment line; uncompressed
        // output declares 1.5 and adds no such line.
        if (this.context.isCompressed()) {
            this.out.writeLine("%PDF-1.4");

            // Write binary comment to file to force it to be recognized as binary file.
            this.out.writeByte((byte) '%');
            this.out.writeByte((byte) 200);
            this.out.writeByte((byte) 201);
            this.out.writeByte((byte) 202);
            this.out.writeByte((byte) 203);
            this.out.writeLine(StringHelper.EMPTY);
        } else {
            this.out.writeLine("%PDF-1.5");
        }
    }

    private void writeTrailer(int startXref) {
        this.out.writeLine("trailer");
        this.out.beginDictionary();

        // /Size is the number of objects the writer has counted.
        this.out.writeInt("/Size", this.out.getObjectCount());
        this.out.writeValue("/Info", this.info.getReference());
        this.out.writeValue("/Root", this.catalog.getReference());

        if (this.context.getSettings().hasEncryption()) {
            this.out.writeValue("/Encrypt", this.encryption.getReference());
        }

        // The ID array repeats one hex string twice. It is written when the output is compressed
        // or encrypted, and StandardEncryption derived its keys from the same ID bytes.
        if (this.context.isCompressed() || this.context.getSettings().hasEncryption()) {
            this.out.writeValue("/ID", StringHelper.format("[<{0}><{0}>]", new Object[]{StreamUtil2.toHex(this.getDocumentId())}));
        }

        this.out.endDictionary();
        this.out.writeLineBreak();

        this.out.writeLine("startxref");
        this.out.writeLine(NumberParser.format(startXref));
    }

    private byte[] getDocumentId() {
        // The MD5 of the eight property values joined with slashes is computed once and cached, so
        // the trailer and the encryption object get identical bytes; changing resources after the
        // first call leaves the ID as it was.
        if (this.documentId != null)
            return this.documentId;

        String source = StringHelper.format("{0}/{1}/{2}/{3}/{4}/{5}/{6}/{7}",
                new Object[]{this.resources.getCompany(), this.resources.getKeywords(), this.resources.getComments(), this.resources.getTitle(),
                this.resources.getAuthor(), this.resources.getSubject(), NumberParser.toText(this.resources.getDocumentInfo()),
                NumberParser.toText(this.resources.getCustomInfo())});

        this.documentId = (new MD5()).computeHash(TextEncodings.getDefault().getBytes(source));
        return this.documentId;
    }

    public Stream getStream() {
        return this.out.getStream();
    }

    public DocumentProperties getResources() {
        return this.resources;
    }

    public void setResources(DocumentProperties value) {
        this.resources = value;
    }

    public StandardEncryption getEncryption() {
        return this.encryption;
    }

    DocumentContext getContext() {
        return this.context;
    }

    public int getPageCount() {
        // These accessors read and write the catalog's page layout; getPageNumber and
        // setPageNumber likewise map to the catalog's page mode.
        return this.catalog.getPageLayout();
    }

    public void setPageCount(int value) {
        this.catalog.setPageLayout(value);
    }

    public int getPageNumber() {
        return this.catalog.getPageMode();
    }

    public void setPageNumber(int value) {
        this.catalog.setPageMode(value);
    }

    AcroForm getRootNode() {
        return this.catalog.getAcroForm();
    }

    public PdfPage getCurrentPage() {
        return this.currentPage;
    }

    ColorSpace2 getColorSpace() {
        return this.getPageTree().getResources();
    }

    AnnotationCollection2 getXref() {
        return this.xref;
    }

    OutlineBuilder getPageList() {
        return this.catalog.getOutlines();
    }

    PdfPageTree getPageTree() {
        return this.catalog.getPages();
    }

    public NamedDestinations getNamedDestinations() {
        return this.catalog.getViewerPreferences();
    }

    @Override
    public final void dispose() {
        // Releases the context and sets it to null, so a second call does nothing; nothing is
        // written to the output.
        if (this.context != null) {
            this.context.dispose();
            this.context = null;
        }
    }
}
