/*
 * Saves a source document as a web archive. save checks its arguments, render converts the pages
 * to HTML into an MhtmlWriter through DocumentBuilder2, and the archive is then written to the
 * target stream. The caller's RenderOptions is reused as the HTML writer options after several
 * features are switched off, and a page tracker reports each converted page to both the document
 * and the resource builder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.save;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.html.resources.HtmlResourceBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.html2.HtmlWriterOptions;
import com.belvovio.editor.internal.c.a.pd.internal.mhtml3.MhtmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.pageprogress.PageConversionTracker;
import com.belvovio.editor.internal.c.a.pd.internal.pageprogress.PageListener;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.xhtml.dtd.DocumentBuilder2;

public class DocumentSaver
{	
	public static void save(SourceDocument document, Stream outStream, RenderOptions options)
	{
		if (document == null)
			throw new ArgumentNullException2("apsPages", "Source document may not be null!");
		if (options == null)
			throw new ArgumentNullException2("options", "SaveOptions may not be null!");
		if (outStream == null)
			throw new ArgumentNullException2("outStream", "Target stream may not be null!");
		if (!outStream.canWrite())
			throw new ArgumentException2("Target stream must be writable one!");
		
		// Nothing is written to outStream until render returns, so an exception while rendering
		// leaves the stream untouched.
		MhtmlWriter webArchive = new MhtmlWriter();
		render(document, options, webArchive);
		webArchive.writeTo(outStream);
	}
    
	private static void render(SourceDocument document, RenderOptions options, MhtmlWriter docArchive) 
	{
		final HtmlWriterOptions writerOptions = configureExport(options);
		final HtmlResourceBuilder resourceBuilder = createRenderContext(options, docArchive);
		// The tracker is sized by the page count and carries the options' pageAction, which is
		// null unless the caller set one. The two listeners added next forward each converted page
		// number to the document and to the resource builder.
		final PageConversionTracker listener = new PageConversionTracker(document.size(), options.pageAction);
		listener.pageListeners.add(new PageListener() 
		{
			@Override
			public void onPageConverted(int pageNumber) 
			{
				document.onPageConverted(pageNumber);
			}
		});
		listener.pageListeners.add(new PageListener() 
		{
			@Override
			public void onPageConverted(int pageNumber) 
			{
				resourceBuilder.onPageConverted(pageNumber);
			}
		});
		DocumentBuilder2.render(null, writerOptions, document, resourceBuilder, listener);
	}
	
	/**
	 * Changes the passed options in place and returns that same object, so the caller's
	 * RenderOptions keeps these settings after save.
	 */
	private static HtmlWriterOptions configureExport(HtmlWriterOptions htmlOptions) 
	{
		htmlOptions.setUseDivs(false);
		htmlOptions.setUseCss(false);
		htmlOptions.getFontStore().setEmbedFonts(false);
		htmlOptions.setHasTitle(false);
		htmlOptions.setInlineStyles(false);
		htmlOptions.getStyleState().setEnabled(false);
		htmlOptions.setNestingLevel(1);
		htmlOptions.getStyleState().setFontEmbedding(false);
		return htmlOptions;
	}
	
	private static HtmlResourceBuilder createRenderContext(RenderOptions options, MhtmlWriter docArchive)
	{
		final HtmlResourceBuilder resourceBuilder = 
				new HtmlResourceBuilder(TextEncoding.getDefaultEncoding(), docArchive);
		// The options' parallelism value, 2 by default, becomes the builder's embedding mode.
		resourceBuilder.embeddingMode = options.parallelism;
		
		return resourceBuilder;
	}
}
