package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.devices.DocumentDevice;
import com.belvovio.editor.internal.c.a.pd.facades.DocumentPrivilege;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementWriter;
import com.belvovio.editor.internal.c.a.pd.internal.document.PdfDocument;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.DocumentFonts;
import com.belvovio.editor.internal.c.a.pd.internal.metadata.MetadataStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Presents structure of PDF document.
 */
public final class Document extends ADocument implements IDocument {
	/**
	 * Built on the first getFontUtilities call and kept for the lifetime of this document, so
	 * every caller gets the same adapter.
	 */
	private IDocumentFontUtilities fontUtilities;

	/**
	 * Gets the page info.
	 */
	@Override
	public PageInfo getPageInfo() {
		// Like every override in this class, this only forwards to ADocument. Document adds no
		// state of its own except the lazily built font adapter, so behaviour changes belong in
		// ADocument.
		return super.getPageInfo();
	}
	
	/**
	 * Sets PageInfo instance.
	 */
	@Override
	public void setPageInfo(PageInfo value) {
		super.setPageInfo(value);
	}

	/**
	 * Get the destinations.
	 */
	@Override
	public DestinationCollection getDestinations() {
		return super.getDestinations();
	}

	/**
	 * Gets PdfFormat of the document.
	 */
	@Override
	public PdfFormat getPdfFormat() {
		return super.getPdfFormat();
	}

	/**
	 * Get the Font utilities adapter.
	 */
	public IDocumentFontUtilities getFontUtilities() {
		// Created on demand, so a document whose fonts are never touched never allocates the
		// adapter.
		if (fontUtilities == null) {
			fontUtilities = new FontUtilitiesAdapter(this);
		}
		return fontUtilities;
	}

	/**
	 * Removes PDF/A compliance from the document.
	 */
	@Override
	public void removePdfaCompliance() {
		super.removePdfaCompliance();
	}

	/**
	 * Gets the collection.
	 */
	@Override
	public Collection getCollection() {
		return super.getCollection();
	}

	/**
	 * Sets the collection.
	 */
	@Override
	public void setCollection(Collection value) {
		super.setCollection(value);
	}

	/**
	 * Gets the internal engine document.
	 */
	@Override
	public PdfDocument getEngineDoc() {
		return super.getEngineDoc();
	}

	/**
	 * Gets the document version.
	 */
	@Override
	public String getVersion() {
		return super.getVersion();
	}

	/**
	 * Gets the documents open action.
	 */
	@Override
	public IAppointment getOpenAction() {
		return super.getOpenAction();
	}

	/**
	 * Sets the documents open action.
	 */
	@Override
	public void setOpenAction(IAppointment value) {
		super.setOpenAction(value);
	}

	/**
	 * Gets a value indicating whether tool bar should be hide.
	 */
	@Override
	public boolean isHideToolBar() {
		return super.isHideToolBar();
	}

	/**
	 * Sets a value indicating whether tool bar should be hide.
	 */
	@Override
	public void setHideToolBar(boolean value) {
		super.setHideToolBar(value);
	}

	/**
	 * Gets a value indicating whether menubar should be hide.
	 */
	@Override
	public boolean isHideMenubar() {
		return super.isHideMenubar();
	}

	public Document() {
		super();
	}

	/**
	 * Package-private: only code in this package can pass a capacity through to ADocument.
	 */
	Document(int capacity) {
		super(capacity);
	}

	/**
	 * Sets a value indicating whether menubar should be hide.
	 */
	@Override
	public void setHideMenubar(boolean value) {
		super.setHideMenubar(value);
	}

	/**
	 * Gets a value indicating whether window UI should be hide.
	 */
	@Override
	public boolean isHideWindowUI() {
		return super.isHideWindowUI();
	}

	/**
	 * Sets a value indicating whether window UI should be hide.
	 */
	@Override
	public void setHideWindowUI(boolean value) {
		super.setHideWindowUI(value);
	}

