/*
 * Builds the HtmlLoadOptions that the savers use to load a document's HTML. It runs
 * ImportMarkerRemover on the document before anything else, so every call changes the document
 * passed in. It then attaches an EditableResourceLoader so that references are resolved from the
 * document's own resources.
 */
package com.belvovio.editor.save;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.layout4.HtmlLoadOptions;

public class HtmlLoadOptionsFactory {
	
	static HtmlLoadOptions createLoadOptions(EditableDocument document) {
		if (document == null)
			throw new NullPointerException("Internal error - Input document cannot be NULL at this point");
		
		// Remove document import markers at first
		ImportMarkerRemover.removeImportMarkers(document);
		// Create resource loader for this document
		EditableResourceLoader resourceLoader = new EditableResourceLoader(document); 
		
		HtmlLoadOptions options = new HtmlLoadOptions();
		
		options.setLoadFormat(50);
		options.setEncoding(Encoding.toJava(Encoding.getUTF8()));
		options.setPreferredControlType(1);
		options.setResourceLoadingCallback(resourceLoader);	
		
		return options;				
	}

}
