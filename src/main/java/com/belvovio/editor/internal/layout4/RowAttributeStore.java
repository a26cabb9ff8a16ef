package com.belvovio.editor.internal.layout4;

/** 
 Stores attributes of rows in a document.
*/
interface RowAttributeStore
{
	/**
	 * Values are returned untyped, so callers cast to the type of the property id.
	 */
	Object getDirectRowAttr(int propertyId);

	Object fetchRowAttr(int propertyId);

	Object fetchInheritedRowAttr(int propertyId);

	void setRowAttr(int propertyId, Object value);

	void clearRowAttrs();

	/** 
	 Resets all properties associated with the row to the default values.
	*/
	void resetToDefaultAttrs() throws Exception;
}
