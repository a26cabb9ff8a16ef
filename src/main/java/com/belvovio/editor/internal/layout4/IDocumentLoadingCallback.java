package com.belvovio.editor.internal.layout4;

/** 
 Represents an object that is notified about the loading progress of the document.
*/
public interface IDocumentLoadingCallback
{
	/** 
	 Is called to report the loading progress.
	 
	 @param args The <see cref="DocumentLoadingArgs"/> object.
	*/
	void notify(DocumentLoadingArgs args);
}
