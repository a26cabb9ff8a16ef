/*
 * A leaf fragment node holding literal text, which the HTML writer writes raw, along with its
 * space-preservation flag, when the node is visited.
 */
package com.belvovio.editor.internal.layout4;

final class TextRunNode extends FragmentChild
{
	private String text;
	private boolean preserveSpace;

	TextRunNode(String text, boolean preserveSpace)
	{
		this.text = text;
		this.preserveSpace = preserveSpace;
	}

	@Override
	final void accept(HtmlDocumentWriter writer)
	{
		writer.writeRaw(text, preserveSpace);
	}

	final String getText() { return text; }
}
