package com.belvovio.editor.save;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.html.component.MainContentComponent;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.sectioning.Main;
import com.belvovio.editor.htmlcss.sectioning.Section2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.layout4.Document;
import com.belvovio.editor.internal.layout4.HtmlLoadOptions;

/**
 * Builds a layout Document from an EditableDocument's HTML text, either as is or through the
 * validated main-content pipeline.
 */
public class HtmlDocumentLoader {
	
	/**
	 * 
	 * Loads the specified document as is.
	 * @param document EditableDocument object with HTML document content.
	 * @param options HTML document load options.
	 * @return An instance of Document class.
	 */
	static Document loadDocument(EditableDocument document, HtmlLoadOptions options) {
		// Every failure, including the null check below, is rethrown as BelvoVioException
		// carrying only the original message.
		try {
			if (document == null)
				throw new NullPointerException("Internal error - Input document cannot be NULL at this point");
			MemoryStream stream = new MemoryStream();
			
			try {
				StreamWriter writer = null;
				try {
					writer = new StreamWriter(stream, Encoding.getUTF8());

					writer.write(document.getContent());
					writer.flush();
					
					// The writer leaves the position at the end, so it is reset before the
					// Document reads the stream.
					stream.setPosition(0);
					return new Document(stream.toInputStream(), options);
				}  finally {
					// The writer is disposed before the stream it wraps, because the finally
					// blocks are nested in that order.
					if (writer != null)
						writer.dispose();
				}				
			}  finally {
				if (stream != null)
					stream.dispose();
			}	
		} catch (Exception e) {
			throw new BelvoVioException(e.getMessage());
		}
	}
	
	/**
	 * 
	 * Loads the specified document with content validation.
	 * @param document EditableDocument object with HTML document content.
	 * @param options HTML document load options.
	 * @return An instance of Document class.
	 */	
	static Document loadValidatedDocument(EditableDocument document, HtmlLoadOptions options) {
		// Unlike loadDocument, exceptions here are not wrapped; each shown caller catches and
		// wraps them itself.
		if (document == null)
			throw new NullPointerException("Internal error - Input document cannot be NULL at this point");
		
		// The cast requires the body's first element to be a ContainerElement; any other element
		// type throws here, before any stream is created.
		ContainerElement firstElement = (ContainerElement)document.getOrigin().getBody().getFirstChildElement();
		if (firstElement == null)
			throw new InvalidOperationException("You're trying to convert an empty HTML document. The BODY must have minimum 1 HTML element.");
				
		MemoryStream stream = null;
		StreamWriter writer = null;
		try {
			stream = new MemoryStream();

			writer = new StreamWriter(stream, Encoding.getUTF8());
			
			writer.write(document.getContent());
			writer.flush();
			
			stream.setPosition(0);
			MainContentComponent component = 
					MainContentComponent.create(Main.class, Section2.class, document, options);
			
			// Uses the same byte value 1 that callers pass to BodyContentCheck.hasMainContentAt
			// when choosing this loader.
			component.process((byte) 1);
				
			return component.getDocument();
		}  finally {
			if (writer != null)
				writer.dispose();
			
			if (stream != null)
				stream.dispose();
		}
	}
}
