/*
 * Base for custom nodes that reach their structured document tag through the parent node's field
 * span.
 */
package com.belvovio.editor.internal.layout4;

abstract class StructuredTagNode2 extends CustomNodeBase
{
	protected StructuredTagNode2(Document doc, String text)
	{
		super(doc, text);
	}

	final StructuredDocumentTag getStructuredTag()
	{
		this.getParentNode();
		return (StructuredDocumentTag)((StructuredTagParent)this.getParentNode()).getFieldSpan();
	}
}
