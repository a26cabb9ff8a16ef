/*
 * Exports a document as plain text. save initializes state and exports each top-level child as a
 * Section, with headers and footers handled according to the options' mode. It then writes the
 * main buffer followed by the footer buffer through a TextFileWriter using the options' encoding.
 * exportNode instead renders one node into a string. activeBuffer is shared state: it points at
 * mainBuffer except while exportHeadersFooters runs, when it points at footerBuffer.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.TextFileWriter;

abstract class AbstractTextExporter extends DocumentVisitor implements SaveOutputHandler {
	private StringBuilder footerBuffer;
	/**
	 * Always restored to mainBuffer when exportHeadersFooters returns; subclasses reach it through
	 * getActiveBuffer.
	 */
	private StringBuilder activeBuffer;
	private StringBuilder mainBuffer;
	private TxtSaveOptionsBase options;
	private DocumentBase document;
	private SaveContext context;

	@Override
	public final SaveOutputParameters save(SaveContext context) throws Exception {
		this.context = context;
		// Each call resets both buffers, so text from an earlier save or exportNode call is
		// dropped; a non-TxtSaveOptionsBase saveOptions makes the cast throw ClassCastException.
		initialize(context.document, (TxtSaveOptionsBase) context.saveOptions);

		Node child;
		// Each top-level child is cast to Section, so a child of any other type throws
		// ClassCastException.
		for (child = document.getFirstChild(); child != null; child = child.getNextSibling()) {
			exportSection((Section) child);
		}

		document.acceptRemaining(this);
		TextFileWriter textWriter = new TextFileWriter(context.renderContext, options.getEncodingHolder());
		// activeBuffer is mainBuffer again here, so body text comes first and every header and
		// footer collected in mode 2 follows it.
		textWriter.write(activeBuffer.toString());
		textWriter.write(footerBuffer.toString());
		textWriter.flush();
		return new SaveOutputParameters("text/plain");
	}

	final String exportNode(Node node, TxtSaveOptionsBase options) throws Exception {
		// Only a Document is normalized; other nodes are exported as they stand.
		Document doc = MapUtil.safeCast(node, Document.class);
		if (doc != null) {
			BodyNormalizer.normalize(doc);
		}

		this.initialize(node.getDocument(), options);
		// A node of type 29 has acceptRange called first and is then visited by accept like any
		// other node.
		if (node.getNodeType() == 29) {
			((StructuredDocumentTagRangeStart) node).acceptRange(this);
		}

		node.accept(this);
		// Only the active buffer is returned, so text gathered in the footer buffer is left out.
		return activeBuffer.toString();
	}

	/**
	 * Starts from the run's text, replaced by the FieldTextPair text stored under run property 885
	 * when present, then upper-cased if the run's font or its paragraph's break-run font is all
	 * caps; e.g. "abc" in an all-caps run gives "ABC".
	 */
	static String getRunText(Run run) {
		String text = run.getText();
		if (run.getRunPr().containsKey(885)) {
			FieldTextPair ftp = (FieldTextPair) run.getRunPr().get(885);
			text = ftp.getText();
		}

		if (run.getFont().getAllCaps() || isAllCaps(run)) {
			text = text.toUpperCase();
		}

		return text;
	}

	// Writes every header and footer of the section into the footer buffer, each followed by a paragraph break.
	protected void exportHeadersFooters(Section section) throws Exception {
		activeBuffer = footerBuffer;
		int[] headerFooterTypes = AbstractTextExporter.headerFooterTypes;
		int len = headerFooterTypes.length;

		for (int i = 0; i < len; ++i) {
			int headerFooterType = headerFooterTypes[i];
			exportHeaderFooter(section, headerFooterType);
			// The paragraph break is appended only for types that exist, so a missing type adds
			// nothing.
			if (section.getHeadersFooters().getByHeaderFooterType(headerFooterType) != null) {
				MapUtil.append(activeBuffer, options.getParagraphBreak());
			}
		}

		activeBuffer = mainBuffer;
	}

	private void exportHeaderFooter(Section section, int type) throws Exception {
		Story story = section.getHeadersFooters().getByHeaderFooterType(type);
		if (story != null) {
			story.accept(this);
		}

	}

	private void exportSection(Section section) throws Exception {
		// In mode 2 all six header/footer types of every section go to the footer buffer, so they
		// are written after all body text.
		if (options.getExportHeadersFootersMode() == 2) {
			exportHeadersFooters(section);
		}

		// In mode 1 header type 1 goes before the body and type 3 after it.
		if (options.getExportHeadersFootersMode() == 1) {
			exportHeaderFooter(section, 1);
		}

		if (section.getBody() != null) {
			section.getBody().accept(this);
		}

		if (options.getExportHeadersFootersMode() == 1) {
			exportHeaderFooter(section, 3);
		}

	}

	/**
	 * Any null along the paragraph, break-run and font chain gives false.
	 */
	private static boolean isAllCaps(Run run) {
		Paragraph para = run.getParentParagraph();
		return para != null && para.getBreakRun() != null && para.getBreakRun().getFont() != null
				&& para.getBreakRun().getFont().getAllCaps();
	}

	private void initialize(DocumentBase doc, TxtSaveOptionsBase options) {
		document = doc;
		this.options = options;
		mainBuffer = new StringBuilder();
		footerBuffer = new StringBuilder();
		activeBuffer = mainBuffer;
	}

	final DocumentBase getDocument() {
		return document;
	}

	final StringBuilder getActiveBuffer() {
		return activeBuffer;
	}

	protected final StringBuilder getFooterBuffer() {
		return footerBuffer;
	}

	protected final TxtSaveOptionsBase getOptions() {
		return options;
	}

	protected final SaveContext getContext() {
		return context;
	}

	static {
		// The types 0 through 5, in the order exportHeadersFooters visits them.
		headerFooterTypes = new int[] { 0, 1, 2, 3, 4, 5 };
	}

	private static int[] headerFooterTypes;
}
