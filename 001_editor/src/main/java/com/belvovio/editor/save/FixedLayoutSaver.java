/*
 * Renders the edited document to PDF or XPS. Each overload loads the HTML the same way as the
 * other savers: load options come from HtmlLoadOptionsFactory, and the validated or plain loader
 * is chosen by whether the body has main content. Each then builds format-specific layout save
 * options from the public options, optionally embeds the document's own fonts, and saves to the
 * caller's stream. The PDF path also handles password encryption and a font embedding mode and
 * refreshes the page layout after embedding, which the XPS path does not.
 */
package com.belvovio.editor.save;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.wordsave.fonts.FontEmbedder;
import com.belvovio.editor.html.tree.BodyContentCheck;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.layout4.Document;
import com.belvovio.editor.internal.layout4.HtmlLoadOptions;
import com.belvovio.editor.options.PdfSaveOptions;
import com.belvovio.editor.options.XpsSaveOptions;

import java.io.OutputStream;

public class FixedLayoutSaver {
	
	/**
	 * Converts edited document into PDF format.
	 * @param editableDocument EditableDocument object with edited HTML document.
	 * @param stream Output stream.
	 * @param saveOptions PDF save options.
	 */
	public static void save(EditableDocument editableDocument, OutputStream stream, PdfSaveOptions saveOptions) {
		// Every failure, including the null-argument checks, surfaces as BelvoVioException with
		// only the original message.
		try {
			if (editableDocument == null)
				throw new NullPointerException("Internal error - Input document cannot be NULL at this point");
			if (stream == null)
				throw new NullPointerException("The stream cannot be NULL at this point");
			if (saveOptions == null)
				throw new NullPointerException("Internal error - Specified save options cannot be NULL at this point");	
						
			HtmlLoadOptions options = HtmlLoadOptionsFactory.createLoadOptions(editableDocument);

			Document document = 
					BodyContentCheck.hasMainContentAt(editableDocument.getOrigin().getBody(), (byte) 1) ? HtmlDocumentLoader.loadValidatedDocument(editableDocument, options) : HtmlDocumentLoader.loadDocument(editableDocument, options);
			
			// The name is fully qualified because the public PdfSaveOptions parameter has the same
			// simple name.
			com.belvovio.editor.internal.c.a.w.PdfSaveOptions pdfSaveOptions = new com.belvovio.editor.internal.c.a.w.PdfSaveOptions();

			// Image downsampling is always off, whatever the public options say.
			pdfSaveOptions.getDownsampleOptions().setDownsampleImages(false);
			pdfSaveOptions.setCompliance(saveOptions.getCompliance());
			
			// Encryption is applied only for a non-null, non-empty password, which is passed as
			// the first constructor argument with null as the second.
			if (!StringExtensions.isNullOrEmpty(saveOptions.getPassword())) {
				com.belvovio.editor.internal.layout4.PdfEncryptionDetails encryptionDetails = 
						new com.belvovio.editor.internal.layout4.PdfEncryptionDetails(saveOptions.getPassword(), null);
				
				// Permissions are always the fixed value 65535; the public options cannot change
				// them.
				encryptionDetails.setPermissions(65535);
				
				pdfSaveOptions.setEncryptionDetails(encryptionDetails);				
			}
			
			List editableFonts = editableDocument.getFontsInternal();

			// A font embedding value of 0 skips embedding entirely. A value of 1 maps to engine
			// mode 0, and any other non-zero value, for example 2, maps to mode 1. PostScript
			// fonts are allowed only when FontEmbedder.containsOtfFont finds one in the document's
			// font list.
			if (saveOptions.getFontEmbedding() != 0)
			{
				pdfSaveOptions.setAllowEmbeddingPostScriptFonts(FontEmbedder.containsOtfFont(editableFonts));
				pdfSaveOptions.setEmbedFullFonts(true);
				pdfSaveOptions.setFontEmbeddingMode(saveOptions.getFontEmbedding() == 1 ? 0 : 1);
				FontEmbedder.embedFonts(document, editableFonts, saveOptions.getFontEmbedding());
				// The page layout is recalculated after the fonts are embedded, so saving uses a
				// layout built with them.
				document.updatePageLayout();
			}
			
			// Memory optimisation is set only when requested, so a false value leaves the engine
			// default as it is.
			if (saveOptions.getOptimizeMemoryUsage())
				pdfSaveOptions.setMemoryOptimization(saveOptions.getOptimizeMemoryUsage());
			
			document.save(stream, pdfSaveOptions);

		} catch (Exception e) {
			throw new BelvoVioException(e.getMessage());
		} 
	}
	
	/**
	 * Converts edited document into XPS format.
	 * @param editableDocument EditableDocument object with edited HTML document.
	 * @param stream Output stream.
	 * @param saveOptions XPS save options.
	 */
	public static void save(EditableDocument editableDocument, OutputStream stream, XpsSaveOptions saveOptions) {
		// As in the PDF overload, every failure, including the null checks, is rethrown as
		// BelvoVioException carrying only the message.
		try {
			if (editableDocument == null)
				throw new NullPointerException("Internal error - Input document cannot be NULL at this point");
			if (stream == null)
				throw new NullPointerException("The stream cannot be NULL at this point");
			if (saveOptions == null)
				throw new NullPointerException("Internal error - Specified save options cannot be NULL at this point");
			
			// Create load options for this document
			HtmlLoadOptions loadOptions = HtmlLoadOptionsFactory.createLoadOptions(editableDocument);					
			// Loading HTML document from EditableDocument instance				
			Document document = 
					BodyContentCheck.hasMainContentAt(editableDocument.getOrigin().getBody(), (byte)1) ? HtmlDocumentLoader.loadValidatedDocument(editableDocument, loadOptions) : HtmlDocumentLoader.loadDocument(editableDocument, loadOptions);

			// The name is fully qualified because the public XpsSaveOptions parameter has the same
			// simple name.
			com.belvovio.editor.internal.c.a.w.XpsSaveOptions layoutOptions = new com.belvovio.editor.internal.c.a.w.XpsSaveOptions();
				
			List editableFonts = editableDocument.getFontsInternal();

			// Unlike PDF, there is no embedding mode, no full-font flag and no page layout update
			// after embedding.
			if (saveOptions.getFontEmbedding() != 0) {
				layoutOptions.setAllowEmbeddingPostScriptFonts(FontEmbedder.containsOtfFont(editableFonts));
				FontEmbedder.embedFonts(document, editableFonts, saveOptions.getFontEmbedding());
			}
			
			if (saveOptions.getOptimizeMemoryUsage())
				layoutOptions.setMemoryOptimization(saveOptions.getOptimizeMemoryUsage());
			
			document.save(stream, layoutOptions);					

		} catch (Exception e) {
			throw new BelvoVioException(e.getMessage());
		}		
	}
	
}
