/*
 * Saves a laid-out document as PDF through the DocumentSaver hooks. createContext picks a
 * tagged-structure writer or a no-op visitor for the ContentRenderer. writeDocument builds the
 * PdfDocumentWriter with the output target and document language. writePage renders each page, and
 * createOutputParameters closes the structure writer, attaches its tree and finishes the file.
 * Both fields are set by the first two hooks and used by the later ones, so that order is
 * required. Each options cast assumes PdfSaveOptions.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CustomProperty;
import com.belvovio.editor.internal.support.internal.ImageInfo;
import com.belvovio.editor.internal.support.internal.LanguageTags;
import com.belvovio.editor.internal.support.internal.OutputTarget;
import com.belvovio.editor.internal.support.internal.PdfDocumentWriter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class PdfSaveHandler extends DocumentSaver
{
	private PdfDocumentWriter pdfContext;
	private DocumentVisitor2 structureWriter;

	@Override
	protected final ContentRenderer createContext(SaveContext saveContext)
	{
		// The tagged writer only gets the language-tag, locale and paragraph-artifact settings
		// when the options require tagged PDF.
		structureWriter = isTaggedPdf(saveContext) ? new StoryWriterRouter(
			shouldExportLanguageTags(saveContext), resolveLocale(saveContext),
			shouldExportParagraphArtifacts(saveContext)) : new NoOpDocumentVisitor();
		return new ContentRenderer(structureWriter, false, true);
	}

	private static boolean isTaggedPdf(SaveContext saveContext)
	{
		PdfSaveOptions pdfSaveOptions = (PdfSaveOptions)saveContext.saveOptions;
		return pdfSaveOptions.requiresTaggedPdf();
	}

	private static boolean shouldExportLanguageTags(SaveContext saveContext)
	{
		PdfSaveOptions pdfSaveOptions = (PdfSaveOptions)saveContext.saveOptions;
		return pdfSaveOptions.getExportLanguageToSpanTag();
	}

	private static boolean shouldExportParagraphArtifacts(SaveContext saveContext)
	{
		PdfSaveOptions pdfSaveOptions = (PdfSaveOptions)saveContext.saveOptions;
		return pdfSaveOptions.getExportParagraphGraphicsToArtifact();
	}

	@Override
	protected final void writeDocument(SaveContext saveContext, OutputTarget save) throws Exception
	{
		PdfSaveOptions pdfSaveOptions = (PdfSaveOptions)saveContext.saveOptions;
		CustomProperty internalSaveOptions = pdfSaveOptions.toInternalOptions(saveContext.document);
		pdfContext = new PdfDocumentWriter(saveContext.renderContext, internalSaveOptions);
		pdfContext.getSettings().setOutput(save);
		// The language comes from resolveLocale, the same locale the tagged writer receives.
		pdfContext.getSettings().setLanguage(resolveLocale(saveContext));
	}

	private static String resolveLocale(SaveContext saveContext)
	{
		String locale = LanguageTags.toLanguageTag(saveContext.document.getStyles().getDefaultRunProperties().getLocaleId());
		// The default run locale is used, and "en-US" is the fallback when it maps to no text.
		if (!StringUtils.hasText(locale))
			locale = "en-US";
		return locale;
	}

	@Override
	protected final boolean isBookletMode(SaveOptions saveOptions)
	{
		// Any nonzero custom-properties export value turns booklet mode on.
		return ((PdfSaveOptions)saveOptions).getCustomPropertiesExport() != 0;
	}

	@Override
	protected final void writePage(ImageInfo page) throws Exception
	{
		pdfContext.renderPage(page);
	}

	@Override
	protected final SaveOutputParameters createOutputParameters() throws Exception
	{
		// The structure writer is ended before its result is read into the settings, and the
		// settings are complete before finish.
		structureWriter.endDocument();
		pdfContext.getSettings().setStructureTree(structureWriter.getResult());
		pdfContext.finish();
		return new SaveOutputParameters("application/pdf");
	}
}
