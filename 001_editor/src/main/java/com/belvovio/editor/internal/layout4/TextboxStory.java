/*
 * Story layout with type 3 that is not the main story. It creates and links a section's block
 * layout lazily, on the first request that asks for style layout.
 */
package com.belvovio.editor.internal.layout4;

final class TextboxStory extends ElementSlotLayout
{
	TextboxStory(final DocumentLayout layout)
	{
		super(layout);
	}
	
	@Override
	final int getStoryType()
	{
		return 3;
	}
	
	@Override
	final boolean isMainStory()
	{
		return false;
	}
	
	@Override
	final LayoutNode findCandidate(final ColumnSection section, final boolean useStyleLayout) throws Exception
	{
		// Without useStyleLayout, a missing block layout is not created, so null is returned.
		if (section.getBlockLayout() == null && useStyleLayout)
		{
			section.setBlockLayout(new BlockLayout2());
			final LayoutNode[] nodes = this.findCandidates(section, false);
			// The two candidates found for the section are linked around the newly created block
			// layout.
			this.linkNodes(nodes[0], nodes[1], section.getBlockLayout(), false);
		}
		return section.getBlockLayout();
	}
	
	@Override
	final void setCandidate(final ColumnSection layout, final LayoutNode node)
	{
		layout.setBlockLayout((BlockLayout2)node);
	}
}
