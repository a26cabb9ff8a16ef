// Stand-in for the PDF library's document base (ADocument), handing on to Apache PDFBox.
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.devices.DocumentDevice;
import com.belvovio.editor.internal.c.a.pd.exceptions.InvalidPasswordException;
import com.belvovio.editor.internal.c.a.pd.facades.DocumentPrivilege;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementWriter;
import com.belvovio.editor.internal.c.a.pd.internal.document.PdfDocument;
import com.belvovio.editor.internal.c.a.pd.internal.metadata.MetadataStream;
import com.belvovio.editor.internal.c.a.pd.optimization.OptimizationOptions;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentCatalog;
import org.apache.pdfbox.pdmodel.common.PDMetadata;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.PDCryptFilterDictionary;
import org.apache.pdfbox.pdmodel.encryption.PDEncryption;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.viewerpreferences.PDViewerPreferences;

/**
 * The base of Document: holds the PDFBox document and forwards each member Document calls to
 * it. What PDFBox does not do (PDF/A validation and conversion, XFDF, devices, optimization,
 * other save formats) throws UnsupportedOperationException saying so.
 */
public abstract class ADocument implements IDocument {
    /** PDF names of the page modes, indexed by the int codes of viewpref.PageMode. */
    private static final String[] PAGE_MODES = {"UseNone", "UseOutlines", "UseThumbs", "FullScreen", "UseOC"};

    /** PDF names of the page layouts, indexed by the int codes of viewpref.PageLayout. */
    private static final String[] PAGE_LAYOUTS = {"SinglePage", "OneColumn", "TwoColumnLeft", "TwoColumnRight",
            "TwoPageLeft", "TwoPageRight"};

    private static final Pattern PDFA_PART = Pattern.compile("pdfaid:part\\s*(?:=\\s*[\"']|>)\\s*(\\d)");
    private static final Pattern PDFA_CONFORMANCE = Pattern.compile("pdfaid:conformance\\s*(?:=\\s*[\"']|>)\\s*([ABUabu])");

    private PDDocument document;
    private String fileName;

    private PageInfo pageInfo = new PageInfo();
    private final DestinationCollection destinations = new DestinationCollection();
    private final OutlineCollection outlines = new OutlineCollection();
    private final Form form = new Form();
    private final EmbeddedFileCollection embeddedFiles = new EmbeddedFileCollection();
    private final RootElement logicalStructure = new RootElement();
    private final Copier defaultCopier = new Copier();
    private final PageLabelCollection pageLabels = new PageLabelCollection();
    private Collection collection;
    private IAppointment openAction;
    private DocumentActionCollection actions;
    /**
     * The six fields from here down are only kept and handed back by their getters and setters;
     * nothing in this stub reads them when loading, editing or saving, so setting them does not
     * change the PDFBox document or its saved bytes.
     */
    private int direction;
    private java.awt.Color background;
    private boolean optimizeSize;
    private boolean ignoreCorruptedObjects;
    private boolean absentFontTryToSubstitute;
    private boolean manualDisposeEnabled;

    protected ADocument() {
        this.document = new PDDocument();
    }

    /**
     * A new empty document. PDFBox sizes its object pool itself, so the capacity is not used.
     */
    protected ADocument(int capacity) {
        this();
    }

    protected ADocument(byte[] bytes) {
        this(new ByteArrayInputStream(bytes), (String) null);
    }

    protected ADocument(InputStream inputStream) {
        this(inputStream, (String) null);
    }

    protected ADocument(InputStream inputStream, String password) {
        this.document = load(inputStream, password);
    }

    /**
     * PDFBox reads the objects of a loaded file on first use, so the awaken flag changes nothing.
     */
    protected ADocument(InputStream inputStream, String password, boolean awaken) {
        this(inputStream, password);
    }

    protected ADocument(InputStream inputStream, boolean awaken) {
        this(inputStream, (String) null);
    }

    protected ADocument(Stream inputStream) {
        this(inputStream.toInputStream(), (String) null);
    }

    protected ADocument(Stream inputStream, String password) {
        this(inputStream.toInputStream(), password);
    }

    protected ADocument(Stream inputStream, String password, boolean awaken) {
        this(inputStream.toInputStream(), password);
    }

    protected ADocument(Stream inputStream, boolean awaken) {
        this(inputStream.toInputStream(), (String) null);
    }

