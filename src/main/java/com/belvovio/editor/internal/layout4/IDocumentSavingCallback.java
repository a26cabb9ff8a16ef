package com.belvovio.editor.internal.layout4;

/** 
 Represents an object that is notified about the saving progress of the document.
*/
public interface IDocumentSavingCallback
{
	/** 
	 Is called to report the saving progress.
	 
	 @param args The <see cref="DocumentSavingArgs"/> object.
	*/
	void notify(DocumentSavingArgs args);
}
