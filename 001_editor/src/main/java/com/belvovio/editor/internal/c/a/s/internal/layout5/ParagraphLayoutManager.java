/*
 * Lays out its child layout managers one after another into one item list, either from the first
 * child or resumed from a saved position. It stops as soon as the collected items end with a
 * break. Each child works on a cloned state, and keeps and break items are merged between
 * children; a span change requested by a child also ends the pass. resolveItems, insertAt and
 * addChild unwrap ChildContext positions so each child's own manager handles its items, then wrap
 * them again. It also creates and caches page areas by area class and answers content sizes from
 * the current page.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.text.util.ListHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.rendering.RemovableCursor;
import com.belvovio.editor.internal.c.a.s.internal.tracking.LayoutNode;
import com.belvovio.editor.internal.c.a.s.internal.tracking.PageNumberSolver;

/// <summary>
/// 子レイアウトを順に並べるレイアウト管理
/// </summary>
public class ParagraphLayoutManager extends ParagraphLayout
{
    /// <summary>
    /// 領域クラスごとに作成した領域を保持する
    /// </summary>
    private com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutContainer[] areaCache = new com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutContainer[6];
    /// <summary>
    /// floatsを保持する
    /// </summary>
    private List<LayoutNode> floats = new List<>();

    /// <summary>
    /// 自身を構築する
    /// </summary>
    /// <param name="doc">親レイアウト</param>
    /// <param name="converter">変換器</param>
    public ParagraphLayoutManager(DocumentLayout doc, com.belvovio.editor.internal.c.a.s.internal.pagemaster.UnitConverter converter)
    {
        super(converter);
        setParentLayout(doc);

        // Registration happens in the constructor, so every instance is known to the shared solver
        // from creation.
        PageNumberSolver.getInstance().register(this);
    }

    /// <summary>先頭からレイアウトする</summary>
    @Override
    public List<com.belvovio.editor.internal.rendering.RenderContext2> layoutLines(LayoutFlags state, int widthLimit)
    {
        // A null position and parent mean a fresh pass that starts from the next child.
        return layoutWithRestart(state, widthLimit, null, null);
    }

    public final List<LayoutNode> getFloats()
    {
        return floats;
    }

    /// <summary>
    /// 子を順にレイアウトする。positionが指定された場合はその位置から再開する
    /// </summary>
    public final List<com.belvovio.editor.internal.rendering.RenderContext2> layoutWithRestart(LayoutFlags state,
                                                                                                int widthLimit, Position2 position, ItemTransform parent)
    {
        // 初期化
        List result = new List();

        // 状況に応じた分岐
        boolean isRestart = position != null;
        boolean seekMode = isRestart;
        Stack stack = new Stack();
        ItemTransform layoutManager;
        if (isRestart)
        {
            // The stored node may sit deep below one of this manager's direct children.
            layoutManager = position.getNode();
            if (layoutManager == null)
            {
                throw new InvalidOperationException("Cannot find layout manager to restart from");
            }

            // When parent is a direct child of this manager, resuming starts at that child with no
            // stack and with seekMode left true. That child then gets performLayout and is laid
            // out from its start.
            if (parent != null && parent.getParent() == this)
            {
                layoutManager = parent;
            }
            else
            {
                // Otherwise the chain from the restart node up to, but not including, the direct
                // child is pushed, leaving the node just below that child on top. For the path
                // this, A, B, C with C as the restart node, C then B are pushed and A is resumed.
                while (layoutManager.getParent() != this)
                {
                    // 再開位置から自身の直下の子までをスタックに積む
                    stack.push(layoutManager);
                    layoutManager = layoutManager.getParent();
                }
                seekMode = false;
            }
            setCurrentChild(layoutManager);
        }
        else
        {
            layoutManager = nextChild();
        }

        while (layoutManager != null)
        {
            // Only the first resumed child gets the stack and position. After it seekMode is true,
            // so every later child has performLayout called and is then laid out normally.
            if (isRestart && !seekMode)
            {
                if (layoutChildAndAppend(result, layoutManager, state, widthLimit, stack, position, parent) != null)
                {
                    // A non-null return means the items ended with a break or the span changed, so
                    // the pass stops with what has been collected.
                    return result;
                }
                seekMode = true;
            }
            else
            {
                if (seekMode)
                    layoutManager.performLayout();

                if (layoutChildAndAppend(result, layoutManager, state, widthLimit, null, null, null) != null)
                {
                    return result;
                }
            }
            layoutManager = nextChild();
        }


        // すべての子レイアウトの終了
        LayoutAdjuster.resolve(result);
        // Reached only after every child has been laid out without the collected items ending in a
        // break.
        setFinished(true);
        return result;
    }

    private List<com.belvovio.editor.internal.rendering.RenderContext2> layoutChildAndAppend(List<com.belvovio.editor.internal.rendering.RenderContext2> result, ItemTransform child, LayoutFlags breaker, int widthLimit, Stack<ItemTransform> traversePath, Position2 descendantPos, ItemTransform diffParent)
    {
        // 状態を調整
        if (adjustFontState(child, breaker))
        {
            // When the child asks for a different span, the state is switched and this child is
            // not laid out in this call. The items so far are resolved and returned, which ends
            // the pass.
            LayoutAdjuster.resolve(result);
            return result;
        }
        // The child fills a separate state, so its leading and trailing keeps can be merged into
        // breaker selectively afterwards.
        LayoutFlags backup = cloneState(breaker);

        // レイアウト処理を行う
        List list = layoutChildElements(child, breaker, backup, widthLimit, traversePath, descendantPos, diffParent);
        if (result.size() == 0)
        {
            // Leading keeps are taken only while nothing has been collected yet.
            breaker.mergeLeadingKeep(backup.getLeadingKeep());
        }
        if (result.size() != 0 && !LineFit.startsWithBreak(list))
        {
            // A break item goes between two children's items unless the new items already begin
            // with one; none is placed before the first items.
            addBreakItem(result, breaker, backup);
        }
        breaker.mergeTrailingKeep(backup.getTrailingKeep());
        result.addRange(list);
        if (LineFit.endsWithBreak(result))
        {
            // A break at the end stops the pass. This manager is finished only if that child is
            // done and no child follows it.
            if (child.isFinished() && !hasNextChild())
            {
                setFinished(true);
            }
            LayoutAdjuster.resolve(result);
            return result;
        }
        else
            return null;
    }

    private static boolean adjustFontState(ItemTransform child, LayoutFlags breaker)
    {
        // Defaults used when the child is neither a LayoutEngine nor a BlockContainerLayout.
        int nextState = 95;
        int size = 48;

        if (TypeHelper.isInstance2(child, LayoutEngine.class))
        {
            nextState = ((LayoutEngine)child).newEmptyBreak().getSpan();
            size = ((LayoutEngine)child).newEmptyBreak().getBalancing();
        }
        else
            if (TypeHelper.isInstance2(child, BlockContainerLayout.class))
            {
                nextState = ((BlockContainerLayout)child).getBorderContext().getSpan();
                size = ((BlockContainerLayout)child).getBorderContext().getBalancing();
            }



        // 子の指定が現在の状態と異なる場合は状態を切り替える
        if (breaker.getCurrentSpan() == nextState)
        {
            return false;
        }
        else
        {
            // The size is applied only when switching to span code 5; for any other code only the
            // span changes. Returning true makes the caller end the pass.
            if (nextState == 5)
                breaker.setBalancing(size);
            breaker.changeSpan(nextState);
            return true;
        }
    }

    /// 子に渡す状態を作る
    @Override
    protected LayoutFlags cloneState(LayoutFlags state)
    {
        // Only the stack limit and reference ipd carry over from the given state. The writing mode
        // comes from the current page master, and everything else starts from new LayoutFlags(0).
        LayoutFlags result = new LayoutFlags(0);
        result.setStackLimit(state.getStackLimit());
        result.setRefIpd(state.getRefIpd());
        result.setWritingMode(getCurrent().getMaster().getWritingMode());
        return result;
    }

    /// 子をレイアウトし、その結果を自身の要素として取得する
    @Override
    protected List<com.belvovio.editor.internal.rendering.RenderContext2> layoutChildElements(ItemTransform child, LayoutFlags breaker, LayoutFlags backup, int widthLimit, Stack<ItemTransform> traversePath, Position2 descendantPos, ItemTransform diffParent)
    {
        List list;
        if (traversePath == null)
        {
            // A null traversePath means normal layout; otherwise the child resumes along the path
            // to the restart position.
            list = child.layoutLines(backup, widthLimit);
        }
        else
        {
            list = child.layoutChild(backup, widthLimit, traversePath, descendantPos, diffParent);
        }
        List temp = list;
        list = new List();
        // The child's items go through wrapElements into a new list, so the list returned is not
        // the one the child produced.
        wrapElements(temp, list);
        return list;
    }

    /// <summary>
    /// 子の位置を一時的に取り出して子のレイアウトに処理を委ねる。
    /// </summary>
    @Override
    public int insertAt(int offendingSize, SizedItem newEntry)
    {
        if (TypeHelper.isInstance2(newEntry.getPosition(), ChildContext.class))
        {
            ChildContext context = (ChildContext)(newEntry.getPosition());
            // The position is unwrapped only for the child's call and then restored, so the item
            // keeps this manager's wrapper. An item with any other position gives 0.
            newEntry.setPosition(context.getInner());
            int result = ((Layoutable)newEntry.getLayoutManager()).insertAt(offendingSize, newEntry);
            newEntry.setPosition(context);
            return result;
        }
        return 0;
    }

    @Override
    public void addChild(LayoutSpacing node)
    {
        // Same unwrap, delegate and restore pattern as insertAt. Nodes whose position is not a
        // ChildContext are ignored.
        if (TypeHelper.isInstance2(node.getPosition(), ChildContext.class))
        {
            ChildContext context = (ChildContext)(node.getPosition());
            node.setPosition(context.getInner());
            ((Layoutable)node.getLayoutManager()).addChild(node);
            node.setPosition(context);
        }
    }

    @Override
    public BreakOption getTogetherPolicy()
    {
        return BreakOption.AUTO;
    }

    @Override
    public BreakOption getLeadingPolicy()
    {
        return BreakOption.AUTO;
    }

    @Override
    public BreakOption getTrailingPolicy()
    {
        return BreakOption.AUTO;
    }

    @Override
    public List<com.belvovio.editor.internal.rendering.RenderContext2> resolveItems(List<com.belvovio.editor.internal.rendering.RenderContext2> context,
                                                                                     int safetyFlag)
    {
        // Works in three passes. It drops items without a ChildContext position and unwraps the
        // rest, hands each run of items sharing a layout manager to that manager, then wraps again
        // the items not managed here. The first pass removes and unwraps inside the caller's list
        // itself.
        com.belvovio.editor.internal.rendering.ListCursor it = new com.belvovio.editor.internal.c.a.s.internal.rendering.ListCursorAdapter<>(context);
        List newContext = new List();
        List result = new List();

        SizedItem prev = null;

        SizedItem item = null;
        // 前回区切ったインデックス
        int lastIndex = 0;

        // 子の位置を持たない要素を削除し、子の位置を取り出す
        while (it.hasNext())
        {
            SizedItem element = (SizedItem)(it.next());
            if (TypeHelper.isInstance2(element.getPosition(), ChildContext.class))
            {
                element.setPosition(element.getPosition().getInner());
            }
            else
            {
                it.remove();
            }
        }

        it = new com.belvovio.editor.internal.c.a.s.internal.rendering.ListCursorAdapter<>(context);
        while (it.hasNext())
        {
            item = (SizedItem)(it.next());
            // 管理者が替わる箇所で区切り、前の区間を前の管理者に処理させる
            if (prev != null && prev.getLayoutManager() != item.getLayoutManager())
            {
                // When the manager changes, the run since lastIndex goes to the previous manager.
                // With managers A, A, B, the change is seen at the third item: the first run goes
                // to A and lastIndex becomes 2.
                Layoutable prevMgr = (Layoutable)(prev.getLayoutManager()), currMgr = (Layoutable)(item.getLayoutManager());
                result.addRange(prevMgr.resolveItems(context.getRange(lastIndex, it.previousIndex()),
                    safetyFlag));
                lastIndex = it.previousIndex();

                // Between runs, a LayoutPenalty with values 0 and 1000 is added if the previous
                // manager is empty or the next one is its last. Otherwise a 0, 0 penalty is added
                // unless the resolved items already end with a break.
                if (prevMgr.isEmpty() || currMgr.isLast())
                {
                    result.addItem(new LayoutPenalty(0, 1000,
                        false, new Position2(this), false));
                }
                else
                {
                    if (!((SizedItem)ListHelper.last(result)).isBreak())
                    {
                        result.addItem(new LayoutPenalty(0, 0, false,
                            new Position2(this), false));
                    }
                }
            }
            prev = item;
        }

        // 最後の区間の処理
        if (item != null)
        {
            // The final run, from lastIndex to the end, goes to the last item's manager. An empty
            // context skips this step and yields an empty list.
            result.addRange(((Layoutable)item.getLayoutManager()).resolveItems(
                context.getRange(lastIndex, context.size()), safetyFlag));
        }

        // 自身以外が管理する要素の位置を包み直す
        it = new com.belvovio.editor.internal.c.a.s.internal.rendering.ListCursorAdapter<>(result);
        while (it.hasNext())
        {
            item = (SizedItem)(it.next());
            if (item.getLayoutManager() != this)
            {
                // Wrapping again restores the ChildContext form, so later calls on this manager
                // can unwrap these items again. Items managed by this manager itself, such as the
                // added penalties, are left as they are.
                item.setPosition(new ChildContext(this, item.getPosition()));
            }
            newContext.addItem(item);
        }

        return newContext;
    }
    @Override
    public void layoutInto(RemovableCursor<Position2> boundSearcher, LayoutFlags tracer)
    {
        FontParser.addAreas(this, boundSearcher, tracer);
        refreshFrame();
    }

    @Override
    public void appendLayoutItem(com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem mgr)
    {
        // createArea must run first, because it fills the areaCache slot for this item's class
        // that attachToFrame then reads.
        createArea(mgr);
        attachToFrame(mgr, areaCache[mgr.getAreaClass()]);
    }
    @Override
    public com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem createArea(com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem controller)
    {
        com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutContainer tempArea=null;
        int controllerType = controller.getAreaClass();

        // Area class 0 maps to the current flow, and classes 3, 4 and 5 to the body region's
        // before-float, footnote and side-float areas. Any other class, including 1 and 2, throws.
        if (controllerType == 0)
        {
            tempArea = getCurrentPage().getCurrentFlow();
        }
        else if (controllerType == 3)
        {
            tempArea = getCurrentPage().getBodyRegion().getBeforeFloatArea();
        }
        else if (controllerType == 4)
        {
            tempArea = getCurrentPage().getBodyRegion().getFootnoteArea();
        }
        else if (controllerType == 5)
        {
            tempArea = getCurrentPage().getBodyRegion().getSideFloatArea();
        }
        else
        {
            throw new InvalidOperationException("(internal error) Invalid area class ("+
                (com.belvovio.editor.internal.dotnet.System2.Int32.toStringValue(controllerType))+") requested.");
        }
        // Every call replaces both the cache slot and the current area, so the area created last
        // for a class is the one used.
        areaCache[controllerType] = tempArea;

        setCurrentArea(tempArea);

        return tempArea;
    }

    @Override
    public int getContentIpd()
    {
        // Descendants asking for the content ipd through BlockLayoutBase get the column width of
        // the current span.
        return getCurrentPage().getCurrentSpan().getColumnWidth();
    }
    @Override
    public int getContentBpd()
    {
        return getCurrentPage().getBodyRegion().getBpd();
    }
    @Override
    public boolean isRestartable()
    {
        // Marks this manager as one that layoutWithRestart can resume from a saved position.
        return true;
    }
}
