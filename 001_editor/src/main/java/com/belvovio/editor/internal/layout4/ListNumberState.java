package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;

/**
 * Numbering state for building list labels.
 */
final class ListNumberState {
    /**
     * The list data.
     */
    private ListTemplate listData;
    /**
     * The list.
     */
    private List list;
    /**
     * The seen list ids.
     */
    private ObjectSet<Integer> seenListIds;
    /**
     * The current level.
     */
    private int currentLevel;
    /**
     * The forced level.
     */
    private int forcedLevel;
    /**
     * The locale id.
     */
    private int localeId;
    /**
     * The current numbers.
     */
    private int[] levelCounters;
    /**
     * The per-level number offsets.
     */
    private int[] levelOffsets;
    /**
     * The restart mask.
     */
    private int restartMask;
    /**
     * The tracker of level start overrides.
     */
    private ListNumberingState2 levelTracker;

    /**
     * Initializes a new instance of the {@link ListNumberState} class.
     */
    ListNumberState(List list) {
        // The template is read once here. Later calls to advanceToLevel switch the list but leave
        // this value as it is.
        this.listData = list.getListTemplate();
        this.list = list;
        this.seenListIds = new ObjectSet<Integer>();
        this.reset();
    }

    /**
     * Initializes a new instance of the {@link ListNumberState} class.
     */
    ListNumberState(List list, int level, int[] curNumber) {
        // The caller's counter array is kept, not copied, so counting here and in the caller act
        // on the same array.
        this.list = list;
        this.currentLevel = level;
        this.levelCounters = curNumber;
        this.levelOffsets = new int[this.list.getListLevels().getCount()];
    }

    private ListNumberState(ListNumberState src) {
        this.list = src.list;
        this.currentLevel = src.currentLevel;
        // Counters and offsets are copied so the copy can advance without changing this state. The
        // tracker is rebuilt over the new counter array.
        this.levelCounters = new int[src.levelCounters.length];
        System.arraycopy(src.levelCounters, 0, this.levelCounters, 0, src.levelCounters.length);
        this.levelOffsets = new int[src.levelOffsets.length];
        System.arraycopy(src.levelOffsets, 0, this.levelOffsets, 0, src.levelOffsets.length);
        this.restartMask = src.restartMask;
        this.levelTracker = new ListNumberingState2(this.levelCounters, this.list);
    }

    /**
     * Deep-copies this state.
     *
     * @return A copy of this state
     */
    final ListNumberState copy() {
        return new ListNumberState(this);
    }

    /**
     * Resets the number state to the start of a list.
     */
    private void reset() {
        this.currentLevel = -1;
        this.levelCounters = new int[this.list.getListLevels().getCount()];
        this.levelOffsets = new int[this.list.getListLevels().getCount()];
        this.restartMask = 0;
        this.levelTracker = new ListNumberingState2(this.levelCounters, this.list);
        for (int i = 0; i < this.levelCounters.length; i++) {
            // Counters start one below the level's start value, so the first advance shows the
            // start value. For example, start 1 stores 0 and the first item shows 1.
            this.levelCounters[i] = this.list.getLevelStartAt(i) - 1;
        }
    }

    /**
     * Restarts the number state from a level to the start of a list.
     *
     * @param listLevel The level to restart from; the current level becomes the one before it
     */
    final void restartFromLevel(int listLevel) {
        // The level before listLevel becomes current, so the next advance on listLevel counts as
        // moving down into it.
        int level = listLevel - 1;
        this.currentLevel = level;
        this.restartMask = level;
        this.levelOffsets = new int[this.list.getListLevels().getCount()];

        if (this.levelCounters == null)
            this.levelCounters = new int[this.list.getListLevels().getCount()];
        else
            for (int j = listLevel; j < this.levelCounters.length; j++)
                this.levelCounters[j] = 0;

        // Levels from listLevel onward restart one below their start value. Levels before
        // listLevel keep their counts.
        for (int i = listLevel; i < this.levelCounters.length; ++i) {
            this.levelCounters[i] = this.list.getLevelStartAt(i) - 1;
        }

        // Rebuilt because the counter array may have just been allocated.
        this.levelTracker = new ListNumberingState2(this.levelCounters, this.list);
    }