	/**
	 * Gets a value indicating whether document window should fit to screen.
	 */
	@Override
	public boolean isFitWindow() {
		return super.isFitWindow();
	}

	/**
	 * Sets a value indicating whether document window should fit to screen.
	 */
	@Override
	public void setFitWindow(boolean value) {
		super.setFitWindow(value);
	}

	/**
	 * Gets a value indicating whether document window should center on the screen.
	 */
	@Override
	public boolean isCenterWindow() {
		return super.isCenterWindow();
	}

	/**
	 * Sets a value indicating whether document window should center on the screen.
	 */
	@Override
	public void setCenterWindow(boolean value) {
		super.setCenterWindow(value);
	}

	/**
	 * Gets a value indicating whether document window should display document title.
	 */
	@Override
	public boolean isDisplayDocTitle() {
		return super.isDisplayDocTitle();
	}

	/**
	 * Sets a value indicating whether document window should display document title.
	 */
	@Override
	public void setDisplayDocTitle(boolean value) {
		super.setDisplayDocTitle(value);
	}

	/**
	 * Gets the pages collection of the PDF document.
	 */
	@Override
	public PageCollection getPages() {
		return super.getPages();
	}

	/**
	 * Gets the outline of the PDF document.
	 */
	@Override
	public OutlineCollection getOutlines() {
		return super.getOutlines();
	}

	/**
	 * Gets the document-level actions.
	 */
	@Override
	public DocumentActionCollection getActions() {
		return super.getActions();
	}

	/**
	 * Gets the document form.
	 */
	@Override
	public Form getForm() {
		return super.getForm();
	}

	/**
	 * Gets the embedded files.
	 */
	@Override
	public EmbeddedFileCollection getEmbeddedFiles() {
		return super.getEmbeddedFiles();
	}

	/**
	 * Gets the reading direction of the bodies of text on each page.
	 */
	@Override
	public int getDirection() {
		return super.getDirection();
	}

	/**
	 * Sets the reading direction of the bodies of text on each page.
	 */
	@Override
	public void setDirection(int value) {
		super.setDirection(value);
	}

	/**
	 * Gets a value indicating how a document should be displayed when opened in the
	 * reader.
	 */
	@Override
	public int getPageMode() {
		return super.getPageMode();
	}

	/**
	 * Sets a value indicating how a document should be displayed when opened in the
	 * reader.
	 */
	@Override
	public void setPageMode(int value) {
		super.setPageMode(value);
	}

	/**
	 * Gets a value, indicating how document should be displayed after leaving full screen
	 * mode.
	 */
	@Override
	public int getNonFullScreenPageMode() {
		return super.getNonFullScreenPageMode();
	}

	/**
	 * Sets a value, indicating how document should be displayed after leaving full screen
	 * mode.
	 */
	@Override
	public void setNonFullScreenPageMode(int value) {
		super.setNonFullScreenPageMode(value);
	}

	/**
	 * Gets a value, indicating how the document page should be displayed in the reader.
	 */
	@Override
	public int getPageLayout() {
		return super.getPageLayout();
	}

	/**
	 * Sets a value, indicating how the document page should be displayed in the reader.
	 */
	@Override
	public void setPageLayout(int value) {
		super.setPageLayout(value);
	}

	/**
	 * Gets a value, indicating physical name of file (if object was created with PDF file
	 * name)
	 */
	@Override
	public String getFileName() {
		return super.getFileName();
	}

	/**
	 * Gets the general information about document.
	 */
	@Override
	public DocumentInfo getInfo() {
		return super.getInfo();
	}

	/**
	 * Gets metadata of document.
	 */
	@Override
	public Metadata getMetadata() {
		return super.getMetadata();
	}

	/**
	 * Gets the logical structure of the document.
	 */
	@Override
	public RootElement getLogicalStructure() {
		return super.getLogicalStructure();
	}

	/**
	 * Initializes a new instance of the Document class from a byte array.
	 */
	public Document(byte[] bytes) {
		super(bytes);
	}

	public Document(InputStream inputStream) {
		super(inputStream);
	}