    protected ADocument(Stream inputStream, LoadOptions options) {
        // Only a plain LoadOptions gets past this check. Its settings are never read, and the
        // stream is always loaded with no password, so an encrypted file fails here with
        // InvalidPasswordException.
        checkLoadOptions(options);
        this.document = load(inputStream.toInputStream(), null);
    }

    protected ADocument(String fileName, LoadOptions options) {
        checkLoadOptions(options);
        this.document = load(new File(fileName), null);
        this.fileName = fileName;
    }

    protected ADocument(String fileName) {
        this(fileName, (String) null);
    }

    protected ADocument(String fileName, String password) {
        this.document = load(new File(fileName), password);
        this.fileName = fileName;
    }

    /**
     * PDFBox writes only on save, so there is nothing to flush and the autoFlush flag changes
     * nothing.
     */
    protected ADocument(String fileName, String password, boolean autoFlush) {
        this(fileName, password);
    }

    private static void checkLoadOptions(LoadOptions options) {
        // The check compares the exact class, so any subclass of LoadOptions is refused, even one
        // that adds nothing.
        if (options != null && options.getClass() != LoadOptions.class) {
            throw new UnsupportedOperationException("Loading " + options.getClass().getSimpleName()
                    + " input is not available in the PDFBox stand-in; it reads PDF only");
        }
    }

