/*
 * Walks a NodeChain's items in order, flattening each GdiCommentRecord that has loaded records:
 * the block's embedded records are returned one by one instead of the block itself. itemIndex
 * points at the current top-level item, and subItems and subIndex track progress inside the open
 * block; subItems is null whenever no block is open. Errors are skipped by dropping the current
 * item or block and moving to the next top-level item.
 */
package com.belvovio.editor.internal.c.a.e.internal.playback;

import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.ZeroOptionRecord;
import com.belvovio.editor.internal.formatting.ZeroValueProperties;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.core.lib.imaging.internal.comment.GdiCommentRecord;
import com.belvovio.editor.internal.metafile.PlayableRecord;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

import java.util.List;
import java.util.NoSuchElementException;

public class NodeIterator implements ExceptionAwareIterator {
    private List<PlayableRecord> items;
    private List<BaseRecord> subItems;

    private int itemIndex = 0;
    private int subIndex = 0;

    public NodeIterator(NodeChain chain) {
        // The chain's own list, not a copy, so items added to the chain later are seen here.
        this.items = chain.items;
    }

    @Override
    public boolean hasNext() {
        return this.hasMoreItems();
    }

    /**
     * Looks only at top-level progress. While a block is open, itemIndex still points at it, so
     * this stays true until the block is left.
     */
    private boolean hasMoreItems() {
        return itemIndex < items.size();
    }

    private boolean hasMoreSubItems() {
        return subIndex < subItems.size();
    }

    // Skip damaged node.
    @Override
    public void handleError(Exception error) throws EmfException2 {
        // If a block is open, its remaining records are dropped with it, and the error is never
        // rethrown.
        this.advanceTopLevel();
    }

    @Override
    public PlayableRecord next() {
        return this.nextItem();
    }

    public PlayableRecord nextItem() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }

        if (subItems == null) {
            return nextTopLevel();
        }

        return nextSubItem();
    }

    private PlayableRecord nextTopLevel() {
        PlayableRecord next = items.get(itemIndex);
        // A comment whose records list is null is returned as an ordinary item.
        if ((next instanceof GdiCommentRecord) && ((GdiCommentRecord) next).getRecords() != null) {
            enterSubItems((GdiCommentRecord) next);
            return nextSubItem();
        }

        itemIndex++;
        return next;
    }

    // Returns the next record of the current block, moving on to the next block when this one is used up.
    private PlayableRecord nextSubItem() {
        // These checks test the record returned last (subIndex - 1), so a block's end is detected
        // on the call after its final record, not when that record is returned.
        if (subIndex > 0) {
            BaseRecord current = subItems.get(subIndex - 1);

            // A ZeroOptionRecord at the end of a block ends that block.
            if (current instanceof ZeroOptionRecord && !hasMoreSubItems()) {
                advanceTopLevel();
                return nextItem();
            }

            // A ZeroValueProperties record jumps to the last item.
            if (current instanceof ZeroValueProperties) {
                // After skipToEnd, only the chain's final top-level item remains to be read.
                skipToEnd();
                return nextItem();
            }

            // When the block is used up, the plain items after it are skipped and the next block
            // with records is entered. For example, [H, B1, X, B2] goes from B1's records straight
            // into B2's, skipping X. If no block follows, skipToEnd moves to the last item.
            if (!hasMoreSubItems()) {
                advanceToNextBlock();
                return nextTopLevel();
            }
        }

        BaseRecord next = subItems.get(subIndex);
        subIndex++;
        return next;
    }

    private void enterSubItems(GdiCommentRecord node) {
        subIndex = 0;
        subItems = node.getRecords();
    }

    private void clearSubItems() {
        subIndex = 0;
        subItems = null;
    }

    /**
     * Used after a closing ZeroOptionRecord and by handleError. Unlike advanceToNextBlock, it does
     * not skip the plain items that follow.
     */
    private void advanceTopLevel() {
        clearSubItems();
        itemIndex++;
    }

    private GdiCommentRecord advanceToNextBlock() {
        clearSubItems();
        itemIndex++;

        while (itemIndex < this.items.size()) {
            PlayableRecord block = this.items.get(this.itemIndex);
            if (block instanceof GdiCommentRecord && ((GdiCommentRecord)block).getRecords() != null) {
                return (GdiCommentRecord) block;
            }

            this.itemIndex++;
        }

        skipToEnd();

        return null;
    }

    /**
     * Closes any open block and points at the last item; for example, with 5 items itemIndex
     * becomes 4, leaving one top-level item.
     */
    private void skipToEnd() {
        clearSubItems();
        itemIndex = items.size() - 1;
    }

    @Override
    public void remove() {
        throw new NotSupportedException("'remove' is not supported");
    }
}
