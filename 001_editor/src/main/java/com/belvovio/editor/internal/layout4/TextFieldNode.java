/*
 * Document node with type code 14 whose accept reports only a start-item visit and turns the
 * visitor's action into a boolean.
 */
package com.belvovio.editor.internal.layout4;

class TextFieldNode extends IdentifiedNode
{
	TextFieldNode(final DocumentBase pair, final int start, final int end)
	{
		super(pair, start, end);
	}
	
	@Override
	public boolean accept(final DocumentVisitor visitor) throws Exception
	{
		return visitorActionToBool(visitor.visitStartItem(this));
	}
	
	@Override
	public int getNodeType() { return 14; }
}