    private static PDDocument load(InputStream inputStream, String password) {
        try {
            return Loader.loadPDF(new RandomAccessReadBuffer(inputStream), password == null ? "" : password);
        } catch (org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException e) {
            throw new InvalidPasswordException(e.getMessage(), e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static PDDocument load(File file, String password) {
        try {
            return Loader.loadPDF(file, password == null ? "" : password);
        } catch (org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException e) {
            throw new InvalidPasswordException(e.getMessage(), e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static UnsupportedOperationException unsupported(String what) {
        return new UnsupportedOperationException(what + " is not available in the PDFBox stand-in");
    }

    /**
     * Gets the PDFBox document this document stands on.
     */
    public PDDocument getPDDocument() {
        return document;
    }

    private PDDocumentCatalog catalog() {
        return document.getDocumentCatalog();
    }

    private PDViewerPreferences viewerPreferences() {
        PDViewerPreferences preferences = catalog().getViewerPreferences();
        if (preferences == null) {
            preferences = new PDViewerPreferences(new COSDictionary());
            catalog().setViewerPreferences(preferences);
        }
        return preferences;
    }

    private static int indexOfName(String[] names, String name, int absent) {
        int index = name == null ? -1 : Arrays.asList(names).indexOf(name);
        return index < 0 ? absent : index;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo value) {
        pageInfo = value;
    }

    public DestinationCollection getDestinations() {
        return destinations;
    }

    /**
     * Reads the PDF/A part and conformance from the XMP metadata; a document without them is
     * taken as plain PDF 1.7.
     */
    public PdfFormat getPdfFormat() {
        String xmp = readXmp();
        if (xmp != null) {
            Matcher part = PDFA_PART.matcher(xmp);
            Matcher conformance = PDFA_CONFORMANCE.matcher(xmp);
            // Both matches must succeed. For example, pdfaid:part="2" with pdfaid:conformance="b"
            // builds PDF_A_2B. A part with no matching enum constant, or a part without a
            // conformance, falls through to the fixed v_1_7, whatever version the file header
            // carries.
            if (part.find() && conformance.find()) {
                String name = "PDF_A_" + part.group(1) + conformance.group(1).toUpperCase();
                for (PdfFormat format : PdfFormat.values()) {
                    if (format.name().equals(name)) {
                        return format;
                    }
                }
            }
        }
        return PdfFormat.v_1_7;
    }

    private String readXmp() {
        PDMetadata metadata = catalog().getMetadata();
        if (metadata == null) {
            return null;
        }
        try (InputStream in = metadata.exportXMPMetadata()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Drops the PDF/A identification (pdfaid part and conformance) from the XMP metadata and the
     * output intents from the catalog.
     */
    public void removePdfaCompliance() {
        String xmp = readXmp();
        if (xmp != null) {
            String stripped = xmp
                    .replaceAll("\\s*pdfaid:(part|conformance|amd)\\s*=\\s*(\"[^\"]*\"|'[^']*')", "")
                    .replaceAll("\\s*<pdfaid:(part|conformance|amd)>[^<]*</pdfaid:\\1>", "");
            try {
                catalog().getMetadata().importXMPMetadata(stripped.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // The output intents are removed even when the catalog has no XMP metadata to strip.
        catalog().getCOSObject().removeItem(COSName.OUTPUT_INTENTS);
    }

    public Collection getCollection() {
        return collection;
    }

    public void setCollection(Collection value) {
        collection = value;
    }

    public PdfDocument getEngineDoc() {
        throw unsupported("The PDF engine document");
    }

    /**
     * Gets the PDF version, such as "1.7".
     */
    public String getVersion() {
        return Float.toString(document.getVersion());
    }

    public IAppointment getOpenAction() {
        return openAction;
    }

    /**
     * The open action is only held in this field; it is never written to the catalog's
     * /OpenAction, and a loaded file's own open action is not read back.
     */
    public void setOpenAction(IAppointment value) {
        openAction = value;
    }

    public boolean isHideToolBar() {
        return viewerPreferences().hideToolbar();
    }

    public void setHideToolBar(boolean value) {
        viewerPreferences().setHideToolbar(value);
    }

    public boolean isHideMenubar() {
        return viewerPreferences().hideMenubar();
    }

    public void setHideMenubar(boolean value) {
        viewerPreferences().setHideMenubar(value);
    }

    public boolean isHideWindowUI() {
        return viewerPreferences().hideWindowUI();
    }

    public void setHideWindowUI(boolean value) {
        viewerPreferences().setHideWindowUI(value);
    }

    public boolean isFitWindow() {
        return viewerPreferences().fitWindow();
    }

    public void setFitWindow(boolean value) {
        viewerPreferences().setFitWindow(value);
    }

    public boolean isCenterWindow() {
        return viewerPreferences().centerWindow();
    }

    public void setCenterWindow(boolean value) {
        viewerPreferences().setCenterWindow(value);
    }

    public boolean isDisplayDocTitle() {
        return viewerPreferences().displayDocTitle();
    }

    public void setDisplayDocTitle(boolean value) {
        viewerPreferences().setDisplayDocTitle(value);
    }

    public PageCollection getPages() {
        return new PageCollection(document.getPages());
    }

    public OutlineCollection getOutlines() {
        return outlines;
    }

    public DocumentActionCollection getActions() {
        if (actions == null) {
            actions = new DocumentActionCollection(this);
        }
        return actions;
    }

    public Form getForm() {
        return form;
    }

    public EmbeddedFileCollection getEmbeddedFiles() {
        return embeddedFiles;
    }

    /**
     * The reading direction code. What its int values stand for appears nowhere in the tree, so
     * it is kept as given and not written to the viewer preferences.
     */
    public int getDirection() {
        return direction;
    }

    public void setDirection(int value) {
        direction = value;
    }

    /**
     * Gets the /PageMode of the catalog as a viewpref.PageMode code (UseNone when absent).
     */
    public int getPageMode() {
        return indexOfName(PAGE_MODES, catalog().getCOSObject().getNameAsString(COSName.PAGE_MODE), 0);
    }

    public void setPageMode(int value) {
        // This only indexes the name table, so a code outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException instead of a range check.
        catalog().getCOSObject().setName(COSName.PAGE_MODE, PAGE_MODES[value]);
    }

    /**
     * Gets the /NonFullScreenPageMode of the viewer preferences as a viewpref.PageMode code.
     */
    public int getNonFullScreenPageMode() {
        return indexOfName(PAGE_MODES, viewerPreferences().getNonFullScreenPageMode(), 0);
    }

    public void setNonFullScreenPageMode(int value) {
        // Only code 3 (FullScreen) is refused by name; other out-of-range codes fail on the array
        // index below.
        if (value == 3) {
            throw new IllegalArgumentException("FullScreen is not a non-full-screen page mode");
        }
        viewerPreferences().getCOSObject().setName(COSName.getPDFName("NonFullScreenPageMode"), PAGE_MODES[value]);
    }

    /**
     * Gets the /PageLayout of the catalog as a viewpref.PageLayout code (SinglePage when absent).
     */
    public int getPageLayout() {
        return indexOfName(PAGE_LAYOUTS, catalog().getCOSObject().getNameAsString(COSName.PAGE_LAYOUT), 0);
    }

    /**
     * Codes outside 0 to 5 fail on the array index with ArrayIndexOutOfBoundsException.
     */
    public void setPageLayout(int value) {
        catalog().getCOSObject().setName(COSName.PAGE_LAYOUT, PAGE_LAYOUTS[value]);
    }

    public String getFileName() {
        return fileName;
    }

    public DocumentInfo getInfo() {
        return new DocumentInfo(document.getDocumentInformation());
    }

    public Metadata getMetadata() {
        return new Metadata(catalog().getMetadata());
    }

    public RootElement getLogicalStructure() {
        return logicalStructure;
    }

    public void processParagraphs() {
        throw unsupported("Laying out paragraphs");
    }

    public void save(Stream stream) {
        save(stream.toOutputStream());
    }

    public void save(OutputStream outputStream) {
        try {
            document.save(outputStream);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save(String fileName) {
        try {
            document.save(new File(fileName));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void exportAnnotationsToXfdf(String fileName) {
        throw unsupported("Exporting annotations to XFDF");
    }

    /**
     * Every device output path in this stub throws; nothing is rendered or written to the stream
     * or file.
     */
    void sendToStream(DocumentDevice device, Stream stream) {
        throw unsupported("Sending a document to a device");
    }

    public void sendTo(DocumentDevice device, OutputStream outputStream) {
        throw unsupported("Sending a document to a device");
    }

    void sendToStreamRange(DocumentDevice device, int startIndex, int endIndex, Stream stream) {
        throw unsupported("Sending a document to a device");
    }

    public void sendTo(DocumentDevice device, int startIndex, int endIndex, OutputStream outputStream) {
        throw unsupported("Sending a document to a device");
    }

    public void sendTo(DocumentDevice device, String fileName) {
        throw unsupported("Sending a document to a device");
    }

    public void sendTo(DocumentDevice device, int startIndex, int endIndex, String fileName) {
        throw unsupported("Sending a document to a device");
    }

    public void removeMetadata() {
        catalog().setMetadata(null);
    }

    public void importAnnotationsFromXfdf(String fileName) {
        throw unsupported("Importing annotations from XFDF");
    }

    /**
     * Each PDF/A validation and conversion overload throws before touching the log, the file or
     * the document, so callers get no partial result.
     */
    public boolean validate(String fileName, PdfFormat format) {
        throw unsupported("PDF/A validation");
    }

    public boolean convert(String fileName, PdfFormat format, int action) {
        throw unsupported("PDF/A conversion");
    }

    public boolean validate(OutputStream log, PdfFormat format) {
        throw unsupported("PDF/A validation");
    }

    boolean validateStream(Stream log, PdfFormat format) {
        throw unsupported("PDF/A validation");
    }

    public boolean convert(String fileName, PdfFormat format, int action, int pageNumber) {
        throw unsupported("PDF/A conversion");
    }

    public boolean convert(Document.CallBackGetHocr getHocr) {
        throw unsupported("Adding recognized text (hOCR)");
    }

    public boolean convertWithSkippingErrors(Document.CallBackGetHocr getHocr) {
        throw unsupported("Adding recognized text (hOCR)");
    }

    public boolean convertInternal(Stream log, PdfFormat format, int action) {
        throw unsupported("PDF/A conversion");
    }

    public boolean convert(OutputStream log, PdfFormat format, int action) {
        throw unsupported("PDF/A conversion");
    }

    public boolean convert(PdfFormatConversionOptions options) {
        throw unsupported("PDF/A conversion");
    }

    boolean convertWithOptions(ElementWriter writer, PdfFormat format, boolean modify, int progressStart) {
        throw unsupported("PDF/A conversion");
    }

    public boolean convert(int pageNumber, OutputStream log) {
        throw unsupported("PDF/A conversion");
    }

    public boolean convert(int pageNumber, OutputStream log, boolean modify, Object[] args) {
        throw unsupported("PDF/A conversion");
    }

    public boolean convert(int pageNumber, String logName) {
        throw unsupported("PDF/A conversion");
    }

    public boolean convert(int pageNumber, String logName, boolean modify, Object[] args) {
        throw unsupported("PDF/A conversion");
    }

    /**
     * Flattens the interactive form fields into page content.
     */
    public void flatten() {
        PDAcroForm acroForm = catalog().getAcroForm();
        if (acroForm == null) {
            return;
        }
        try {
            acroForm.flatten();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Reads the algorithm from the encryption dictionary: /V 5 is AES-256, a standard crypt
     * filter with /AESV2 is AES-128, else RC4 with /Length 40 or 128. Null when not encrypted.
     */
    public CryptoAlgorithm getCryptoAlgorithm() {
        PDEncryption encryption = document.getEncryption();
        if (encryption == null) {
            return null;
        }
        // Any /V of 5 or more is reported as AES-256, with no look at the crypt filter.
        if (encryption.getVersion() >= 5) {
            return CryptoAlgorithm.AESx256;
        }
        PDCryptFilterDictionary filter = encryption.getStdCryptFilterDictionary();
        if (filter != null && COSName.AESV2.equals(filter.getCryptFilterMethod())) {
            return CryptoAlgorithm.AESx128;
        }
        // The RC4 fallback also covers a missing /Length. PDFBox then reports 40, so such a file
        // reads as RC4x40.
        return encryption.getLength() <= 40 ? CryptoAlgorithm.RC4x40 : CryptoAlgorithm.RC4x128;
    }

    public void encrypt(String userPassword, String ownerPassword, DocumentPrivilege privileges,
            CryptoAlgorithm cryptoAlgorithm, boolean encryptMetadata) {
        encrypt(userPassword, ownerPassword, privileges.getPermissions(), cryptoAlgorithm, encryptMetadata);
    }

    public void encrypt(String userPassword, String ownerPassword, int permissions, CryptoAlgorithm cryptoAlgorithm) {
        encrypt(userPassword, ownerPassword, permissions, cryptoAlgorithm, true);
    }

    /**
     * Encrypts the document on its next save with the standard security handler. PDFBox always
     * encrypts the metadata, so encryptMetadata false is refused.
     */
    public void encrypt(String userPassword, String ownerPassword, int permissions, CryptoAlgorithm cryptoAlgorithm,
            boolean encryptMetadata) {
        if (!encryptMetadata) {
            throw unsupported("Leaving the metadata unencrypted");
        }
        StandardProtectionPolicy policy = new StandardProtectionPolicy(ownerPassword, userPassword,
                new AccessPermission(permissions));
        switch (cryptoAlgorithm) {
            case RC4x40:
                policy.setEncryptionKeyLength(40);
                policy.setPreferAES(false);
                break;
            case RC4x128:
                policy.setEncryptionKeyLength(128);
                policy.setPreferAES(false);
                break;
            case AESx128:
                policy.setEncryptionKeyLength(128);
                policy.setPreferAES(true);
                break;
            // The default branch covers AESx256 and leaves PDFBox's AES preference at its own
            // default.
            default:
                policy.setEncryptionKeyLength(256);
                break;
        }
        try {
            document.protect(policy);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Sets new passwords, keeping the permissions and the algorithm. The document must have been
     * opened with its owner password (PDFBox then holds the owner's rights).
     */
    public void changePasswords(String oldOwnerPassword, String newUserPassword, String newOwnerPassword) {
        // oldOwnerPassword is never checked. The owner rights come only from the password the
        // document was loaded with.
        if (!document.isEncrypted()) {
            throw new IllegalStateException("The document is not encrypted");
        }
        if (!document.getCurrentAccessPermission().isOwnerPermission()) {
            throw new InvalidPasswordException("The document was not opened with its owner password");
        }
        PDEncryption encryption = document.getEncryption();
        CryptoAlgorithm algorithm = getCryptoAlgorithm();
        int permissions = encryption.getPermissions();
        // The new policy takes effect on the next save, like encrypt. The old encryption's
        // metadata flag is passed on, so a file with unencrypted metadata makes this call throw
        // from encrypt.
        encrypt(newUserPassword, newOwnerPassword, permissions, algorithm, encryption.isEncryptMetaData());
    }

    /**
     * Gets whether the file starts with a linearization dictionary.
     */
    public boolean isLinearized() {
        return document.getDocument().getLinearizedDictionary() != null;
    }

    /**
     * PDFBox does not write linearized files; only false can be set.
     */
    public void setLinearized(boolean value) {
        if (value) {
            throw unsupported("Writing a linearized file");
        }
    }

    /**
     * Saves the document without encryption from now on.
     */
    public void decrypt() {
        // The document stays open and readable as before; only the next save writes it without a
        // security handler.
        document.setAllSecurityToBeRemoved(true);
    }

    /**
     * Gets the /P permission flags the document was opened with.
     */
    public int getPermissions() {
        return document.getCurrentAccessPermission().getPermissionBytes();
    }

    public boolean isEncrypted() {
        return document.isEncrypted();
    }

    public void optimize() {
        throw unsupported("Optimizing a document");
    }

    /**
     * Saves the document to the file it was loaded from.
     */
    public void save() {
        if (fileName == null) {
            throw new IllegalStateException("The document was not loaded from a file");
        }
        save(fileName);
    }

    public void save(String fileName, SaveFormat saveFormat) {
        if (saveFormat != SaveFormat.Pdf) {
            throw unsupported("Saving as " + saveFormat);
        }
        save(fileName);
    }

    public void saveIncrementally(OutputStream output) {
        try {
            document.saveIncremental(output);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveIncrementally(Stream output) {
        saveIncrementally(output.toOutputStream());
    }

    public void saveIncrementally(String fileName) {
        // The output file is opened, and so truncated, before PDFBox writes. If the incremental
        // save fails, the file is left partly written.
        try (OutputStream output = new FileOutputStream(fileName)) {
            saveIncrementally(output);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void saveStreamAs(Stream stream, SaveFormat saveFormat) {
        save(stream.toOutputStream(), saveFormat);
    }

    public void save(OutputStream outputStream, SaveFormat saveFormat) {
        if (saveFormat != SaveFormat.Pdf) {
            throw unsupported("Saving as " + saveFormat);
        }
        save(outputStream);
    }

    public void save(String fileName, SaveOptions saveOptions) {
        // Only the save format of the options is used; every other setting in them is ignored.
        save(fileName, saveOptions.getSaveFormat());
    }

    void saveStreamWithOptions(Stream outputStream, SaveOptions saveOptions) {
        save(outputStream.toOutputStream(), saveOptions.getSaveFormat());
    }

    public void save(OutputStream outputStream, SaveOptions saveOptions) {
        save(outputStream, saveOptions.getSaveFormat());
    }

    public Id getId() {
        throw unsupported("The engine's file identifier");
    }

    public MetadataStream getMetadataStream() {
        throw unsupported("The engine's metadata stream");
    }

    /**
     * PDFBox keeps no pending updates, so suppressing and resuming them changes nothing.
     */
    public void suppressUpdate() {
    }

    public void resumeUpdate() {
    }

    @Deprecated
    public void dispose() {
        close();
    }

    public void close() {
        try {
            document.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public java.awt.Color getBackground() {
        return background;
    }

    public void setBackground(java.awt.Color value) {
        background = value;
    }

    public Copier getDefaultCopier() {
        return defaultCopier;
    }

    public void optimizeResources() {
        throw unsupported("Optimizing resources");
    }

    public void optimizeResources(OptimizationOptions optimizationOptions) {
        throw unsupported("Optimizing resources");
    }

    public boolean getOptimizeSize() {
        return optimizeSize;
    }

    public void setOptimizeSize(boolean value) {
        optimizeSize = value;
    }

    public boolean getIgnoreCorruptedObjects() {
        return ignoreCorruptedObjects;
    }

    public void setIgnoreCorruptedObjects(boolean value) {
        ignoreCorruptedObjects = value;
    }

    /**
     * Gets the catalog's entry under the key (a PDFBox COS object), or null.
     */
    public Object getCatalogValue(String key) {
        return catalog().getCOSObject().getDictionaryObject(key);
    }

    public PageLabelCollection getPageLabels() {
        return pageLabels;
    }

    /**
     * PDFBox holds no caches of its own beyond the file, so there is nothing to free.
     */
    public void freeMemory() {
    }

    public boolean isAbsentFontTryToSubstitute() {
        return absentFontTryToSubstitute;
    }

    public void setAbsentFontTryToSubstitute(boolean value) {
        absentFontTryToSubstitute = value;
    }

    public boolean check(boolean createLog) {
        // Every structure check throws here, whatever createLog is.
        throw unsupported("Checking the document structure");
    }

    public boolean isManualDisposeEnabled() {
        return manualDisposeEnabled;
    }

    public void setManualDisposeEnabled(boolean value) {
        manualDisposeEnabled = value;
    }

    public void pageNodesToBalancedTree() {
        // Both page-tree overloads throw; the threshold is never read.
        throw unsupported("Rebalancing the page tree");
    }

    public void pageNodesToBalancedTree(byte threshold) {
        throw unsupported("Rebalancing the page tree");
    }
}
