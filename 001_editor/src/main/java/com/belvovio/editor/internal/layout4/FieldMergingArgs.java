package com.belvovio.editor.internal.layout4;

/**
 Provides data for the merge field event: the callback may set the text to insert in place of the
 field value.
*/
public class FieldMergingArgs extends FieldMergingArgsBase {
	/**
	 Creates an instance of this type.
	*/
	FieldMergingArgs(Document doc, String tableName, int rowIndex, FieldMergeField fieldMergeField,
			String columnName, String documentFieldName, Object fieldValue) {
		super(doc, tableName, rowIndex, fieldMergeField, columnName, documentFieldName, fieldValue);
	}

	private String text;

	/**
	 Gets the text that is inserted into the document for the current merge field; null (the
	 default) inserts the field value.
	*/
	public String getText() {
		return text;
	}

	/**
	 Sets the text that is inserted into the document for the current merge field.
	*/
	public void setText(String value) {
		text = value;
	}
}
