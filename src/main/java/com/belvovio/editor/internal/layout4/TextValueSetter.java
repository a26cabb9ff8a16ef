/*
 * Visitor that writes the text given at construction into each visited value sink.
 */
package com.belvovio.editor.internal.layout4;

final class TextValueSetter extends ChartNodeVisitor
{
	private String text;

	TextValueSetter(String text)
	{
		this.text = text;
	}

	@Override
	final void visit(ValueSink data)
	{
		data.writeText(this.text);
	}
}
