/*
 * Saves a document as an EPUB zip package. The document is exported to XHTML with a modified copy
 * of the HTML options, and the exported files, plus an optional cover image and cover page, become
 * zip entries under OEBPS/. Container, package and NCX entries are then added, and the zip is
 * written with the EPUB content type. The steps share state through fields: configureHtmlOptions
 * fills manifestItems, xhtmlItems, itemsByUri, hasCover and navPoints, which the later package and
 * NCX writers read, so save must keep its call order. The title is resolved first because the
 * single-stream output path is built from it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.ImageFormatHelper;
import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.ItemList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.support.internal.RandomBytes;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.XmlWriterOptions;
import java.util.ArrayList;

final class EpubWriter implements SaveOutputHandler
{
	private SaveContext context;
	private HtmlSaveOptions htmlOptions;
	private ZipPackage epubPackage;
	private String bookTitle;
	/**
	 * manifestItems holds every resource that becomes a zip entry, xhtmlItems holds only the
	 * content documents in the order they were added, and itemsByUri holds the remaining resources
	 * keyed by URI.
	 */
	private ArrayList<ExternalResource> manifestItems = new ArrayList<ExternalResource>();
	private ArrayList<ExternalResource> xhtmlItems = new ArrayList<ExternalResource>();
	private ItemList<ExternalResource> itemsByUri = new ItemList<ExternalResource>();
	private boolean hasCover;
	private ArrayList<PropertyInfo> navPoints;
	/**
	 * Matches runs of any characters other than hyphen, underscore, ASCII letters, digits and
	 * space, so replacing them with an empty string strips them: "Q3: Report!" becomes "Q3
	 * Report".
	 */
	private static RegexPattern invalidTitleChars = new RegexPattern("[^-_a-zA-Z0-9 ]*", 0);
	private String bookId;

	@Override
	public SaveOutputParameters save(SaveContext context) throws Exception
	{
		this.context = context;
		this.context.reindexWithBase();
		epubPackage = new ZipPackage();
		// A fresh random identifier is made on each save and is passed to both the package writer
		// and the NCX writer so that the two refer to the same book.
		bookId = "urn:uuid:" + RandomBytes.nextUuid();
		resolveTitle();
		configureHtmlOptions();
		addMetadata();
		addContentDocuments();
		addFontResources();
		epubPackage.write(this.context.renderContext, "application/epub+zip", null);
		return new SaveOutputParameters("application/epub+zip");
	}

	private void resolveTitle() throws Exception
	{
		String docTitle = StringFormatter.normalize(context.document.getBuiltInDocumentProperties().getTitle());
		String title = invalidTitleChars.replaceAll(docTitle, "");
		// If stripping leaves no text, the title falls back to the file name without its
		// extension, and then to "document".
		if ((StringUtils.hasText(title)))
		{
			bookTitle = title;
		}
		else if ((StringUtils.hasText(context.getFileName())))
		{
			bookTitle = PathHelper.getFileNameWithoutExtension(context.getFileName());
		}
		else
		{
			bookTitle = "document";
		}
	}

	private void addMetadata() throws Exception
	{
		ContainerXmlWriter containerXml = new ContainerXmlWriter(bookTitle, context);
		containerXml.writeContainer();
		epubPackage.getEntries().add(containerXml.getEntry());
	}

	private void addContentDocuments() throws Exception
	{
		EpubPackageWriter epubPackageWriter = new EpubPackageWriter(bookTitle, context, xhtmlItems, itemsByUri.getValues(), hasCover, bookId);
		epubPackageWriter.write();
		epubPackage.getEntries().add(epubPackageWriter.getEntry());
	}

	private void addFontResources() throws Exception
	{
		NcxWriter ncxWriter = new NcxWriter(bookTitle, context, navPoints, bookId);
		ncxWriter.writeNcx();
		epubPackage.getEntries().add(ncxWriter.getEntry());
	}

	private void configureHtmlOptions() throws Exception
	{
		htmlOptions = (HtmlSaveOptions) context.saveOptions;
		// The options are copied so that the settings below do not change the caller's save
		// options.
		htmlOptions = htmlOptions.copy();
		htmlOptions.setExportXhtmlTransitional(true);
		htmlOptions.setExportTextInputFormFieldAsText(true);
		htmlOptions.setContentType("application/xhtml+xml");
		htmlOptions.markCssStyleSheetSaved(true);
		htmlOptions.markCssSavingCalled(true);
		htmlOptions.setExportFontsAsBase64(false);
		int codePage;
		// The encoding is kept only when its code page equals one of the three code pages from
		// CodePage. Any other code page is replaced with a new XmlWriterOptions(false).
		if ((codePage = htmlOptions.getEncodingHolder().getCodePage()) != CodePage.getFirstCodePage().getCodePage())
		{
			if (codePage != CodePage.getSecondCodePage().getCodePage())
			{
				if (codePage != CodePage.getThirdCodePage().getCodePage())
				{
					htmlOptions.setEncodingHolder(new XmlWriterOptions(false));
				}
			}
		}
		// A split criteria of zero means the exporter writes into a single in-memory stream, which
		// addSplitResources later registers. Otherwise no stream is passed, and only the resources
		// the exporter gathers are registered.
		ByteStream2 dataStream = (htmlOptions.getDocumentSplitCriteria() == 0) ? new ByteStream2() : null;
		NavigationBuilder navigationBuilder = new NavigationBuilder(htmlOptions.getEpubNavigationMapLevel());
		ElementList2 resources = new ElementList2();
		DocumentHtmlExporter exporter = new DocumentHtmlExporter(context.document, dataStream, null, htmlOptions, context, resources, navigationBuilder);
		// The builder is bound to the exporter before exportDocument runs, so it is connected
		// while the export produces its output.
		navigationBuilder.bindExporter(exporter);
		exporter.exportDocument();
		// The cover is handled before the exported resources are registered, so the cover image
		// and cover page come first in manifestItems and xhtmlItems. addPageEntries runs last so
		// that every collected item becomes a zip entry.
		addCoverImage();
		registerItems(resources.getElements());
		addSplitResources(dataStream);
		navPoints = navigationBuilder.getNavPoints();
		addPageEntries();
	}

	private void addCoverImage() throws Exception
	{
		byte[] thumbnail = context.document.getBuiltInDocumentProperties().getThumbnail();
		hasCover = ArrayUtil.hasContent(thumbnail);
		if (hasCover)
		{
			int format = ImageUtil.detectFormat(thumbnail);
			checkThumbnailFormat(format);
			String extension = ImageFormatHelper.getExtension(format);
			// For example, an extension of png gives cover-image.png here, and addCoverEntry then
			// gives the path cover/cover-image.png with the MIME type image/png.
			String coverFileName = "cover-image." + extension;
			addCoverEntry(coverFileName, extension, thumbnail);
			writeCoverPage(coverFileName);
		}
	}

	private void registerItems(ArrayList<ExternalResource> resources)
	{
		for (ExternalResource item : resources)
		{
			ListUtil.addItem(manifestItems, item);
			// Items with the XHTML content type are the book's content documents. Every other item
			// is indexed by its URI for the package writer.
			if ("application/xhtml+xml".equals(item.getContentType()))
			{
				ListUtil.addItem(xhtmlItems, item);
			}
			else
			{
				itemsByUri.put(item.getUri(), item);
			}
		}
	}

	private void addSplitResources(ByteStream2 dataStream) throws Exception
	{
		if (dataStream != null)
		{
			// The single stream is registered under the path built from bookTitle, as both a
			// manifest item and a content document.
			WriteRequest request = new WriteRequest(htmlOptions.getEncodingHolder(), htmlOptions.getContentType(), EpubDocumentWriter.buildHtmlPath(bookTitle, true), dataStream);
			ListUtil.addItem(manifestItems, request);
			ListUtil.addItem(xhtmlItems, request);
		}
	}

	private void addPageEntries() throws Exception
	{
		for (ExternalResource item : manifestItems)
		{
			// Each manifest URI is placed under OEBPS/, so the cover page becomes
			// OEBPS/cover/cover-page.html.
			String path = "OEBPS/" + item.getUri();
			PackagePart part = new PackagePart(path, item.loadData());
			epubPackage.getEntries().add(part);
		}
	}

	private void addCoverEntry(String fileName, String extension, byte[] imageBytes)
	{
		String coverPath = "cover/" + fileName;
		String mimeType = "image/" + extension;
		WriteRequest request = new WriteRequest(mimeType, coverPath, imageBytes);
		ListUtil.addItem(manifestItems, request);
		itemsByUri.put(coverPath, request);
	}

	private void writeCoverPage(String fileName) throws Exception
	{
		final ByteStream2 htmlContent = new ByteStream2();
		try
		{
			HtmlDocumentWriter writer = new HtmlDocumentWriter(htmlContent, htmlOptions);
			writer.writeRootElement("html");
			writer.openElement("head", 0);
			writer.writeElement("title", "Cover");
			writer.openElement("style", 0);
			writer.writeAttribute("type", "text/css");
			writer.writeText("body { text-align: center; padding:0pt; margin: 0pt; }");
			writer.closeElement("style");
			writer.closeElement("head");
			writer.openElement("body", 0);
			writer.openElement("img", 1);
			// The bare file name is enough because the cover page and the cover image share the
			// cover/ folder.
			writer.writeAttribute("src", fileName);
			writer.writeAttribute("alt", "Cover Image");
			writer.writeAttribute("style", "height: 100%");
			writer.closeElement("img");
			writer.closeElement("body");
			writer.closeAll();
			WriteRequest request = new WriteRequest(htmlOptions.getEncodingHolder(), htmlOptions.getContentType(), "cover/cover-page.html", htmlContent);
			ListUtil.addItem(manifestItems, request);
			ListUtil.addItem(xhtmlItems, request);
		}
		finally
		{
			htmlContent.close();
		}
	}

	/**
	 * Only format codes 5, 6 and 9 are accepted. Code 0 raises IllegalStateException, and any
	 * other code raises UnsupportedOperationException.
	 */
	private static void checkThumbnailFormat(int format)
	{
		switch (format)
		{
			case 0:
				throw new IllegalStateException("Thumbnail data is in unknown format.");
			case 6:
			case 5:
			case 9:
				break;
			default:
				throw new UnsupportedOperationException("Only Gif, Jpeg and Png thumbnails are supported for ePub.");
		}
	}
}
