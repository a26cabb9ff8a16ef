/*
 * Configures HtmlPageRenderer to emit XHTML. It supplies the XHTML namespace, a doctype with the
 * XHTML 1.0 Transitional public and system identifiers, and a content-type meta element whose
 * charset text comes from createStyle().getUseCss(). Inline start and end callbacks are accepted
 * and ignored, so inline properties add no markup here. The three constructors only forward to the
 * base class, with or without a CSS prefix, progress listener and heading numbering.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html2;

import com.belvovio.editor.internal.foundation.rendering.PageSurface;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.AttributeMap;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.xhtml.dtd.ResourceSaver;

/// <summary>
/// Converter from internal document model to XHTML tags.
/// </summary>
public class XhtmlDocumentWriter extends HtmlPageRenderer {
	///#region Constants
	public static final String DOCTYPE_SYSTEM_ID = "http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd";
	public static final String DOCTYPE_PUBLIC_ID = "-//W3C//DTD XHTML 1.0 Transitional//EN";
	public static final String XHTML_NAMESPACE = "http://www.w3.org/1999/xhtml";
	///#endregion

	///#region Constructors
	public XhtmlDocumentWriter(HtmlWriterOptions options, String fileNameFormat, String cssPathPrefix, ResourceSaver resourceCallback, PageSurface progressListener) {
		super(options, fileNameFormat, cssPathPrefix, resourceCallback, progressListener);
	}

	public XhtmlDocumentWriter(HtmlWriterOptions options, String fileNameFormat, String cssPathPrefix, ResourceSaver resourceCallback, PageSurface progressListener, boolean numberHeadings) {
		super(options, fileNameFormat, cssPathPrefix, resourceCallback, progressListener, numberHeadings);
	}

	public XhtmlDocumentWriter(HtmlWriterOptions options, String fileNameFormat, ResourceSaver resourceCallback) {
		super(options, fileNameFormat, resourceCallback);
	}
	///#endregion

	@Override
	protected String getNamespace() {
		// The namespace returned here is the one the base renderer is given for the root element.
		return XHTML_NAMESPACE;
	}

	/**
	 * Inline properties produce no output in this writer.
	 */
	@Override
	public void beginInline(AttributeMap properties) {
	}

	@Override
	public void endInline() {
	}

	@Override
	protected void writeBody() {
		// Writes the full XHTML doctype.
		getHtmlWriter().setCellBorder("html", DOCTYPE_PUBLIC_ID, DOCTYPE_SYSTEM_ID, null);
	}

	@Override
	protected void writeFooter() {
		// add content-type meta tag
		getHtmlWriter().openTag(24)
				.addAttribute(39, "content-type")
				.addAttribute(40, StringExtensions.format("text/html;charset={0}", getHtmlWriter().createStyle().getUseCss()))
				.closeTag();
	}
}
