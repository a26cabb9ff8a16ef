/*
 * Wraps another AbstractVisitor and passes each visitor call declared here straight through to it,
 * so a subclass can override only the enter or leave overloads it cares about and leave the rest
 * to the wrapped visitor. The wrapped visitor is fixed at construction and also supplies the
 * context and the font-metrics writer. Every overload here is a one-line pass-through, so the
 * delegate sees enter and leave calls in exactly the order callers issue them on the wrapper.
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.c.a.s.internal.blocks.BlockContainer;
import com.belvovio.editor.internal.c.a.s.internal.areas.CharacterArea;
import com.belvovio.editor.internal.c.a.s.internal.areas.ContainerArea;
import com.belvovio.editor.internal.c.a.s.internal.areas.FloatArea;
import com.belvovio.editor.internal.c.a.s.internal.blocks.FoElementBase;
import com.belvovio.editor.internal.c.a.s.internal.areas.FootnoteArea;
import com.belvovio.editor.internal.c.a.s.internal.areas.InstreamArea;
import com.belvovio.editor.internal.c.a.s.internal.areas.LeaderArea;
import com.belvovio.editor.internal.c.a.s.internal.blocks.ListContext;
import com.belvovio.editor.internal.c.a.s.internal.blocks.ListItemBody;
import com.belvovio.editor.internal.c.a.s.internal.blocks.ListItemLabel;
import com.belvovio.editor.internal.c.a.s.internal.areas.MarkerArea;
import com.belvovio.editor.internal.c.a.s.internal.blocks.PageContext;
import com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumber;
import com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumberCitation;
import com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumberCitationLast;
import com.belvovio.editor.internal.c.a.s.internal.blocks.TableContext;
import com.belvovio.editor.internal.c.a.s.internal.areas.WrapperArea;
import com.belvovio.editor.internal.c.a.s.internal.boxes.InlineArea;
import com.belvovio.editor.internal.c.a.s.internal.boxes.InlineContainer;
import com.belvovio.editor.internal.c.a.s.internal.boxes.InlineSpace;
import com.belvovio.editor.internal.formatting.pagemaster.LineProvider;
import com.belvovio.editor.internal.fontmetrics.FontMetricsSource;
import com.belvovio.editor.internal.c.a.s.internal.layout.BodyLayout;
import com.belvovio.editor.internal.c.a.s.internal.layout.CellLayout;
import com.belvovio.editor.internal.c.a.s.internal.layout.ColumnLayout;
import com.belvovio.editor.internal.c.a.s.internal.layout.FooterLayout;
import com.belvovio.editor.internal.c.a.s.internal.layout.HeaderLayout;
import com.belvovio.editor.internal.c.a.s.internal.layout.ItemMetrics;
import com.belvovio.editor.internal.c.a.s.internal.layout.RowLayout;
import com.belvovio.editor.internal.c.a.s.internal.resources.ResourceContext;

/**
 * Forwards requests to another handler.
 */
public abstract class ForwardingHandler extends AbstractVisitor
{
    /**
     * Receives every forwarded call; it is final, so a wrapper never switches targets, and it must
     * be non-null because the constructor already dereferences it.
     */
    private final AbstractVisitor delegate;

    /**
     * The child's context also goes to the superclass constructor, so AbstractVisitor starts with
     * the same context the delegate reports; a null child fails at child.getContext() before the
     * field is set.
     */
    public ForwardingHandler(AbstractVisitor child)
    {
        super(child.getContext());
        delegate = child;
    }

    /**
     * Asks the delegate on each call rather than caching, so the wrapper follows whatever context
     * the delegate reports now.
     */
    @Override
    public ResourceContext getContext()
    {
        return delegate.getContext();
    }

    /**
     * Font metrics come from the delegate too, so measurements taken through a wrapper match the
     * wrapped visitor's.
     */
    @Override
    public FontMetricsSource getWriter()
    {
        return delegate.getWriter();
    }

    /**
     * The argument-free enter and leave pair is forwarded as well; a subclass overriding either
     * should call super to keep the delegate's bracketing balanced.
     */
    @Override
    public void enter()
    {
        delegate.enter();
    }

    @Override
    public void leave()
    {
        delegate.leave();
    }

    /**
     * Java picks an overload by the static type of the argument, and box is declared here as
     * InlineArea, so the delegate receives its InlineArea overload rather than a more specific
     * one; the same holds for each typed pass-through below.
     */
    @Override
    public void enter(InlineArea box)
    {
        delegate.enter(box);
    }

    @Override
    public void leave(InlineArea box)
    {
        delegate.leave(box);
    }

    @Override
    public void enter(LineProvider box)
    {
        delegate.enter(box);
    }

    @Override
    public void leave(LineProvider box)
    {
        delegate.leave(box);
    }

    @Override
    public void enter(PageNumber box)
    {
        delegate.enter(box);
    }

    @Override
    public void leave(PageNumber box)
    {
        delegate.leave(box);
    }

    @Override
    public void enter(PageNumberCitation box)
    {
        delegate.enter(box);
    }