	public Document(InputStream inputStream, String password) {
		super(inputStream, password);
	}

	public Document(Stream inputStream) {
		super(inputStream);
	}

	/**
	 * Package-private: this Stream overload with the awaken flag is internal. Outside callers use
	 * the InputStream overload below.
	 */
	Document(Stream inputStream, String password, boolean awaken) {
		super(inputStream, password, awaken);
	}

	public Document(InputStream inputStream, String password, boolean awaken) {
		super(inputStream, password, awaken);
	}

	Document(Stream inputStream, boolean awaken) {
		super(inputStream, awaken);
	}

	public Document(InputStream inputStream, boolean awaken) {
		super(inputStream, awaken);
	}

	/**
	 * Initializes a Document instance from an input stream and the specified
	 * load options.
	 */
	public Document(InputStream inputStream, LoadOptions options) {
		// Unlike the other InputStream constructors, this one wraps the stream with
		// FileStream.fromJava before handing it up. The options-taking ADocument constructor is
		// reached with an internal Stream.
		super(FileStream.fromJava(inputStream), options);
	}

	/**
	 * Package-private twin of the constructor above for callers that already hold an internal
	 * Stream.
	 */
	Document(Stream inputStream, LoadOptions options) {
		super(inputStream, options);
	}

	/**
	 * Initializes a Document instance from a file name and the specified load options.
	 */
	public Document(String fileName, LoadOptions options) {
		super(fileName, options);
	}

	public Document(Stream inputStream, String password) {
		super(inputStream, password);
	}

	public Document(String fileName) {
		super(fileName);
	}

	public Document(String fileName, String password) {
		super(fileName, password);
	}

	/**
	 * Processes document paragraphs on each page.
	 */
	@Override
	public void processParagraphs() {
		super.processParagraphs();
	}

	/**
	 * Saves PDF document to stream.
	 */
	@Override
	public void save(Stream stream) {
		super.save(stream);
	}

	/**
	 * Saves PDF document to stream.
	 */
	@Override
	public void save(OutputStream outputStream) {
		super.save(outputStream);
	}

	@Override
	public void save(String fileName) {
		super.save(fileName);
	}

	@Override
	public void exportAnnotationsToXfdf(String fileName) {
		super.exportAnnotationsToXfdf(fileName);
	}

	/**
	 * Package-private: the internal Stream variant stays inside this package. The public sendTo
	 * overloads take an OutputStream or a file name instead.
	 */
	@Override
	void sendToStream(DocumentDevice device, Stream stream) {
		super.sendToStream(device, stream);
	}

	@Override
	public void sendTo(DocumentDevice device, OutputStream outputStream) {
		super.sendTo(device, outputStream);
	}

	/**
	 * Sends document as raw data (image, text string, etc.). Document device is required
	 * to perform data translation. Only the specified range of pages is passed.
	 */
	@Override
	void sendToStreamRange(DocumentDevice device, int startIndex, int endIndex,
			Stream stream) {
		// startIndex and endIndex are passed through unchanged. Any range checking and the index
		// base are decided by ADocument.
		super.sendToStreamRange(device, startIndex, endIndex, stream);
	}

	/**
	 * Sends document as raw data (image, text string, etc.). Document device is required
	 * to perform data translation. Only the specified range of pages is passed.
	 */
	@Override
	public void sendTo(DocumentDevice device, int startIndex, int endIndex,
			OutputStream outputStream) {
		super.sendTo(device, startIndex, endIndex, outputStream);
	}

	@Override
	public void sendTo(DocumentDevice device, String fileName) {
		super.sendTo(device, fileName);
	}

	@Override
	public void sendTo(DocumentDevice device, int startIndex, int endIndex,
			String fileName) {
		super.sendTo(device, startIndex, endIndex, fileName);
	}

	/**
	 * Removes the metadata.
	 */
	@Override
	public void removeMetadata() {
		super.removeMetadata();
	}

