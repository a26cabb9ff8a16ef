package com.belvovio.editor.internal.c.a.pd.internal.htmlsaving;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Property;

/**
 *         A document holder.
 *         
 */
abstract class DocumentHolder {
    /**
     * Each constructor sets only one of the two documents, so the other stays null.
     */
    private HTMLDocument documentHtml;
    private SVGDocument documentSvg;
    /**
     * The single-argument constructors pass false. Only subclasses that build their own document
     * pass true.
     */
    private boolean shouldBeDisposed;

	/**
	 * Initializes a new instance of the "DocumentHolder" class.
	 * 
	 * @param document
	 */
	protected DocumentHolder(HTMLDocument document) {
		this(document, false);
	}

	/**
	 * Initializes a new instance of the "DocumentHolder" class.
	 * 
	 * @param document
	 * @param shouldBeDisposed
	 */
	protected DocumentHolder(HTMLDocument document,
	                         boolean shouldBeDisposed) {

		// Setting the flag after the document keeps both assignments in the one constructor that
		// all HTML overloads funnel through.
		setDocumentHtml(document);
		setShouldBeDisposed(shouldBeDisposed);
	}

	/**
	 * Initializes a new instance of the "DocumentHolder" class.
	 * 
	 * @param document
	 */
	protected DocumentHolder(SVGDocument document) {
		this(document, false);
	}

	/**
	 * Initializes a new instance of the "DocumentHolder" class.
	 * 
	 * @param document
	 * @param shouldBeDisposed
	 */
	protected DocumentHolder(SVGDocument document,
	                         boolean shouldBeDisposed) {
		setDocumentSvg(document);
		setShouldBeDisposed(shouldBeDisposed);
	}

	/**
	 * Gets a {@link com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument} instance
	 * 
	 * 
	 */
	@Property(name = "DocumentHTML")
	public final HTMLDocument getDocumentHtml() {
		// Null when the holder was built from an SVG document.
		return documentHtml;
	}

	@Property(name = "DocumentHTML")
	private void setDocumentHtml(HTMLDocument value) {
		documentHtml = value;
	}

	/**
	 * Gets a {@link com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDocument} instance
	 * 
	 * 
	 */
	@Property(name = "DocumentSVG")
	public final SVGDocument getDocumentSvg() {
		// Null when the holder was built from an HTML document.
		return documentSvg;
	}

	@Property(name = "DocumentSVG")
	private void setDocumentSvg(SVGDocument value) {
		documentSvg = value;
	}

	/**
	 * Gets a value that determines whether this document \"should be disposed\".
	 * 
	 * 
	 */
	@Property(name = "ShouldBeDisposed")
	final boolean getShouldBeDisposed() {
		return shouldBeDisposed;
	}

	@Property(name = "ShouldBeDisposed")
	private void setShouldBeDisposed(boolean value) {
		shouldBeDisposed = value;
	}
}
