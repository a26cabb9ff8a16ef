/*
 * Rebuilds the groups of an effect list into a new result list, and in unmatchedOnly mode keeps
 * only the groups that fail a bounds test. collectRange must run first: it resets the results and
 * records whether every leading group and every trailing group matches. The visitor callbacks then
 * build each kept group in currentGroup, with beginGroup opening it, addText starting each inner
 * list, addChunk filling the last list and endGroup appending the group. flush appends the context
 * source to the results.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorList;
import com.belvovio.editor.internal.support.internal.ColorSource;
import com.belvovio.editor.internal.support.internal.EffectList;
import com.belvovio.editor.internal.support.internal.Matrix2;
import com.belvovio.editor.internal.support.internal.NodeVisitor;
import com.belvovio.editor.internal.support.internal.Path3;

final class NodeRangeFilter extends NodeVisitor
{
    private EffectList results;
    private Path3 currentGroup;
    private boolean leadingMatch;
    private boolean trailingMatch;
    private ColorSource context;
    private Matrix2 bounds;
    private boolean unmatchedOnly;
    private int mode;

    NodeRangeFilter(boolean unmatchedOnly, Matrix2 bounds, ColorSource context, int mode) {
        this.unmatchedOnly = unmatchedOnly;
        this.bounds = bounds;
        // Normalizes the bounds once here, so each later overlap test in matches uses the
        // normalized form.
        this.bounds.normalize();
        this.context = context;
        this.mode = mode;
    }

    @Override
    public final void collectRange(EffectList source) throws Exception {
        this.results = new EffectList();
        this.leadingMatch = true;
        this.trailingMatch = true;

        // Each loop stops at the first group that does not match, so the flag stays true only if
        // every group matches, which includes the case of no groups at all.
        for(int i = 0; i < source.getLeadingGroups().length && this.leadingMatch; ++i) {
            this.leadingMatch = this.matches(source.getLeadingGroups()[i]);
        }

        for(int j = 0; j < source.getTrailingGroups().length && this.trailingMatch; ++j) {
            this.trailingMatch = this.matches(source.getTrailingGroups()[j]);
        }

    }

    @Override
    public final void flush() throws Exception {
        // Relies on collectRange having created results first.
        this.results.appendSource(this.context);
    }

    @Override
    public final void beginGroup(Path3 group) throws Exception {
        // A null currentGroup makes addText, addChunk and endGroup skip every callback for this
        // group.
        if (this.unmatchedOnly && !this.isUnmatched(group)) {
            this.currentGroup = null;
        } else {
            // Copies only the header fields of the group; its entries are rebuilt from the addText
            // and addChunk calls that follow.
            this.currentGroup = new Path3(group.getBounds(), group.getType(), group.getKey(), group.getIndex(), group.getData());
        }

    }

    @Override
    public final void endGroup(Path3 group) throws Exception {
        if (this.currentGroup != null) {
            this.results.appendGroup(this.currentGroup);
        }

    }

    @Override
    public final void addText(ColorList list) throws Exception {
        if (this.currentGroup != null) {
            // An empty list is added in place of the passed one, and the following addChunk calls
            // fill it.
            this.currentGroup.addList(new ColorList());
        }

    }

    @Override
    public final void addChunk(ColorSource source) throws Exception {
        if (this.currentGroup != null) {
            ((ColorList)this.currentGroup.getItem(this.currentGroup.getCount() - 1)).addSource(source);
        }

    }

    /**
     * A group with no entries, or with an empty first entry, counts as matched and is dropped in
     * unmatchedOnly mode. Type 5 groups reuse leadingMatch, type 6 groups reuse trailingMatch, and
     * all other types are tested on their own. For example, a type 5 group seen while leadingMatch
     * is false returns true and is kept.
     */
    private boolean isUnmatched(Path3 group) {
        if (group.getCount() != 0 && group.getItem(0).getCount() != 0) {
            switch(group.getType()) {
                case 5:
                    if (this.leadingMatch) {
                        return false;
                    }
                    break;
                case 6:
                    if (this.trailingMatch) {
                        return false;
                    }
                    break;
                default:
                    if (this.matches(group)) {
                        return false;
                    }
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean matches(Path3 group) {
        // Outside mode 1, the result is whether the group's stored bounds overlap the filter's
        // normalized bounds.
        if (this.mode != 1) {
            return group.getBounds().overlaps(this.bounds);
        } else {
            // Mode 1 measures from the group's first entry instead of the stored bounds.
            Matrix2 groupBounds;
            (groupBounds = new Matrix2(this.context, group.getItem(0).getItem(0))).normalize();
            // In this branch the filter's own bounds play no part, and the group must hold at
            // least one entry that has at least one item.
            return groupBounds.overlaps(group.getBounds());
        }
    }

    final EffectList getResults() {
        return this.results;
    }
}