	/**
	 * Imports the annotations from the named XFDF document.
	 */
	@Override
	public void importAnnotationsFromXfdf(String fileName) {
		super.importAnnotationsFromXfdf(fileName);
	}

	@Override
	public boolean validate(String fileName, PdfFormat format) {
		return super.validate(fileName, format);
	}

	@Override
	public boolean convert(String fileName, PdfFormat format, int action) {
		return super.convert(fileName, format, action);
	}

	@Override
	public boolean validate(OutputStream log, PdfFormat format) {
		return super.validate(log, format);
	}

	/**
	 * Package-private Stream form of validate(OutputStream, PdfFormat). It stays internal for the
	 * same reason as sendToStream.
	 */
	@Override
	boolean validateStream(Stream log, PdfFormat format) {
		return super.validateStream(log, format);
	}

	@Override
	public boolean convert(String fileName, PdfFormat format, int action,
			int pageNumber) {
		return super.convert(fileName, format, action, pageNumber);
	}

	@Override
	public boolean convert(CallBackGetHocr getHocr) {
		return super.convert(getHocr);
	}

	@Override
	public boolean convertWithSkippingErrors(CallBackGetHocr getHocr) {
		return super.convertWithSkippingErrors(getHocr);
	}

	@Override
	public boolean convertInternal(Stream log, PdfFormat format, int action) {
		return super.convertInternal(log, format, action);
	}

	@Override
	public boolean convert(OutputStream log, PdfFormat format, int action) {
		return super.convert(log, format, action);
	}

	@Override
	public boolean convert(PdfFormatConversionOptions options) {
		return super.convert(options);
	}

	/**
	 * Package-private: takes an internal ElementWriter and a progressStart value, so it is not
	 * part of the public surface.
	 */
	@Override
	boolean convertWithOptions(ElementWriter writer, PdfFormat format, boolean modify,
			int progressStart) {
		return super.convertWithOptions(writer, format, modify, progressStart);
	}

	@Override
	public final boolean convert(int pageNumber, OutputStream log) {
		return super.convert(pageNumber, log);
	}

	@Override
	public final boolean convert(int pageNumber, OutputStream log, boolean modify,
			Object[] args) {
		return super.convert(pageNumber, log, modify, args);
	}

	@Override
	public boolean convert(int pageNumber, String logName) {
		return super.convert(pageNumber, logName);
	}

	@Override
	public boolean convert(int pageNumber, String logName, boolean modify,
			Object[] args) {
		return super.convert(pageNumber, logName, modify, args);
	}

	@Override
	public void flatten() {
		super.flatten();
	}

	@Override
	public CryptoAlgorithm getCryptoAlgorithm() {
		return super.getCryptoAlgorithm();
	}

	/**
	 * This overload takes privileges as a DocumentPrivilege object. The overloads below take them
	 * as an int permissions value.
	 */
	@Override
	public void encrypt(String userPassword, String ownerPassword,
			DocumentPrivilege privileges, CryptoAlgorithm cryptoAlgorithm,
			boolean encryptMetadata) {
		super.encrypt(userPassword, ownerPassword, privileges, cryptoAlgorithm,
				encryptMetadata);
	}

	@Override
	public void encrypt(String userPassword, String ownerPassword, int permissions,
			CryptoAlgorithm cryptoAlgorithm) {
		super.encrypt(userPassword, ownerPassword, permissions, cryptoAlgorithm);
	}

	@Override
	public void encrypt(String userPassword, String ownerPassword, int permissions,
			CryptoAlgorithm cryptoAlgorithm, boolean encryptMetadata) {
		super.encrypt(userPassword, ownerPassword, permissions, cryptoAlgorithm,
				encryptMetadata);
	}

	@Override
	public void changePasswords(String oldOwnerPassword, String newUserPassword,
			String newOwnerPassword) {
		super.changePasswords(oldOwnerPassword, newUserPassword, newOwnerPassword);
	}

	/**
	 * The autoFlush flag goes to ADocument as given. This class does not read it.
	 */
	public Document(String fileName, String password, boolean autoFlush) {
		super(fileName, password, autoFlush);
	}

