/*
 * Converts an edited document into EPUB, MOBI or AZW3 by loading its HTML into the layout Document
 * and saving it with HTML save options. save builds load options through HtmlLoadOptionsFactory,
 * which also prepares the document and attaches the resource callback. It then picks the validated
 * or the plain loader depending on whether the body has main content. Finally it turns the public
 * options into save settings, with toSaveFormat supplying the integer save format.
 */
package com.belvovio.editor.save;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.formats.EBookFormats;
import com.belvovio.editor.html.tree.BodyContentCheck;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.layout4.Document;
import com.belvovio.editor.internal.layout4.HtmlLoadOptions;
import com.belvovio.editor.internal.layout4.HtmlSaveOptions;
import com.belvovio.editor.options.EbookSaveOptions;

import java.io.OutputStream;

public class EbookSaver {
	
	/**
	 * Converts edited document into EPUB, MOBI or AZW3 ebook formats.
	 * @param document EditableDocument object with edited HTML content.
	 * @param stream Output stream.
	 * @param options Ebook save options.
	 */
	public static void save(EditableDocument document, OutputStream stream, EbookSaveOptions options) {
		// Every failure, including the null-argument checks, surfaces as BelvoVioException with
		// only the original message.
		try {
			if (document == null)
				throw new NullPointerException("Internal error - Input document cannot be NULL at this point");
			if (stream == null)
				throw new NullPointerException("The stream cannot be NULL at this point");
			if (options == null)
				throw new NullPointerException("Internal error - Specified save options cannot be NULL at this point");
			
			// Create load options for this document
			HtmlLoadOptions options1 = HtmlLoadOptionsFactory.createLoadOptions(document);						
			
			// Load HTML document from EditableDocument instance
			Document htmlDocument = 
					BodyContentCheck.hasMainContentAt(document.getOrigin().getBody(), (byte) 1) ? HtmlDocumentLoader.loadValidatedDocument(document, options1) : HtmlDocumentLoader.loadDocument(document, options1);

			HtmlSaveOptions saveOptions = new HtmlSaveOptions();

			// An unrecognised output format makes toSaveFormat throw IllegalStateException before
			// anything is written to the stream.
			saveOptions.setSaveFormat(toSaveFormat(options.getOutputFormat()));

			// A zero or negative split heading level turns splitting off by setting both criteria
			// and level to 0. A positive level, for example 2, sets criteria 8 and passes the 2
			// through unchanged.
			if (options.getSplitHeadingLevel() <= 0) {
				saveOptions.setDocumentSplitCriteria(0);
				saveOptions.setDocumentSplitHeadingLevel(0);
			} else {
				saveOptions.setDocumentSplitCriteria(8);
				saveOptions.setDocumentSplitHeadingLevel(options.getSplitHeadingLevel());
			}

			// The navigation map level is fixed at 9 whatever the caller's options say.
			saveOptions.setEpubNavigationMapLevel(9);
			
			// Output goes straight into the caller's stream, and this method does not close it.
			htmlDocument.save(stream, saveOptions);

		} catch (Exception e) {
			throw new BelvoVioException(e.getMessage());
		} 
	}
	
	/**
	 * Compares the value with op_Equality against each known constant in turn: Azw3 gives 53, Mobi
	 * gives 54 and Epub gives 52. Any other value reaches the final branch and throws.
	 */
	static int toSaveFormat(EBookFormats formats) {
		
		 if (EBookFormats.op_Equality(formats, EBookFormats.Azw3))
         {
             return 53;
         }
         else if (EBookFormats.op_Equality(formats, EBookFormats.Mobi))
         {
             return 54;
         }
         else if (EBookFormats.op_Equality(formats, EBookFormats.Epub))
         {
             return 52;
         }
         else
         {
             // The exception message includes the value's toString so the unexpected format can be
             // seen.
             throw new IllegalStateException(StringExtensions.format("Internal error - Unexpected Formats.EBookFormats value '{0}' is obtained", new Object[]{formats.toString()}));
         }
	}
	
}
