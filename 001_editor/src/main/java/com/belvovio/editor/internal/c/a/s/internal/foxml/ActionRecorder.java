/*
 * Records a sequence of enter and leave visitor calls so they can be issued again later on a
 * different visitor. Each override turns its argument into a small command object and adds it to
 * the shared actions list. The command remembers both the element and which overload to call.
 * replayOn walks that list and has each command call the matching overload on the visitor it is
 * given. The actions list is the only state, filled while the recorder is driven through a
 * traversal and read during replay, so recording has to happen before replayOn is useful.
 */
package com.belvovio.editor.internal.c.a.s.internal.foxml;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Extends AbstractVisitor so it can be handed to any traversal that takes a visitor. It stands in
 * for the real consumer and only remembers what it was asked to do, so the same calls can be
 * delivered afterwards, possibly to several visitors in turn.
 */
public class ActionRecorder extends com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor {

    /**
     * Re-issues every recorded call on the given visitor, in the order the actions iterator yields
     * them. The list is not consumed, so calling this twice delivers the whole recording twice.
     * For example, if enter(p), enter(t), leave(t), leave(p) were recorded, replayOn(v) makes v
     * receive those same four calls with the same element references. If nothing was recorded, the
     * loop body never runs and only the disposal check happens.
     */
    public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
        // The iterator is created outside the try block so the finally clause can still reach it
        // for disposal.
        Iterator<Replayable> iterator = actions.iterator();
        // The try/finally makes the disposal check run even when a replayed callback throws. In
        // that case the remaining commands are skipped and the exception leaves this method after
        // the finally block.
        try {
            while (iterator.hasNext()) {
                Replayable action = iterator.next();
                action.replayOn(visitor);
            }
        } finally {
            // The iterator is cast and disposed only when TypeHelper.is reports it as an
            // IDisposable. Otherwise it is simply dropped.
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Every override below follows one pattern: wrap the argument in the command class whose field
     * has the same declared type. On replay, Java's compile-time overload resolution then picks
     * this exact overload on the receiving visitor.
     */
    @Override
    public void enter(com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumber target) {
        // The element reference itself is stored, not a snapshot. Any change made to the element
        // between recording and replay is what the replay visitor sees.
        actions.addItem(new EnterPageNumber(target));
    }

    /**
     * Leave is recorded as its own command, separate from enter. The replayed nesting therefore
     * mirrors exactly the order in which the recorder was called. Nothing here checks that enters
     * and leaves balance.
     */
    @Override
    public void leave(com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumber target) {
        actions.addItem(new LeavePageNumber(target));
    }

    /**
     * PageNumberCitation gets its own command classes, so a recorded call replays to the
     * PageNumberCitation overload and not to some other page-number overload.
     */
    @Override
    public void enter(com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumberCitation target) {
        actions.addItem(new EnterPageNumberCitation(target));
    }

    @Override
    public void leave(com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumberCitation target) {
        actions.addItem(new LeavePageNumberCitation(target));
    }

    /**
     * PageNumberCitationLast is recorded through distinct classes as well. Each of the three
     * page-number element types therefore keeps its own overload through replay.
     */
    @Override
    public void enter(com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumberCitationLast target) {
        actions.addItem(new EnterPageNumberCitationLast(target));
    }

    @Override
    public void leave(com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumberCitationLast target) {
        actions.addItem(new LeavePageNumberCitationLast(target));
    }

    /**
     * A PageContext enter recorded here replays before any calls recorded after it, for example
     * calls for the blocks visited inside that page. This keeps the page as the outer scope on the
     * receiving visitor.
     */
    @Override
    public void enter(com.belvovio.editor.internal.c.a.s.internal.blocks.PageContext target) {
        actions.addItem(new EnterPageContext(target));
    }

    /**
     * The matching leave for PageContext closes the scope on replay only if the traversal called
     * this recorder's leave for it. The recorder adds no implicit closing calls.
     */
    @Override
    public void leave(com.belvovio.editor.internal.c.a.s.internal.blocks.PageContext target) {
        actions.addItem(new LeavePageContext(target));
    }

    /**
     * BlockContainer calls are captured the same way. Whatever the traversal did to the container
     * after this call does not affect which overload replay uses.
     */
    @Override
    public void enter(com.belvovio.editor.internal.c.a.s.internal.blocks.BlockContainer target) {
        actions.addItem(new EnterBlockContainer(target));
    }

    @Override
    public void leave(com.belvovio.editor.internal.c.a.s.internal.blocks.BlockContainer target) {
        actions.addItem(new LeaveBlockContainer(target));
    }

    /**
     * Which overload a caller reaches here depends on the static type of the argument at the call
     * site. That same overload is reproduced on replay. An element passed as FoElementBase is
     * replayed through enter(FoElementBase), even if its runtime class has a more specific
     * overload on the receiving visitor.
     */
    @Override
    public void enter(com.belvovio.editor.internal.c.a.s.internal.blocks.FoElementBase target) {
        actions.addItem(new EnterFoElementBase(target));
    }

    /**
     * Leave for FoElementBase is bound the same way, through LeaveFoElementBase, whose field is
     * declared as FoElementBase.
     */
    @Override
    public void leave(com.belvovio.editor.internal.c.a.s.internal.blocks.FoElementBase target) {
        actions.addItem(new LeaveFoElementBase(target));
    }

    /**
     * The overloads for types in the layout package share the same actions list as the blocks
     * overloads. Interleaved block and layout calls therefore keep their relative order on replay.
     */
    @Override
    public void enter(com.belvovio.editor.internal.c.a.s.internal.layout.CellLayout target) {
        actions.addItem(new EnterCellLayout(target));
    }

    @Override
    public void leave(com.belvovio.editor.internal.c.a.s.internal.layout.CellLayout target) {
        actions.addItem(new LeaveCellLayout(target));
    }

    @Override
    public void enter(com.belvovio.editor.internal.c.a.s.internal.layout.ItemMetrics target) {
        actions.addItem(new EnterItemMetrics(target));
    }

    @Override
    public void leave(com.belvovio.editor.internal.c.a.s.internal.layout.ItemMetrics target) {
        actions.addItem(new LeaveItemMetrics(target));
    }

    /**
     * BorderInfo enter and leave are recorded like every other pair. Only the reference is kept,
     * so border values read by the replay visitor are those present at replay time.
     */
    @Override
    public void enter(com.belvovio.editor.internal.c.a.s.internal.layout.BorderInfo target) {
        actions.addItem(new EnterBorderInfo(target));
    }

    @Override
    public void leave(com.belvovio.editor.internal.c.a.s.internal.layout.BorderInfo target) {
        actions.addItem(new LeaveBorderInfo(target));
    }

    @Override
    public void enter(com.belvovio.editor.internal.c.a.s.internal.layout.SpacingInfo target) {
        actions.addItem(new EnterSpacingInfo(target));
    }

    @Override
    public void leave(com.belvovio.editor.internal.c.a.s.internal.layout.SpacingInfo target) {
        actions.addItem(new LeaveSpacingInfo(target));
    }

    @Override
    public void enter(com.belvovio.editor.internal.c.a.s.internal.layout.ColumnInfo target) {
        actions.addItem(new EnterColumnInfo(target));
    }

    @Override
    public void leave(com.belvovio.editor.internal.c.a.s.internal.layout.ColumnInfo target) {
        actions.addItem(new LeaveColumnInfo(target));
    }

    /**
     * GridInfo calls are captured through EnterGridInfo and LeaveGridInfo, keeping the GridInfo
     * overload bound on replay.
     */
    @Override
    public void enter(com.belvovio.editor.internal.c.a.s.internal.layout.GridInfo target) {
        actions.addItem(new EnterGridInfo(target));
    }

    @Override
    public void leave(com.belvovio.editor.internal.c.a.s.internal.layout.GridInfo target) {
        actions.addItem(new LeaveGridInfo(target));
    }

    @Override
    public void enter(com.belvovio.editor.internal.c.a.s.internal.layout.FrameLayout target) {
        actions.addItem(new EnterFrameLayout(target));
    }

    @Override
    public void leave(com.belvovio.editor.internal.c.a.s.internal.layout.FrameLayout target) {
        actions.addItem(new LeaveFrameLayout(target));
    }

    /**
     * TableContext calls are recorded in call order alongside any cell or column calls made inside
     * the table. Replay preserves that interleaving.
     */
    @Override
    public void enter(com.belvovio.editor.internal.c.a.s.internal.blocks.TableContext target) {
        actions.addItem(new EnterTableContext(target));
    }

    @Override
    public void leave(com.belvovio.editor.internal.c.a.s.internal.blocks.TableContext target) {
        actions.addItem(new LeaveTableContext(target));
    }

    @Override
    public void enter(com.belvovio.editor.internal.c.a.s.internal.blocks.ListContext target) {
        actions.addItem(new EnterListContext(target));
    }

    @Override
    public void leave(com.belvovio.editor.internal.c.a.s.internal.blocks.ListContext target) {
        actions.addItem(new LeaveListContext(target));
    }

    /**
     * ListItemLabel and ListItemBody each have their own enter and leave commands. A list item's
     * label and body therefore replay as separate scopes, in whatever order the traversal visited
     * them.
     */
    @Override
    public void enter(com.belvovio.editor.internal.c.a.s.internal.blocks.ListItemLabel target) {
        actions.addItem(new EnterListItemLabel(target));
    }

    @Override
    public void leave(com.belvovio.editor.internal.c.a.s.internal.blocks.ListItemLabel target) {
        actions.addItem(new LeaveListItemLabel(target));
    }

    @Override
    public void enter(com.belvovio.editor.internal.c.a.s.internal.blocks.ListItemBody target) {
        actions.addItem(new EnterListItemBody(target));
    }

    @Override
    public void leave(com.belvovio.editor.internal.c.a.s.internal.blocks.ListItemBody target) {
        actions.addItem(new LeaveListItemBody(target));
    }

    /**
     * LayoutBox is recorded with both enter and leave commands, so replay can open and close its
     * scope on the receiving visitor.
     */
    @Override
    public void enter(com.belvovio.editor.internal.c.a.s.internal.blocks.LayoutBox target) {
        actions.addItem(new EnterLayoutBox(target));
    }

    @Override
    public void leave(com.belvovio.editor.internal.c.a.s.internal.blocks.LayoutBox target) {
        actions.addItem(new LeaveLayoutBox(target));
    }

    /**
     * This class records only the entry for ShapeBox. It overrides no matching leave, so replay
     * can issue enter(ShapeBox) but never a leave for it from this recording.
     */
    @Override
    public void enter(com.belvovio.editor.internal.c.a.s.internal.blocks.ShapeBox target) {
        actions.addItem(new EnterShapeBox(target));
    }

    /**
     * ImageFrame has both enter and leave recorded, unlike ShapeBox just above, which has only
     * enter.
     */
    @Override
    public void enter(com.belvovio.editor.internal.c.a.s.internal.blocks.ImageFrame target) {
        actions.addItem(new EnterImageFrame(target));
    }

    @Override
    public void leave(com.belvovio.editor.internal.c.a.s.internal.blocks.ImageFrame target) {
        actions.addItem(new LeaveImageFrame(target));
    }

    /**
     * TextRun calls are captured in both directions. Any text calls made between enter and leave
     * replay inside that pair.
     */
    @Override
    public void enter(com.belvovio.editor.internal.c.a.s.internal.blocks.TextRun target) {
        actions.addItem(new EnterTextRun(target));
    }

    @Override
    public void leave(com.belvovio.editor.internal.c.a.s.internal.blocks.TextRun target) {
        actions.addItem(new LeaveTextRun(target));
    }

    @Override
    public void enter(com.belvovio.editor.internal.c.a.s.internal.blocks.TextFrame target) {
        actions.addItem(new EnterTextFrame(target));
    }

    @Override
    public void leave(com.belvovio.editor.internal.c.a.s.internal.blocks.TextFrame target) {
        actions.addItem(new LeaveTextFrame(target));
    }

    @Override
    public void enter(com.belvovio.editor.internal.c.a.s.internal.blocks.ListNode target) {
        actions.addItem(new EnterListNode(target));
    }

    @Override
    public void leave(com.belvovio.editor.internal.c.a.s.internal.blocks.ListNode target) {
        actions.addItem(new LeaveListNode(target));
    }

    @Override
    public void enter(com.belvovio.editor.internal.c.a.s.internal.blocks.ShapeFrame target) {
        actions.addItem(new EnterShapeFrame(target));
    }

    @Override
    public void leave(com.belvovio.editor.internal.c.a.s.internal.blocks.ShapeFrame target) {
        actions.addItem(new LeaveShapeFrame(target));
    }

    /**
     * Only entry is recorded for CharacterElement. No leave override exists in this class, so
     * replay issues a single call per recorded character element.
     */
    @Override
    public void enter(com.belvovio.editor.internal.c.a.s.internal.blocks.CharacterElement target) {
        actions.addItem(new EnterCharacterElement(target));
    }

    /**
     * TextNode comes from the markup package rather than blocks, and only its entry is recorded.
     * Replay issues enter(TextNode) for each recorded node.
     */
    @Override
    public void enter(com.belvovio.editor.internal.c.a.s.internal.markup.TextNode target) {
        actions.addItem(new EnterTextNode(target));
    }

    /**
     * The actions list holds the recording for the recorder's whole lifetime. It is created with
     * the instance, and nothing in this class reassigns, clears or removes from it. Memory
     * therefore grows by one command per recorded call, and every replay sees everything recorded
     * so far.
     */
    private com.belvovio.editor.internal.presentation.Collections.Generic.List<Replayable> actions = new com.belvovio.editor.internal.presentation.Collections.Generic.List<Replayable>();

    // One recorded visitor call, re-issued on another visitor.
    private interface Replayable {
        /**
         * Implementations call exactly one method on the given visitor, passing the element
         * captured at recording time. They keep no other state.
         */
        void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor);
    }