	@Override
	public boolean isLinearized() {
		return super.isLinearized();
	}

	@Override
	public void setLinearized(boolean value) {
		super.setLinearized(value);
	}

	@Override
	public void decrypt() {
		super.decrypt();
	}

	@Override
	public int getPermissions() {
		return super.getPermissions();
	}

	@Override
	public boolean isEncrypted() {
		return super.isEncrypted();
	}

	@Override
	public void optimize() {
		super.optimize();
	}

	/**
	 * Saves modified PDF document from Document instance with the same name.
	 */
	@Override
	public void save() {
		super.save();
	}

	/**
	 * Saves PDF document with the specified file name.
	 */
	@Override
	public void save(String fileName, SaveFormat saveFormat) {
		super.save(fileName, saveFormat);
	}

	@Override
	public void saveIncrementally(OutputStream output) {
		super.saveIncrementally(output);
	}

	@Override
	public void saveIncrementally(Stream output) {
		super.saveIncrementally(output);
	}

	@Override
	public void saveIncrementally(String fileName) {
		super.saveIncrementally(fileName);
	}

	/**
	 * Package-private Stream form of save(OutputStream, SaveFormat).
	 */
	@Override
	void saveStreamAs(Stream stream, SaveFormat saveFormat) {
		super.saveStreamAs(stream, saveFormat);
	}

	@Override
	public void save(OutputStream outputStream, SaveFormat saveFormat) {
		super.save(outputStream, saveFormat);
	}

	@Override
	public void save(String fileName, SaveOptions saveOptions) {
		super.save(fileName, saveOptions);
	}

	/**
	 * Package-private Stream form of save(OutputStream, SaveOptions).
	 */
	@Override
	void saveStreamWithOptions(Stream outputStream, SaveOptions saveOptions) {
		super.saveStreamWithOptions(outputStream, saveOptions);
	}

	@Override
	public void save(OutputStream outputStream, SaveOptions saveOptions) {
		super.save(outputStream, saveOptions);
	}

	@Override
	public Id getId() {
		return super.getId();
	}

	@Override
	public MetadataStream getMetadataStream() {
		return super.getMetadataStream();
	}

	@Override
	public void suppressUpdate() {
		super.suppressUpdate();
	}

	@Override
	public void resumeUpdate() {
		super.resumeUpdate();
	}

	/**
	 * Disposes the document.
	 */
	@Override
	@Deprecated
	public void dispose() {
		// Kept only for compatibility, as the Deprecated mark shows. It forwards to
		// ADocument.dispose like close() below.
		super.dispose();
	}

	@Override
	public void close() {
		super.close();
	}

	@Override
	public java.awt.Color getBackground() {
		return super.getBackground();
	}

	@Override
	public void setBackground(java.awt.Color value) {
		super.setBackground(value);
	}

	@Override
	public Copier getDefaultCopier() {
		return super.getDefaultCopier();
	}

	@Override
	public void optimizeResources() {
		super.optimizeResources();
	}

	@Override
	public void optimizeResources(
			com.belvovio.editor.internal.c.a.pd.optimization.OptimizationOptions optimizationOptions) {
		super.optimizeResources(optimizationOptions);
	}

	@Override
	public boolean getOptimizeSize() {
		return super.getOptimizeSize();
	}

	@Override
	public void setOptimizeSize(boolean value) {
		super.setOptimizeSize(value);
	}

	@Override
	public boolean getIgnoreCorruptedObjects() {
		return super.getIgnoreCorruptedObjects();
	}

	@Override
	public void setIgnoreCorruptedObjects(boolean value) {
		super.setIgnoreCorruptedObjects(value);
	}

	@Override
	public Object getCatalogValue(String key) {
		return super.getCatalogValue(key);
	}

	/**
	 * Gets the page labels.
	 */
	@Override
	public PageLabelCollection getPageLabels() {
		return super.getPageLabels();
	}

	@Override
	public void freeMemory() {
		super.freeMemory();
	}

