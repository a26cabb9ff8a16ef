/*
 * Exposes a field's source name and argument index, bookmark, lock flag, namespace mappings,
 * XPath, XSL transformation and text converter.
 */
package com.belvovio.editor.internal.layout4;

interface FieldOptions2
{
	String getSourceFullName() throws Exception;
	String getBookmarkName() throws Exception;
	boolean getLockFields() throws Exception;
	String getNamespaceMappings() throws Exception;
	String getXPath() throws Exception;
	String getXslTransformation();
	String getTextConverter();
	int getSourceFullNameArgumentIndex();
}