    @Override
    public void leave(PageNumberCitation box)
    {
        delegate.leave(box);
    }

    @Override
    public void enter(PageNumberCitationLast box)
    {
        delegate.enter(box);
    }

    @Override
    public void leave(PageNumberCitationLast box)
    {
        delegate.leave(box);
    }

    @Override
    public void enter(InlineContainer box)
    {
        delegate.enter(box);
    }

    @Override
    public void leave(InlineContainer box)
    {
        delegate.leave(box);
    }

    /**
     * Page contexts pass through unchanged; a subclass wanting page-level hooks overrides this
     * pair and calls super so the delegate still sees them.
     */
    @Override
    public void enter(PageContext pageBox)
    {
        delegate.enter(pageBox);
    }

    @Override
    public void leave(PageContext pageBox)
    {
        delegate.leave(pageBox);
    }

    @Override
    public void enter(BlockContainer box)
    {
        delegate.enter(box);
    }

    @Override
    public void leave(BlockContainer box)
    {
        delegate.leave(box);
    }

    @Override
    public void enter(FoElementBase box)
    {
        delegate.enter(box);
    }

    @Override
    public void leave(FoElementBase box)
    {
        delegate.leave(box);
    }

    @Override
    public void enter(CellLayout box)
    {
        delegate.enter(box);
    }

    @Override
    public void leave(CellLayout box)
    {
        delegate.leave(box);
    }

    @Override
    public void enter(ItemMetrics box)
    {
        delegate.enter(box);
    }

    @Override
    public void leave(ItemMetrics box)
    {
        delegate.leave(box);
    }

    @Override
    public void enter(RowLayout box)
    {
        delegate.enter(box);
    }

    @Override
    public void leave(RowLayout box)
    {
        delegate.leave(box);
    }

    @Override
    public void enter(ColumnLayout box)
    {
        delegate.enter(box);
    }

    @Override
    public void leave(ColumnLayout box)
    {
        delegate.leave(box);
    }

    @Override
    public void enter(BodyLayout box)
    {
        delegate.enter(box);
    }

    @Override
    public void leave(BodyLayout box)
    {
        delegate.leave(box);
    }

    @Override
    public void enter(HeaderLayout box)
    {
        delegate.enter(box);
    }

    @Override
    public void leave(HeaderLayout box)
    {
        delegate.leave(box);
    }

    @Override
    public void enter(FooterLayout box)
    {
        delegate.enter(box);
    }

    @Override
    public void leave(FooterLayout box)
    {
        delegate.leave(box);
    }

    @Override
    public void enter(TableContext box)
    {
        delegate.enter(box);
    }

    @Override
    public void leave(TableContext box)
    {
        delegate.leave(box);
    }

    @Override
    public void enter(ListContext box)
    {
        delegate.enter(box);
    }

    @Override
    public void leave(ListContext box)
    {
        delegate.leave(box);
    }

    @Override
    public void enter(ListItemLabel box)
    {
        delegate.enter(box);
    }

    @Override
    public void leave(ListItemLabel box)
    {
        delegate.leave(box);
    }

    @Override
    public void enter(ListItemBody box)
    {
        delegate.enter(box);
    }

    @Override
    public void leave(ListItemBody box)
    {
        delegate.leave(box);
    }

    @Override
    public void enter(InlineSpace box)
    {
        delegate.enter(box);
    }

    @Override
    public void leave(InlineSpace box)
    {
        delegate.leave(box);
    }

    @Override
    public void enter(WrapperArea box)
    {
        delegate.enter(box);
    }

    @Override
    public void leave(WrapperArea box)
    {
        delegate.leave(box);
    }

    /**
     * Only the enter overload for MarkerArea is declared in this class; there is no matching leave
     * here.
     */
    @Override
    public void enter(MarkerArea box)
    {
        delegate.enter(box);
    }

    @Override
    public void enter(FootnoteArea box)
    {
        delegate.enter(box);
    }

    @Override
    public void leave(FootnoteArea box)
    {
        delegate.leave(box);
    }

    @Override
    public void enter(FloatArea box)
    {
        delegate.enter(box);
    }

    @Override
    public void leave(FloatArea box)
    {
        delegate.leave(box);
    }

    @Override
    public void enter(ContainerArea box)
    {
        delegate.enter(box);
    }

    @Override
    public void leave(ContainerArea box)
    {
        delegate.leave(box);
    }

    @Override
    public void enter(LeaderArea box)
    {
        delegate.enter(box);
    }

    @Override
    public void leave(LeaderArea box)
    {
        delegate.leave(box);
    }

    @Override
    public void enter(CharacterArea box)
    {
        delegate.enter(box);
    }

    @Override
    public void leave(CharacterArea box)
    {
        delegate.leave(box);
    }

    /**
     * InstreamArea and TextNode likewise have only an enter overload in this class, and both take
     * a node rather than a box.
     */
    @Override
    public void enter(InstreamArea node)
    {
        delegate.enter(node);
    }

    @Override
    public void enter(TextNode node)
    {
        delegate.enter(node);
    }
}
