package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ShapeElement2;
import java.util.Map;

/**
 * The span of a shape or office-math node in a line (code 25604): SpanBuilder builds it for node
 * types 17, 18 and 35, ShapeLayoutElement lays it out through its wrapper, and TextBoxLinker chains
 * the spans of linked text boxes. In a chain the story range belongs to the first box; a box's
 * previous link is the box its text flows on to, its next link the box the text comes from.
 */
final class ShapeLayoutNode extends CharacterInfo
{
    private final Node node;
    private ShapeWrapper wrapper;
    private ShapeLayoutNode prevLink;
    private ShapeLayoutNode nextLink;
    private StoryRange storyRange;
    private ShadingStyle shadingStyle;
    private ShapeElement2 element;

    ShapeLayoutNode(Node node)
    {
        this.node = node;
    }

    @Override
    final int getCode()
    {
        return 25604;
    }

    @Override
    final CharacterInfo copy() throws Exception
    {
        ShapeLayoutNode copy = new ShapeLayoutNode(this.node);
        this.copyTo(copy);
        return copy;
    }

    /**
     * The shape or math adapter of the node, created on the first call.
     */
    final ShapeWrapper getWrapper()
    {
        if (this.wrapper == null)
        {
            this.wrapper = ShapeWrapper.create(this.node);
        }

        return this.wrapper;
    }

    /**
     * True when the node is a shape holding text (its own paragraphs, or those of a shape in the
     * group); office math has none.
     */
    final boolean hasTextBox()
    {
        return this.node instanceof ShapeBase && ((ShapeBase) this.node).hasNestedChildren();
    }

    /**
     * The story the span stands in (a comments story range for a shape in a comment).
     */
    final ActionOwner getStory()
    {
        return this.getContainer();
    }

    /**
     * The layout options of the node's document.
     */
    final LayoutState getLayoutState()
    {
        return ((Document) this.node.getDocument()).getWordCounter();
    }

    /**
     * The text-box story of the span, created on request.
     */
    final StoryRange getStoryRange(boolean create)
    {
        if (this.storyRange == null && create)
        {
            this.storyRange = new StoryRange(this);
        }

        return this.storyRange;
    }

    /**
     * The part of the chain's story this box shows: the run of the first box's story range at this
     * box's place in the chain (StoryRange keeps one run per box, in chain order). Looked up on
     * request and kept.
     */
    final ShadingStyle findShadingStyle(boolean create) throws Exception
    {
        if (this.shadingStyle == null && create)
        {
            int index = 0;
            for (ShapeLayoutNode box = this; box.getNextLink() != null; box = box.getNextLink())
            {
                index++;
            }

            ActionContext run = this.getFirstLink().getStoryRange(true).getFirstChild();
            for (int i = 0; run != null && i < index; i++)
            {
                run = run.getNext();
            }

            this.shadingStyle = (ShadingStyle) run;
        }

        return this.shadingStyle;
    }

    final void setShadingStyle(ShadingStyle value)
    {
        this.shadingStyle = value;
    }

    final ShapeLayoutNode getPrevLink()
    {
        return this.prevLink;
    }

    final void setPrevLink(ShapeLayoutNode value)
    {
        this.prevLink = value;
    }

    /**
     * The first box of the chain (the one whose story range holds the text); the span itself when
     * it is not chained.
     */
    final ShapeLayoutNode getFirstLink()
    {
        ShapeLayoutNode head = this;
        while (head.getNextLink() != null)
        {
            head = head.getNextLink();
        }

        return head;
    }

    /**
     * Puts every text box of the entry's chain, from the first box on, into the map under its shape.
     */
    static void collectEntries(ShapeLayoutNode entry, Map<TextBoxAccess, ShapeLayoutNode> map)
    {
        for (ShapeLayoutNode box = entry.getFirstLink(); box != null; box = box.getPrevLink())
        {
            map.put((Shape) box.getWrapper().getNode(), box);
        }
    }

    final ShapeLayoutNode getNextLink()
    {
        return this.nextLink;
    }

    final void setNextLink(ShapeLayoutNode value)
    {
        this.nextLink = value;
    }

    /**
     * The rendered element of the shape; cleared when its wrapping changes.
     */
    final ShapeElement2 getElement()
    {
        return this.element;
    }

    final void setWrapElement(ShapeElement2 value)
    {
        this.element = value;
    }
}