    /**
     * Advances the number state.
     *
     * @param listRef   The current list reference.
     * @param ilvl      The list level index.
     * @param isDefault If the level is default.
     */
    final void advanceToLevel(List listRef, int ilvl, boolean isDefault) {
        listRef.getListTemplate();
        this.list = listRef;
        // Counters are indexed by the real level index, not the requested one.
        int ilvlReal = this.list.getListLevels().clampIndex(ilvl);

        // The first time a list with a start override on this level is seen, its counter restarts.
        if (!this.seenListIds.contains(listRef.getListId())) {
            if (listRef.hasStartOverride(ilvlReal)) {
                this.seenListIds.add(listRef.getListId());
                this.levelCounters[ilvlReal] = listRef.getLevelStartAt(ilvlReal) - 1;
            }
        }

        // The target level always counts up by one, after any first-seen restart above.
        this.levelCounters[ilvlReal]++;

        // Levels skipped when jumping deeper also count up, unless levelIncrement returns 0. For
        // example, going from level 0 to level 2 also bumps level 1.
        for (int i = this.currentLevel + 1; i < ilvlReal; i++) {
            int restartAfterLevel = this.getRestartAfter(i);
            int incr = this.levelIncrement(restartAfterLevel, i);
            this.levelCounters[i] += incr;
        }

        // Start overrides are tracked only once some level has been recorded and the level
        // actually changes.
        if ((this.restartMask != 0) && (ilvlReal != this.currentLevel)) {
            if (listRef.getLevelOverrides().getCount() > 0) {
                this.levelTracker.updateStarts(listRef, this.currentLevel, ilvlReal);
            }
        }

        // Moving back up to a lower index restarts each deeper level whose restart-after level is
        // at or past the new level. An active override start takes precedence over the list's
        // start value.
        if (ilvlReal < this.currentLevel) {
            for (int i = ilvlReal + 1; i < this.levelCounters.length; i++) {
                int restartAfterLevel = this.getRestartAfter(i);

                if (restartAfterLevel >= ilvlReal) {
                    ListNumberingState3 item = ListNumberingState2.findActiveLevel(i, listRef);
                    this.levelCounters[i] = item != null ? item.getListLevel().getStartAt() : list.getLevelStartAt(i);
                    this.levelCounters[i]--;
                }
            }
        }

        this.currentLevel = ilvlReal;

        if (isDefault) {
            // Only default levels update the forced level; otherwise the earlier value stays.
            this.forcedLevel = ilvlReal;
        }

        // The bit for the new level is set, then every deeper bit is cleared. For example, level 2
        // keeps bits 0 to 2 because (1 << 3) - 1 = 7.
        this.restartMask = MapUtil.setFlag(this.restartMask, 1 << ilvlReal, true);
        this.restartMask &= (1 << (ilvlReal + 1)) - 1;
    }

    /**
     * Gets the increment count.
     *
     * @param restartAfterLevel The restart after level
     * @param thisLevel         The current level
     * @return The current count
     */
    private int levelIncrement(int restartAfterLevel, int thisLevel) {
        // Without any recorded level, a skipped level always counts up.
        if (this.restartMask == 0) return 1;

        if (restartAfterLevel < 0) return 0;

        // A skipped level does not count up if any level strictly between its restart-after level
        // and itself has been recorded in the mask.
        for (int i = restartAfterLevel + 1; i < thisLevel; i++) {
            if (MapUtil.hasFlag(this.restartMask, 1 << i)) {
                return 0;
            }
        }

        return 1;
    }

    /**
     * Gets the current number.
     *
     * @return The current number
     */
    final int getCurrentNumber() {
        return this.getNumberAt(this.currentLevel);
    }

    /**
     * Sets the current number.
     *
     * @param value The value to set
     */
    final void setCurrentNumber(int value) {
        this.setNumberAt(this.currentLevel, value);
    }

    /**
     * Gets the number in the level.
     *
     * @param index The level index
     * @return The number info
     */
    final int getNumberAt(int index) {
        int ilvlReal = this.list.getListLevels().clampIndex(index);
        // The shown number is the raw counter minus that level's offset.
        return this.levelCounters[ilvlReal] - this.levelOffsets[ilvlReal];
    }

    /**
     * Sets the number information in the level.
     *
     * @param index The level index
     * @param value The number
     */
    private void setNumberAt(int index, int value) {
        int ilvlReal = this.list.getListLevels().clampIndex(index);
        // Writes the raw counter; the offset is not applied here.
        this.levelCounters[ilvlReal] = value;
    }

    /**
     * Gets the current list level.
     *
     * @return The list level
     */
    final ListLevel getListLevel() {
        return getListLevelAt(this.currentLevel);
    }

    /**
     * Gets the list level info via index.
     *
     * @param ilvl The level position
     * @return The list level
     */
    final ListLevel getListLevelAt(int ilvl) {
        return this.list.getLevel(ilvl);
    }

    /**
     * Gets the list level restart info.
     *
     * @param listLevel The level position.
     * @return The restart info.
     */
    private int getRestartAfter(int listLevel) {
        return (this.list.getListLevels().getLevelOrLast(listLevel)
                .getRestartAfterLevel());
    }

    /**
     * Gets the current list level.
     *
     * @return The current list level
     */
    final int getLevel() {
        return this.currentLevel;
    }

    /**
     * Gets the forced list level.
     *
     * @return The forced list level
     */
    final int getForcedLevel() {
        return this.forcedLevel;
    }

    /**
     * Gets the list locale id.
     *
     * @return The locale id
     */
    final int getLocaleId() {
        return this.localeId;
    }

    /**
     * Sets the list locale id.
     *
     * @param value The value to set
     */
    final void setLocaleId(int value) {
        this.localeId = value;
    }

    /**
     * Gets the template data.
     *
     * @return The list templates
     */
    final ListTemplate getListData() {
        return this.listData;
    }

    /**
     * Gets the restart mask.
     *
     * @return The restart mask
     */
    final int getRestartMask() {
        return this.restartMask;
    }
}