    /**
     * Static nested class, so the command holds no reference to the enclosing recorder. The
     * declared type of its target field is what binds the replayed call to the PageNumber
     * overload. Changing that field's type would silently route replay to a different overload.
     */
    private static class EnterPageNumber implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumber target;

        /**
         * The target is assigned only here. A null argument is stored as is and passed on as null
         * at replay.
         */
        public EnterPageNumber(com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumber target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            // Calls enter on the receiving visitor with the stored element. Because target is
            // declared as PageNumber, this resolves to enter(PageNumber) at compile time.
            visitor.enter(target);
        }
    }

    /**
     * Mirrors EnterPageNumber but calls leave, so an enter/leave pair recorded for one PageNumber
     * replays as the same pair on the same element.
     */
    private static class LeavePageNumber implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumber target;

        public LeavePageNumber(com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumber target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            // Resolves to leave(PageNumber) because of the field's declared type.
            visitor.leave(target);
        }
    }

    /**
     * The command for entering a PageNumberCitation. Its field type keeps replay on the
     * PageNumberCitation overload.
     */
    private static class EnterPageNumberCitation implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumberCitation target;

        public EnterPageNumberCitation(com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumberCitation target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.enter(target);
        }
    }

    private static class LeavePageNumberCitation implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumberCitation target;

        public LeavePageNumberCitation(com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumberCitation target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.leave(target);
        }
    }

    /**
     * Holds a PageNumberCitationLast so replay reaches enter(PageNumberCitationLast) specifically.
     */
    private static class EnterPageNumberCitationLast implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumberCitationLast target;

        public EnterPageNumberCitationLast(com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumberCitationLast target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.enter(target);
        }
    }

    private static class LeavePageNumberCitationLast implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumberCitationLast target;

        public LeavePageNumberCitationLast(com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumberCitationLast target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.leave(target);
        }
    }

    /**
     * Captures a PageContext for a later enter call. Like every command here, it stores the
     * reference and copies nothing.
     */
    private static class EnterPageContext implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.PageContext target;

        public EnterPageContext(com.belvovio.editor.internal.c.a.s.internal.blocks.PageContext target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.enter(target);
        }
    }

    private static class LeavePageContext implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.PageContext target;

        public LeavePageContext(com.belvovio.editor.internal.c.a.s.internal.blocks.PageContext target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.leave(target);
        }
    }

    /**
     * Replays enter(BlockContainer) with the container captured when the recorder was called.
     */
    private static class EnterBlockContainer implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.BlockContainer target;

        public EnterBlockContainer(com.belvovio.editor.internal.c.a.s.internal.blocks.BlockContainer target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.enter(target);
        }
    }

    private static class LeaveBlockContainer implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.BlockContainer target;

        public LeaveBlockContainer(com.belvovio.editor.internal.c.a.s.internal.blocks.BlockContainer target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.leave(target);
        }
    }

    /**
     * The field is declared as FoElementBase, so replay always calls the FoElementBase overload.
     * This holds even when the stored object's runtime class has a narrower overload on the
     * receiving visitor.
     */
    private static class EnterFoElementBase implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.FoElementBase target;

        public EnterFoElementBase(com.belvovio.editor.internal.c.a.s.internal.blocks.FoElementBase target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.enter(target);
        }
    }

    /**
     * Replays leave(FoElementBase), bound the same way as EnterFoElementBase.
     */
    private static class LeaveFoElementBase implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.FoElementBase target;

        public LeaveFoElementBase(com.belvovio.editor.internal.c.a.s.internal.blocks.FoElementBase target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.leave(target);
        }
    }

    /**
     * CellLayout comes from the layout package. This command replays enter(CellLayout) on the
     * receiving visitor.
     */
    private static class EnterCellLayout implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.layout.CellLayout target;

        public EnterCellLayout(com.belvovio.editor.internal.c.a.s.internal.layout.CellLayout target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.enter(target);
        }
    }

    private static class LeaveCellLayout implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.layout.CellLayout target;

        public LeaveCellLayout(com.belvovio.editor.internal.c.a.s.internal.layout.CellLayout target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.leave(target);
        }
    }

    /**
     * Replays enter(ItemMetrics). The metrics object read during replay is the live one, not a
     * copy taken during recording.
     */
    private static class EnterItemMetrics implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.layout.ItemMetrics target;

        public EnterItemMetrics(com.belvovio.editor.internal.c.a.s.internal.layout.ItemMetrics target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.enter(target);
        }
    }

    private static class LeaveItemMetrics implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.layout.ItemMetrics target;

        public LeaveItemMetrics(com.belvovio.editor.internal.c.a.s.internal.layout.ItemMetrics target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class EnterBorderInfo implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.layout.BorderInfo target;

        public EnterBorderInfo(com.belvovio.editor.internal.c.a.s.internal.layout.BorderInfo target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.enter(target);
        }
    }

    private static class LeaveBorderInfo implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.layout.BorderInfo target;

        public LeaveBorderInfo(com.belvovio.editor.internal.c.a.s.internal.layout.BorderInfo target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class EnterSpacingInfo implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.layout.SpacingInfo target;

        public EnterSpacingInfo(com.belvovio.editor.internal.c.a.s.internal.layout.SpacingInfo target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.enter(target);
        }
    }

    private static class LeaveSpacingInfo implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.layout.SpacingInfo target;

        public LeaveSpacingInfo(com.belvovio.editor.internal.c.a.s.internal.layout.SpacingInfo target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.leave(target);
        }
    }

    /**
     * Replays enter(ColumnInfo) with the column object captured at recording.
     */
    private static class EnterColumnInfo implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.layout.ColumnInfo target;

        public EnterColumnInfo(com.belvovio.editor.internal.c.a.s.internal.layout.ColumnInfo target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.enter(target);
        }
    }

    private static class LeaveColumnInfo implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.layout.ColumnInfo target;

        public LeaveColumnInfo(com.belvovio.editor.internal.c.a.s.internal.layout.ColumnInfo target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class EnterGridInfo implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.layout.GridInfo target;

        public EnterGridInfo(com.belvovio.editor.internal.c.a.s.internal.layout.GridInfo target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.enter(target);
        }
    }

    private static class LeaveGridInfo implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.layout.GridInfo target;

        public LeaveGridInfo(com.belvovio.editor.internal.c.a.s.internal.layout.GridInfo target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class EnterFrameLayout implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.layout.FrameLayout target;

        public EnterFrameLayout(com.belvovio.editor.internal.c.a.s.internal.layout.FrameLayout target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.enter(target);
        }
    }

    private static class LeaveFrameLayout implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.layout.FrameLayout target;

        public LeaveFrameLayout(com.belvovio.editor.internal.c.a.s.internal.layout.FrameLayout target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.leave(target);
        }
    }

    /**
     * Replays enter(TableContext) on the receiving visitor.
     */
    private static class EnterTableContext implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.TableContext target;

        public EnterTableContext(com.belvovio.editor.internal.c.a.s.internal.blocks.TableContext target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.enter(target);
        }
    }

    private static class LeaveTableContext implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.TableContext target;

        public LeaveTableContext(com.belvovio.editor.internal.c.a.s.internal.blocks.TableContext target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class EnterListContext implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.ListContext target;

        public EnterListContext(com.belvovio.editor.internal.c.a.s.internal.blocks.ListContext target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.enter(target);
        }
    }

    private static class LeaveListContext implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.ListContext target;

        public LeaveListContext(com.belvovio.editor.internal.c.a.s.internal.blocks.ListContext target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.leave(target);
        }
    }

    /**
     * Replays enter(ListItemLabel). The label scope closes only if a LeaveListItemLabel was also
     * recorded.
     */
    private static class EnterListItemLabel implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.ListItemLabel target;

        public EnterListItemLabel(com.belvovio.editor.internal.c.a.s.internal.blocks.ListItemLabel target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.enter(target);
        }
    }

    private static class LeaveListItemLabel implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.ListItemLabel target;

        public LeaveListItemLabel(com.belvovio.editor.internal.c.a.s.internal.blocks.ListItemLabel target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class EnterListItemBody implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.ListItemBody target;

        public EnterListItemBody(com.belvovio.editor.internal.c.a.s.internal.blocks.ListItemBody target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.enter(target);
        }
    }

    private static class LeaveListItemBody implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.ListItemBody target;

        public LeaveListItemBody(com.belvovio.editor.internal.c.a.s.internal.blocks.ListItemBody target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class EnterLayoutBox implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.LayoutBox target;

        public EnterLayoutBox(com.belvovio.editor.internal.c.a.s.internal.blocks.LayoutBox target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.enter(target);
        }
    }

    private static class LeaveLayoutBox implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.LayoutBox target;

        public LeaveLayoutBox(com.belvovio.editor.internal.c.a.s.internal.blocks.LayoutBox target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.leave(target);
        }
    }

    /**
     * The only command type for ShapeBox. It issues enter(ShapeBox) and has no leave counterpart
     * in this class.
     */
    private static class EnterShapeBox implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.ShapeBox target;

        public EnterShapeBox(com.belvovio.editor.internal.c.a.s.internal.blocks.ShapeBox target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.enter(target);
        }
    }

    /**
     * Replays enter(ImageFrame), paired with LeaveImageFrame below when the traversal called both.
     */
    private static class EnterImageFrame implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.ImageFrame target;

        public EnterImageFrame(com.belvovio.editor.internal.c.a.s.internal.blocks.ImageFrame target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.enter(target);
        }
    }

    private static class LeaveImageFrame implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.ImageFrame target;

        public LeaveImageFrame(com.belvovio.editor.internal.c.a.s.internal.blocks.ImageFrame target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.leave(target);
        }
    }

    /**
     * Replays enter(TextRun) with the run captured during recording.
     */
    private static class EnterTextRun implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.TextRun target;

        public EnterTextRun(com.belvovio.editor.internal.c.a.s.internal.blocks.TextRun target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.enter(target);
        }
    }

    private static class LeaveTextRun implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.TextRun target;

        public LeaveTextRun(com.belvovio.editor.internal.c.a.s.internal.blocks.TextRun target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.leave(target);
        }
    }

    /**
     * Replays enter(TextFrame) with the stored frame.
     */
    private static class EnterTextFrame implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.TextFrame target;

        public EnterTextFrame(com.belvovio.editor.internal.c.a.s.internal.blocks.TextFrame target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.enter(target);
        }
    }

    private static class LeaveTextFrame implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.TextFrame target;

        public LeaveTextFrame(com.belvovio.editor.internal.c.a.s.internal.blocks.TextFrame target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.leave(target);
        }
    }

    /**
     * Replays enter(ListNode). Its leave counterpart is LeaveListNode.
     */
    private static class EnterListNode implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.ListNode target;

        public EnterListNode(com.belvovio.editor.internal.c.a.s.internal.blocks.ListNode target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.enter(target);
        }
    }

    private static class LeaveListNode implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.ListNode target;

        public LeaveListNode(com.belvovio.editor.internal.c.a.s.internal.blocks.ListNode target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.leave(target);
        }
    }

    /**
     * Replays enter(ShapeFrame), which is separate from the ShapeBox command above.
     */
    private static class EnterShapeFrame implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.ShapeFrame target;

        public EnterShapeFrame(com.belvovio.editor.internal.c.a.s.internal.blocks.ShapeFrame target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.enter(target);
        }
    }

    private static class LeaveShapeFrame implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.ShapeFrame target;

        public LeaveShapeFrame(com.belvovio.editor.internal.c.a.s.internal.blocks.ShapeFrame target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.leave(target);
        }
    }

    /**
     * The only command type for CharacterElement. It issues enter(CharacterElement) once per
     * recorded call.
     */
    private static class EnterCharacterElement implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.blocks.CharacterElement target;

        public EnterCharacterElement(com.belvovio.editor.internal.c.a.s.internal.blocks.CharacterElement target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            visitor.enter(target);
        }
    }

    /**
     * The only command type for TextNode. Its field is declared with the markup package's TextNode
     * type.
     */
    private static class EnterTextNode implements Replayable {
        private com.belvovio.editor.internal.c.a.s.internal.markup.TextNode target;

        public EnterTextNode(com.belvovio.editor.internal.c.a.s.internal.markup.TextNode target) {
            this.target = target;
        }

        @Override
        public final void replayOn(com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor visitor) {
            // Resolves to enter(TextNode) on the receiving visitor because of the field's declared
            // type.
            visitor.enter(target);
        }
    }
}
