package com.belvovio.editor.internal.layout4;

/**
 * The sections of a document, read live from the document's children.
 */
public class SectionCollection extends NodeCollection<Section>
{
	SectionCollection(CompositeNode parent)
	{
		super(parent, NodeType.SECTION, false);
	}

	/**
	 * Gets the section at the index; a negative index counts from the end.
	 */
	@Override
	public Section get(int index)
	{
		return (Section)super.get(index);
	}
}
