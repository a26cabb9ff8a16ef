/*
 * Declares what a field processor offers: visiting fields and nodes, mapping shapes and names, and
 * reporting dirty state, code, info and result type.
 */
package com.belvovio.editor.internal.layout4;

interface FieldProcessor2
{
	void visitField(AbstractOperation element) throws Exception;

	void visitNode(Node node) throws Exception;

	ShapeEntry getShapeResult(ShapeBase shape);

	String resolveName(String name);

	boolean isDirty();
	
	String getFieldCode();

	StyleTreeBuilder getFieldInfo();
	
	HtmlElementExporter getFieldResultType();
}
