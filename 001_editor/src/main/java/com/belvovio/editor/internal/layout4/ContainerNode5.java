package com.belvovio.editor.internal.layout4;

/**
 * A paragraph of the layout node tree (kind 32). It is built for the run that ends the paragraph
 * (its break run, the paragraph mark) and owns the lines laid out for it, which are its children.
 */
class ContainerNode5 extends LayoutNode3
{
    private final BreakRun breakRun;
    private ActionContext firstLine;
    private ActionContext lastLine;

    ContainerNode5(BreakRun breakRun)
    {
        this.breakRun = breakRun;
    }

    @Override
    final int getKind()
    {
        return 32;
    }

    @Override
    ActionContext getFirstChild()
    {
        return this.firstLine;
    }

    @Override
    void setFirstChild(ActionContext value)
    {
        this.firstLine = value;
    }

    @Override
    ActionContext getLastChild()
    {
        return this.lastLine;
    }

    @Override
    void setLastChild(ActionContext value)
    {
        this.lastLine = value;
    }

    /**
     * The paragraph's layout: the run that ends it (a story's layout is its first paragraph's).
     */
    @Override
    final CharacterInfo createLayout()
    {
        return this.breakRun;
    }

    /**
     * The run that ends the paragraph.
     */
    final BreakRun getBreakRun()
    {
        return this.breakRun;
    }

    /**
     * The paragraph's last character: its break run.
     */
    final CharacterInfo getLastCharacter()
    {
        return this.breakRun;
    }

    /**
     * The paragraph's properties (its style).
     */
    final CachedHashable getProperties()
    {
        return getStyle();
    }

    /**
     * The first line laid out for the paragraph.
     */
    final ControlItemList getFirstItem()
    {
        return (ControlItemList) this.firstLine;
    }

    /**
     * The last line laid out for the paragraph.
     */
    final ControlItemList getLastItem()
    {
        return (ControlItemList) this.lastLine;
    }

    /**
     * True when the paragraph holds nothing but its break run.
     */
    final boolean isEmptyNode()
    {
        ControlItemList first = (ControlItemList) this.firstLine;
        return first == null || first.getFirstNode() == this.breakRun;
    }
}
