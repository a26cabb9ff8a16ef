package com.belvovio.editor.internal.c.a.pd.internal.html2;

import com.belvovio.editor.internal.foundation.rendering.PageSurface;
import com.belvovio.editor.internal.xhtml.dtd.ResourceSaver;

/// <summary>
/// Converter from internal document model to HTML.
/// </summary>
public class HtmlFragmentWriter extends HtmlPageRenderer {
	///#region Constructors
	public HtmlFragmentWriter(HtmlWriterOptions options, String fileNameFormat, String cssPathPrefix, ResourceSaver resourceCallback, PageSurface progressListener) {
		// Passes every argument straight through; this writer differs from its base only in the
		// overridden members below.
		super(options, fileNameFormat, cssPathPrefix, resourceCallback, progressListener);
	}

	/**
	 * Same as the five-argument constructor, with numberHeadings handed on to the base renderer.
	 */
	public HtmlFragmentWriter(HtmlWriterOptions options, String fileNameFormat, String cssPathPrefix, ResourceSaver resourceCallback, PageSurface progressListener, boolean numberHeadings) {
		super(options, fileNameFormat, cssPathPrefix, resourceCallback, progressListener, numberHeadings);
	}
	///#endregion

	@Override
	protected void writeBody() {
		// fragment writes a doctype without public and system ids
		getHtmlWriter().setCellBorder("html", (String) null, (String) null, (String) null);
	}

	@Override
	protected void writeFooter() {
		// add encoding meta tag (tag 24, attribute 38)
		getHtmlWriter().openTag(24)
				.addAttribute(38, getHtmlWriter().createStyle().getUseCss())
				.closeTag();
	}

	@Override
	protected String getNamespace() {
		// Returning null, unlike XhtmlDocumentWriter, leaves the fragment without the XHTML
		// namespace.
		return null;
	}
}