	@Override
	public boolean isAbsentFontTryToSubstitute() {
		return super.isAbsentFontTryToSubstitute();
	}

	@Override
	public void setAbsentFontTryToSubstitute(boolean value) {
		super.setAbsentFontTryToSubstitute(value);
	}

	@Override
	public boolean check(boolean createLog) {
		return super.check(createLog);
	}

	@Override
	public boolean isManualDisposeEnabled() {
		return super.isManualDisposeEnabled();
	}

	@Override
	public void setManualDisposeEnabled(boolean value) {
		super.setManualDisposeEnabled(value);
	}

	@Override
	public final void pageNodesToBalancedTree() {
		super.pageNodesToBalancedTree();
	}

	@Override
	public final void pageNodesToBalancedTree(byte threshold) {
		super.pageNodesToBalancedTree(threshold);
	}

	/**
	 * The interface for the Document Font utilities.
	 */
	public static interface IDocumentFontUtilities {
		/**
		 * Subsets the document fonts.
		 *
		 * @param flags
		 *            subsetting flags
		 */
		void subsetFonts(byte flags);

		/**
		 * Returns all fonts used in the document.
		 * @return Array of fonts
		 */
		Font[] getAllFonts();
	}
	
	/**
	 * Optimization options with image resolution limits.
	 */
	@Deprecated
	public static class OptimizationOptions
			extends com.belvovio.editor.internal.c.a.pd.optimization.OptimizationOptions {
		/**
		 * Constructs instance of the OptimizationOptions class with all possible options
		 * enabled.
		 */
		public static OptimizationOptions all() {
			OptimizationOptions options = new OptimizationOptions();

			// all() turns on exactly these three flags from the base options. Resolution and
			// maximumImageDimension stay at their initial 0 in the returned object.
			options.setLinkDuplcateStreams(true);
			options.setRemoveUnusedObjects(true);
			options.setRemoveUnusedStreams(true);

			return options;
		}

		/**
		 * Starts at 0. setResolution stores any int as given, with no range check in this class.
		 */
		private int resolution = 0;

		/**
		 * Gets maximal image resolution to optimize to.
		 */
		public int getResolution() {
			return resolution;
		}

		/**
		 * Sets maximal image resolution to optimize to.
		 */
		public void setResolution(int value) {
			resolution = value;
		}

		/**
		 * Starts at 0. setMaximumImageDimension stores any int as given, with no range check in
		 * this class.
		 */
		private int maximumImageDimension = 0;

		/**
		 * Gets the maximum image dimension to optimize to.
		 */
		public int getMaximumImageDimension() {
			return maximumImageDimension;
		}

		/**
		 * Sets the maximum image dimension to optimize to.
		 */
		public void setMaximumImageDimension(int value) {
			maximumImageDimension = value;
		}
	}

	/**
	 * Delegate for the getHocr function callback
	 */
	public static interface CallBackGetHocr {
		/**
		 * Called for an image to be recognized.
		 *
		 * @param image
		 *            The image to be processed.
		 * @return The HOCR string to add to the page.
		 */
		String invoke(BufferedImage image);
	}

	/**
	 * The adapter class for the Font Utilities.
	 */
	private static class FontUtilitiesAdapter implements IDocumentFontUtilities {
		/**
		 * The document this adapter serves, fixed at construction. The adapter holds no other
		 * state.
		 */
		private Document document;

		/**
		 * Construct a new FontUtilitiesAdapter object.
		 */
		public FontUtilitiesAdapter(Document document) {
			this.document = document;
		}

		@Override
		public void subsetFonts(byte flags) {
			// The subsetter is obtained from DocumentFonts on every call. Nothing is cached in the
			// adapter between calls.
			DocumentFonts.getSubsetter(this.document).subset(flags);
		}

		@Override
		public Font[] getAllFonts() {
			// Fonts are collected anew on each call through DocumentFonts. The adapter keeps no
			// copy of the result.
			return DocumentFonts.getCollector(this.document).collectAllFonts();
		}
	}
}
