package com.belvovio.editor.internal.layout4;

/**
 Represents a callback that can be used for processing field updating events during field updating operation.
*/
public interface IFieldUpdatingCallback {
	/**
	 Is called before document field has been updated.

	 @param args An object that represents the document field whose result is being updated.
	*/
	void fieldUpdating(Field args);

	/**
	 Is called after document field has been updated.

	 @param args An object that represents the document field whose result has been updated.
	*/
	void fieldUpdated(Field args);
}
