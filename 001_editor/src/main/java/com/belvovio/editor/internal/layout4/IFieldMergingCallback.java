package com.belvovio.editor.internal.layout4;

/**
 Implement this interface to take control of how data is inserted into merge fields during a mail
 merge.
*/
public interface IFieldMergingCallback {
	/**
	 Called when the mail merge engine is about to insert data into a merge field.
	*/
	void fieldMerging(FieldMergingArgs args) throws Exception;

	/**
	 Called when the mail merge engine is about to insert an image into a merge field.
	*/
	void imageFieldMerging(ImageFieldMergingArgs args) throws Exception;
}
