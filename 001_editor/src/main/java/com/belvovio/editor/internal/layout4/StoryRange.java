/*
 * Story of type 5 without a document body whose runs follow a ShapeLayoutNode and the chain
 * reached through its previous links. Child access is delegated to the head node: the getters
 * return null without a head, while the setters need one. applyCharacterFormats first makes the
 * run count match that chain and then rewrites run bounds from packed values; removal goes through
 * a lazily created Remover.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class StoryRange extends ActionOwner {
    private ShapeLayoutNode bookmark;

    StoryRange(ShapeLayoutNode section) {
        super(section.getContainer());
        bookmark = section;
    }

    @Override
    final int getStoryType() {
        return 5;
    }

    @Override
    final boolean hasDocumentBody() {
        return false;
    }

    @Override
    final ActionContext getFirstChild() {
        return null == getHead() ? null : getHead().getFirstChild();
    }

    @Override
    final void setFirstChild(ActionContext value) {
        getHead().setFirstChild(value);
    }

    @Override
    final ActionContext getLastChild() {
        return null == getHead() ? null : getHead().getLastChild();
    }

    @Override
    final void setLastChild(ActionContext value) {
        getHead().setLastChild(value);
    }

    @Override
    final ContainerNode3 findHandler(ActionContext node) {
        throw new IllegalStateException();
    }

    final ShapeLayoutNode getSource() {
        return bookmark;
    }

    final void applyCharacterFormats(long[] charFormats) throws Exception {
        LayoutNode3 head = getHead();
        getFirstChild();

        normalizeRuns();

        int start, end;

        head = getHead();
        ActionContext run = head.getFirstChild();

        // Each long packs the start as float bits in its low 32 bits and the end in its high bits,
        // both converted by MapUtil.toInt; the loop stops when the array or the runs run out.
        for (int i = 0; i < charFormats.length && run != null; i++, run = run.getNextNode()) {
            start = MapUtil.toInt(Float.intBitsToFloat((int) charFormats[i]));
            end = MapUtil.toInt(UnitConverter.highBitsToFloat(charFormats[i]));

            // Only runs whose bounds change get flag 5 applied and the dirty state cleared;
            // matching runs are left alone.
            if ((start != run.getStart()) || (end != run.getEnd())) {
                run.setStart(start);
                run.setEnd(end);
                run.applyFlags(5);
                clearDirty();
            }
        }

        updateFrom(null);
    }

    // Makes sure there is one run for the source bookmark and for each bookmark after it,
    // inserting missing runs and removing extra ones
    private void normalizeRuns() throws Exception {
        ShapeLayoutNode start = bookmark;
        start.refresh();

        ShadingStyle run = (ShadingStyle) getFirstChild();

        // An empty story first gets one run at the bookmark's start position, so a run exists
        // before the walk starts.
        if (run == null) {
            getHead().insertNode(null, null, bookmark.getStartPosition(true), false);
        }

        run = (ShadingStyle) getFirstChild();

        ShapeLayoutNode end = bookmark;
        bookmark.getStartPosition(true);

        // Step through the bookmarks, adding a run for each one that has none yet
        end = bookmark;

        // Each step pairs the next link in the chain with the following run; with two previous
        // links the story ends up with three runs.
        while (end.getPrevLink() != null) {
            if (run.getNextSibling() == null) {
                // Insert an additional run after the current run
                getHead().insertNode(run, null, end.getPrevLink().getStartPosition(true), false);
            }

            run.getNextSibling();
            end.getPrevLink().getStartPosition(true);
            end = end.getPrevLink();
            run = (ShadingStyle) run.getNextSibling();
        }

        if (end.getPrevLink() == null) {
            // Remove any remaining extra runs at the end
            while (run.getNextSibling() != null) {
                ((ContainerNode3) run.getNextSibling()).isEmpty();
                // Unlinking repeats until the current run is last, so runs beyond the chain are
                // dropped.
                getHead().unlink(run.getNextSibling());
            }
        }
    }

    final StoryRange linkSection(ShapeLayoutNode newBookmark) throws Exception {
        newBookmark.getStoryRange(false);

        StoryRange newStoryRange = newBookmark.getStoryRange(true);

        // The new story range is taken from the new bookmark and filled from this one before being
        // returned.
        NodeTypeChecker.applyFill(this, newStoryRange);

        return newStoryRange;
    }

    @Override
    final ParameterizedAction getRemover() {
        // Created once and kept in the base class for later calls.
        if (super.getRemover() == null) {
            super.setRemover(new Remover(this));
        }

        return super.getRemover();
    }

    final static class Remover extends ParameterizedAction {
        Remover(StoryRange owner) {
            super(owner);
        }

        @Override
        final void process(ActionContext child) throws Exception {
            ShadingStyle run = (ShadingStyle) child;
            Object[] args = new Object[]{run};
            ActionContext.beginUpdate(run);
            // The last run is updated up to the fixed bound 1073741823 instead of its own end.
            int end = run.getNextSibling() == null ? 1073741823 : run.getEnd();
            (new LayoutCache()).update(run, end, true, false);
            run.setUpdated(true);
            args = new Object[]{run};
            ActionContext.endUpdate(run);
        }
    }
}
