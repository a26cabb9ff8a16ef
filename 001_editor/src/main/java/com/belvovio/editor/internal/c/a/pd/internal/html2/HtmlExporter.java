/*
 * Implements a Canvas that turns page-drawing calls into one XHTML document plus CSS, and hands
 * both to the ResourceSaver at the end. The constructor builds two in-memory streams: page markup
 * goes through htmlWriter and contentWriter into tempStream, and styles and font faces go through
 * cssStyleSheet into mainStream. lineTo opens a page and, on its first call, writes the doctype,
 * head and body. curveTo, drawText and drawImage then add content, while endGroup and closePath
 * close what was opened. finish (or dispose) must come after all drawing: it closes the document,
 * saves it, and then writes the stylesheet or stylesheets.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html2;

import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.foundation.rendering.PageSurface;
import com.belvovio.editor.internal.foundation.rendering.ProgressEvent;
import com.belvovio.editor.internal.c.a.pd.internal.resources.LookupTable;
import com.belvovio.editor.internal.xhtml.dtd.ResourcePaths;
import com.belvovio.editor.internal.xhtml.dtd.ResourceSaver;
import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.css.CssStyleSheet;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.fontlookup.FontRegistry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.validation.Guard;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.html.writer.HtmlTextWriter;
import com.belvovio.editor.internal.html.writer.HtmlUtil;
import com.belvovio.editor.internal.html.writer.HtmlWriter;
import com.belvovio.editor.internal.html.writer.ImageNamer;
import com.belvovio.editor.internal.html.writer.LowerCaseHtmlTextWriter;

public class HtmlExporter implements Canvas, Disposable {
    public static final String DOCTYPE_SYSTEM_ID = "http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd";
    public static final String DOCTYPE_PUBLIC_ID = "-//W3C//DTD XHTML 1.0 Transitional//EN";
    public static final String XHTML_NAMESPACE = "http://www.w3.org/1999/xhtml";


    /**
     * Count of pages opened by lineTo; it is passed to progress events and to
     * writeSplitStylesheets.
     */
    private int sequence = 0;
    private HtmlTextWriter contentWriter;
    private ImageNamer textFormatter;
    private HtmlWriter htmlWriter;
    private String styleClass;
    private ResourceSaver resourceCallback;
    private String resourceName;
    private CssStyleSheet cssStyleSheet;
    private MemoryStream2 mainStream;
    private MemoryStream2 tempStream;
    private ResourcePaths resourceNamer;
    private String styleSheetName;
    private final PageSurface progressListener;
    /**
     * True from construction until the first lineTo has written the document head, so the head is
     * emitted exactly once.
     */
    private boolean headerWritten;


    public HtmlExporter(String fileNameFormat, String cssPathPrefix, ResourceSaver resourceCallback) {
        this(fileNameFormat, cssPathPrefix, resourceCallback, new LookupTable(), null);
    }


    public HtmlExporter(String fileNameFormat, String cssPathPrefix, ResourceSaver resourceCallback, HtmlWriterOptions options) {
        this(fileNameFormat, cssPathPrefix, resourceCallback, options, null);
    }


    public HtmlExporter(String fileNameFormat, String cssPathPrefix, ResourceSaver resourceCallback, PageSurface progressListener) {
        this(fileNameFormat, cssPathPrefix, resourceCallback, new LookupTable(), progressListener);
    }


    /**
     * resourceCallback is checked for null, and options is dereferenced for its resource cache, so
     * neither may be null; progressListener may be null and only turns off progress events.
     */
    public HtmlExporter(String fileNameFormat, String cssPathPrefix, ResourceSaver resourceCallback, HtmlWriterOptions options, PageSurface progressListener) {
        Guard.checkNotNull(resourceCallback, "callback");
        // Only the file-name part of the format is kept, and closeDocument later saves the markup
        // under that name.
        this.resourceName = PathUtil.getFileName(fileNameFormat);
        this.styleClass = cssPathPrefix;
        this.textFormatter = new ImageNamer();
        this.resourceCallback = resourceCallback;
        this.progressListener = progressListener;

        resourceNamer = this.resourceCallback.createPaths();
        styleSheetName = this.resourceCallback.getStyleSheetPath();
		mainStream = new MemoryStream2();

        // Styles go to mainStream and markup to tempStream, so the stylesheet can be saved as a
        // separate resource after the markup.
        cssStyleSheet = new CssStyleSheet(mainStream, options.getResourceCache());

        tempStream = new MemoryStream2();

        // The stylesheet name referenced by the markup is the callback's path when it gives one,
        // otherwise "style.css" resolved through resourceNamer.
        String cssName = styleSheetName != null ? styleSheetName : resourceNamer.resolveBaseNamePath("style.css");
        this.contentWriter = new LowerCaseHtmlTextWriter(
                tempStream,
                cssStyleSheet,
                resourceNamer,
                cssName);
        htmlWriter = new HtmlWriter(contentWriter);
        headerWritten = true;
    }


    public HtmlExporter(String fileNameFormat, ResourceSaver resourceCallback) {
        this(fileNameFormat, StringExtensions.EMPTY, resourceCallback);
    }


    @Override
    public void lineTo(float x, float y) {
        // The counter is incremented before reporting, so the first page reports 1.
        sequence++;
        reportProgress(sequence, 0);

        // html header before the first page
        if (headerWritten) {
            // The doctype uses the XHTML 1.0 Transitional public and system identifiers declared
            // above.
            htmlWriter.setCellBorder("html", DOCTYPE_PUBLIC_ID, DOCTYPE_SYSTEM_ID, null);
            htmlWriter.openHtml(XHTML_NAMESPACE, false)
                    .openHead();
            // content-type meta tag
            htmlWriter.openTag(24)
                    .addAttribute(39, "content-type")
                    .addAttribute(40, StringExtensions.format("text/html;charset={0}", htmlWriter.createStyle().getUseCss()))
                    .closeTag();

            htmlWriter.writeTitle(styleClass)
                    .closeTag() // head
                    .openBody();

            // Cleared so that later pages only open their own div.
            headerWritten = false;
        }

        // each page opens a relatively positioned div
        htmlWriter.openDiv()
                .endSection()
                .setAttribute(43, "relative")
                .setAttribute(33, HtmlUtil.formatPoints(x))
                .setAttribute(18, "100%")
                .endElement();
    }

    @Override
    public void closePath() {
        // closes the div
        htmlWriter.closeTag();
        // Stage 1 marks the page as finished; reportProgress pairs it with a total of 100.
        reportProgress(sequence, 1);
    }


    /**
     * Opens a paragraph that is left open for content; the matching endGroup call closes it.
     */
    @Override
    public void curveTo(float x1, float y1, float y2) {
        // open a justified paragraph
        htmlWriter.openParagraph()
                .endSection()
                .setAttribute(32, HtmlUtil.formatPoints(x1))
                .setAttribute(29, "0")
                .setAttribute(44, "justify")
                .setAttribute(33, HtmlUtil.formatPoints(y1));
        // A y2 of zero or below leaves that attribute out entirely.
        if (y2 > 0)
            htmlWriter.setAttribute(27, HtmlUtil.formatPoints(y2));
        htmlWriter.endElement();
    }


    /**
     * Closes the most recent open element, which pairs with curveTo's paragraph.
     */
    @Override
    public void endGroup() {
        this.htmlWriter.closeTag();
    }

    @Override
    public void beginGroup() {
    }

    @Override
    public void setLineWidth(float value) {
    }

    /**
     * Registers the font's file as a CSS font face instead of writing an image. Installed fonts
     * are skipped. The saved file is keyed by content hash, length and extension, so a font of
     * length 2048 gets the key hash, then "_2048_", then the extension. If the callback already
     * knows that key, it may swap in its file name through filenameCopy. Otherwise the data is
     * saved and the key registered. The face is added only once per family and file name.
     */
    private void writeImage(FontFace font) {
        String fontFilename;

        if (FontRegistry.isInstalled(font.getFamilyName())) {
            // do not save standard fonts.
            return;
        }
        fontFilename = PathUtil.getFileName(font.getFilePath());
        if (!cssStyleSheet.hasFontFace(font.getFamilyName(), fontFilename)) {
            Stream stream = font.getFontData().asStream();
            String name = StringExtensions.format("{0}_{1}",
                    HtmlPageRenderer.computeHash(stream), TypeHelper.toStringValue(stream.getLength()));
            final boolean[] missing = {false};
            // The one-element array lets hasResource return a replacement file name to the caller.
            String[] filenameCopy = {fontFilename};
            if (!resourceCallback.hasResource(StringExtensions.format("{0}_{1}", name, PathUtil.getExtension(filenameCopy[0])), filenameCopy)) {
                missing[0] = true;
            }
            fontFilename = filenameCopy[0];

            if (missing[0]) {
                // A fresh asStream() call supplies the bytes to save; saveStream returns the name
                // that is actually stored and registered.
                fontFilename = resourceCallback.saveStream(font.getFontData().asStream(), fontFilename);
                resourceCallback.registerResource(StringExtensions.format("{0}_{1}", name, PathUtil.getExtension(fontFilename)), fontFilename);
            }
            cssStyleSheet.addFontFace(font.getFamilyName(), fontFilename);
        }
    }


    /**
     * Wraps the span in a link and always passes a letter spacing of 0.
     */
    @Override
    public void drawTextWithSpacing(FontFace font, String fallbackFamily, float fontSize, int fontStyle, Color2 color, String content, String link) {
        this.htmlWriter.openLink(link);
        drawText(font, fallbackFamily, fontSize, fontStyle, color, 0, content);
        this.htmlWriter.closeTag();    // close link
    }


    @Override
    public void drawText(FontFace font, String fallbackFamily, float fontSize, int fontStyle, Color2 color, float letterSpacing, String text) {
        // The font face is registered before the span that refers to its family.
        writeImage(font);

        // open span
        this.htmlWriter.openSpan();
        this.htmlWriter.endSection()
                .setAttribute(13, HtmlUtil.formatPoints(fontSize))
                .setAttribute(12, StringExtensions.concat("\"", font.getFamilyName(), "\""))
                .setAttribute(11, HtmlUtil.formatPoints(color.toSystemColor().getArgb()))
                .setAttribute(30, HtmlUtil.formatPoints(letterSpacing));
        // bold flag
        if ((fontStyle & 1) == 1)
            this.htmlWriter.setAttribute(15, "bold");

        // italic flag
        if ((fontStyle & 2) == 2)
            this.htmlWriter.setAttribute(14, "italic");

        this.htmlWriter.endElement()
                .writeLine(text)
                .closeTag();    // close span
    }

    /**
     * createImageName returns a name and writes the detected type into the one-element array.
     * saveBytes stores the bytes and returns the resource name, which the img element references
     * at x, y with the placement size.
     */
    @Override
    public void drawImage(float x, float y, ImageNode image, String link) {
        final int[] imageType = {0};
        String name = this.textFormatter.createImageName(image.getBytes(), 0, imageType);
        int type = imageType[0];
        String resourceName = resourceCallback.saveBytes(image.getBytes(), type, name);
        this.htmlWriter.writePositioned(resourceName, image.getPlacement().getSize(), x, y)
                .closeTag();    // img
    }

    /**
     * A null contentWriter means the document was already closed, so a second call does nothing.
     */
    private void closeDocument() {
        if (contentWriter != null) {
            // close body and html
            htmlWriter.closeTag()
                    .closeTag();

            // copy stream to final destination
			contentWriter.indent();
			// Rewinds the stream, because writing left its position at the end and saveStreamAsUri
			// must copy it from the start.
			tempStream.seek(0, 0);
            resourceCallback.saveStreamAsUri(tempStream, resourceName);
			contentWriter.unindent();

			contentWriter.dispose();
			contentWriter = null;
		}
	}

	/**
	 * A single stylesheet is written when there are no offsets, or only one that is not below the
	 * stream length. For example, offsets [500] with length 400 give one file, while [100] with
	 * length 400, or any two offsets, go to writeSplitStylesheets.
	 */
	private void flushStyleSheet() {
		if (cssStyleSheet != null) {
			cssStyleSheet.flush();

			// save stylesheet/s
			mainStream.seek(0, 0);
			if (cssStyleSheet.getOffsets().size() <= 1 && (cssStyleSheet.getOffsets().size() != 1 || cssStyleSheet.getOffsets().get(0) >= mainStream.getLength())) {
				/* when all styles could be written to one stream */
				String cssName = styleSheetName != null ? styleSheetName : "style.css";
				resourceCallback.writeStream(mainStream, cssName);
			} else {
				/* write resources separately */
				String cssName = styleSheetName != null ? styleSheetName : "style.css";
				HtmlPageRenderer.writeSplitStylesheets(cssName, sequence, cssStyleSheet, mainStream, resourceCallback);
			}

			// Nulling the field makes later calls skip this block.
			cssStyleSheet.close();
			cssStyleSheet.dispose();
			cssStyleSheet = null;
		}
	}


	/**
	 * The markup is closed and saved before the styles are flushed, so the font faces added during
	 * drawing are included.
	 */
	public void finish() {
		/* close html, body tags of main document */
		closeDocument();
		/* write all styles immediately */
		flushStyleSheet();
	}

	/*
	 * @param disposing Indicates whether this method was called from Dispose
	 * method
	 */
	protected void finishIfRequested(boolean disposing) {

		// Only a disposing call finishes the output; false does nothing.
		if (!disposing)
			return;
		finish();
	}

	public void dispose() {
		finishIfRequested(true);
		GarbageCollector.suppressFinalize(this);
	}

	/**
	 * Does nothing without a listener; stage 0 reports a total of 50, and any other stage 100.
	 */
	private void reportProgress(int sequence, int stage) {
		if (progressListener == null) {
			return;
		}
		int total = stage == 0
				? 50
				: 100;

		ProgressEvent event = new ProgressEvent(sequence, total, stage);
		progressListener.onProgress(event);
	}
}
