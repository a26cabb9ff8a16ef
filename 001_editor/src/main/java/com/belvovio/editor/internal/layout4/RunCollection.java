package com.belvovio.editor.internal.layout4;

/**
 * The runs that are immediate children of a paragraph, read live from the parent.
 */
public class RunCollection extends NodeCollection<Run>
{
	RunCollection(CompositeNode parent)
	{
		super(parent, NodeType.RUN, false);
	}

	/**
	 * Gets the run at the index; a negative index counts from the end.
	 */
	@Override
	public Run get(int index)
	{
		return (Run)super.get(index);
	}
}
