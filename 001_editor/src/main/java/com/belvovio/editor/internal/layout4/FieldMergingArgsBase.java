package com.belvovio.editor.internal.layout4;

/**
 * Base class for classes holding data used during mail merge.
 */
public abstract class FieldMergingArgsBase
{
	/**
	 * Creates an instance of this class.
	 */
	FieldMergingArgsBase(
		Document document,
		String tableName,
		int recordIndex,
		FieldMergeField field,
		String fieldName,
		String documentFieldName,
		Object fieldValue)
	{
		this.document = document;
		this.tableName = tableName;
		this.recordIndex = recordIndex;
		this.field = field;
		this.fieldName = fieldName;
		this.documentFieldName = documentFieldName;
		// Goes through the overridable setter, so a subclass override runs here before the
		// subclass's own fields are initialized.
		setFieldValue(fieldValue);
	}

	private Document document;
	private String tableName;
	private int recordIndex;
	private String fieldName;
	private String documentFieldName;
	private Object fieldValue;
	private FieldMergeField field;  

	/**
	 * Gets the document being merged.
	 */
	public Document getDocument()
	{
		return document;
	}

	/**
	 * Gets the name of the table being merged.
	 */
	public String getTableName()
	{
		return tableName;
	}

	/**
	 * Gets the index of the current record.
	 */
	public int getRecordIndex()
	{
		return recordIndex;
	}

	/**
	 * Gets the field name.
	 */
	public String getFieldName()
	{
		return fieldName;
	}

	/**
	 * Gets the document field name.
	 */
	public String getDocumentFieldName()
	{
		return documentFieldName;
	}

	/**
	 * Gets the field value.
	 */
	public Object getFieldValue()
	{
		return fieldValue;
	}
	
	/**
	 * Sets the merged field value.
	 */
	public void setFieldValue(Object value)
	{
		// Merge handlers may replace the value, and the merge reads it back through getFieldValue.
		this.fieldValue = value;
	}	
	
	/**
	 * Gets an instance of the MergeField being merged.
	 */
	public FieldMergeField getField()
	{
		return field;
	}	
}
