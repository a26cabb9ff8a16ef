package com.belvovio.editor.internal.layout4;

final class EndnoteStory extends ElementSlotLayout
{
    EndnoteStory(DocumentLayout layout)
    {
        super(layout);
    }

    @Override
    final int getStoryType()
    {
        return 2;
    }

    @Override
    final boolean isSlotEnabled()
    {
        return false;
    }

    /// <summary>
    /// Returns the run sequence of the section, creating and inserting it when requested.
    /// </summary>
    @Override
    final LayoutNode findCandidate(ColumnSection section, boolean createEmpty) throws Exception
    {
        // A missing run sequence is created only when createEmpty is set, then inserted between
        // the two nodes findCandidates returns. Otherwise the stored value, possibly null, is
        // returned.
        if (section.getRunSequence() == null && createEmpty)
        {
            section.setRunSequence(new RunSequence());
            LayoutNode[] nodes = findCandidates(section, false);
            insertBetween(nodes[0], nodes[1], section.getRunSequence(), false);
            return section.getRunSequence();
        }
        else
            return section.getRunSequence();
    }

    @Override
    final void setCandidate(ColumnSection section, LayoutNode value)
    {
        section.setRunSequence((RunSequence)value);
    }
}
