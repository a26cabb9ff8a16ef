/*
 * Declares lookups of a field's value, which may throw, and of its name.
 */
package com.belvovio.editor.internal.layout4;

interface FieldAccessor
{
	ResultValue getFieldValue(Field field) throws Exception;

	Object getFieldName(Field field);
}
