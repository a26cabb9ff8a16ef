/*
 * Lays out a column section node. layout picks either the section before it or its successor and
 * asks the owning ElementSlotLayout for a matching candidate. The alternate width prefers a linked
 * section's width, and the node counts as absolute only when it shares a story with its parent
 * container's node. The index and type accessors return fixed constants.
 */
package com.belvovio.editor.internal.layout4;

final class BlockLayout2 extends LayoutNode
{
  @Override protected final boolean isAbsolute() 
  {
    if (getParentContainer() != null)
    {
      ((ContainerNode3)getParentContainer()).isEmpty();
    }
    // With no parent container there is nothing to compare, so the node is never absolute.
    if (getParentContainer() == null)
    {
      return false;
    }
    // Stories are compared by reference, so only the same story object counts.
    return this.getNode().getContainer().getStory() == ((ContainerNode3)this.getParentContainer()).getNode().getContainer().getStory();
  }

  @Override protected final int getChildIndex()
  {
    {
      return 15;
    }
  }

  @Override protected final int getAlternateIndex()
  {
    {
      return 16;
    }
  }

  @Override protected final int getFallbackIndex()
  {
    {
      return 17;
    }
  }

  @Override final ContainerNode3 layout()  throws Exception {
    ColumnSection section = (ColumnSection)this.getNode();
    CellMetrics metrics = (CellMetrics)((SectionContainer)section.getContainer()).getMetrics();
    ColumnSection successor = section.getSuccessor();
    boolean usePrevious;
    // Location 0, no next section and endnotes not suppressed together force the previous section;
    // any other case lets the section decide.
    if ((metrics.getLocation() == 0) && (section.getNextSection() == null) && !metrics.getSuppressEndnotes())
    {
      usePrevious = true;
    }
    else
    {
      usePrevious = section.usesPreviousSection();
    }
    ColumnSection target = usePrevious ? (ColumnSection)section.getPreviousSection() : successor;
    return ((ElementSlotLayout)this.getContainer()).findCandidate(target, true);
  }

  @Override final int getWidth()  throws Exception {
    return this.getNode().getWidth();
  }

  @Override final int getWidth43()  throws Exception {
    // The linked section's width is used only when one exists and the layout mode is not 1;
    // otherwise the section's default width applies.
    if ((((ColumnSection)this.getNode()).getLinkedSection() != null) && (((CellMetrics)((SectionContainer)this.getNode().getContainer()).getMetrics()).getLayoutMode() != 1))
    {
      return ((ColumnSection)this.getNode()).getLinkedSection().getWidthValue();
    }
    return ((ColumnSection)this.getNode()).getDefaultWidth();
  }

  @Override final int getTypeId() 
  {
    {
      return 512;
    }
  }
}
