package com.belvovio.editor.save;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.html.tree.BodyContentCheck;
import com.belvovio.editor.internal.layout4.Document;
import com.belvovio.editor.internal.layout4.HtmlLoadOptions;
import com.belvovio.editor.internal.layout4.HtmlSaveOptions;
import com.belvovio.editor.options.MhtmlSaveOptions;

import java.io.OutputStream;

public class MhtmlSaver {
	
	/**
	 * Converts the edited document into MHTML format.
	 * @param editableDocument EditableDocument object with edited HTML document.
	 * @param stream Output stream.
	 * @param options MHTML save options.
	 */
	public static void save(EditableDocument editableDocument, OutputStream stream, MhtmlSaveOptions options) {
		// Any failure, including a null document or null options, is rethrown as
		// BelvoVioException with only the message.
		try {
			// Create load options for this document
			HtmlLoadOptions loadOptions = HtmlLoadOptionsFactory.createLoadOptions(editableDocument);						

			// Load HTML document from EditableDocument instance
			Document document = 
					BodyContentCheck.hasMainContentAt(editableDocument.getOrigin().getBody(), (byte)1) ? HtmlDocumentLoader.loadValidatedDocument(editableDocument, loadOptions) : HtmlDocumentLoader.loadDocument(editableDocument, loadOptions);

			// The MHTML format is passed to the constructor, unlike EbookSaver, which calls
			// setSaveFormat.
			HtmlSaveOptions saveOptions = new HtmlSaveOptions(51);
			
			// CID URLs, document properties and language information come straight from the
			// options; no defaults are applied here.
			saveOptions.setExportCidUrlsForMhtmlResources(options.getExportCidUrls());
			saveOptions.setExportDocumentProperties(options.getExportDocumentProperties());
			saveOptions.setExportLanguageInformation(options.getExportLanguageInformation());

			document.save(stream, saveOptions);						
		} catch (Exception e) {
			throw new BelvoVioException(e.getMessage());
		}
	}
}
