/*
 * Writes each child from getChildren5 in order and emits no markup of its own.
 */
package com.belvovio.editor.internal.layout4;

final class FragmentRootNode extends MarkupElement
{
	FragmentRootNode()
	{
		super("#fragment-root");
	}

	@Override
	final void write(HtmlDocumentWriter writer) throws Exception
	{
		for (FragmentChild child : getChildren5())
		{
			FragmentChild child1;
			
			(child1 = child).write(writer);
		}
	}
}
