/*
 * Keeps one numbering state per list definition id, created on first use, and lets callers advance
 * a list to a level or restart every section-restarting list from a level.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;

final class ListOverrideCache {
    private IntKeyMap<ListNumberState> cache = new IntKeyMap<>();

    final ListNumberState getOrCreate(List list) {
        ListNumberState state;
        // Lists sharing a definition id share one state, so their numbering continues across them.
        if ((state = this.cache.get(list.getDefinitionId())) == null) {
            state = new ListNumberState(list);
            this.cache.set(list.getDefinitionId(), state);
        }

        return state;
    }

    final ListNumberState acquire(List list, int level) {
        ListNumberState state = this.getOrCreate(list);
        state.advanceToLevel(list, level, true);
        return state;
    }

    final void restartNumbering(int level) {
        for (ListNumberState state : this.cache.values()) {
            if (state.getListData().isRestartAtEachSection()) {
                state.restartFromLevel(level);
            }
        }

    }
}
