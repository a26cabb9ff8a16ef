package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.PositionMap;

import java.util.ArrayList;

/**
 * Groups items by level and tracks a weight recorded per item,
 * so a caller can compute both the member items at a level and the summed weight
 * without re-scanning the source collection.
 *
 * <p>Only the level buckets {@code 1..6} are maintained.</p>
 */
final class WeightedLevelIndex {
    /** Level buckets, indexed by {@code level - 1}, populated lazily on first add. */
    private Object[] levels = new Object[6];
    /** Maps each tracked item to its recorded weight. */
    private PositionMap<CharacterInfo> weights = new PositionMap<>();
    /** Sum of all weights ever recorded; exposed via {@link #getTotal()}. */
    private int total = 0;

    /**
     * Records an item at the supplied level with the given weight.
     *
     * @param item   the item to register
     * @param level  1-based level bucket, in {@code 1..6}
     * @param weight weight contribution to add to both the per-item map and the
     *               aggregate total
     */
    final void add(CharacterInfo item, int level, int weight) {
        // Lazily allocate the bucket list.
        if (levels[level - 1] == null) {
            levels[level - 1] = new ArrayList<CharacterInfo>();
        }

        ((ArrayList<CharacterInfo>)levels[level - 1]).add(item);
        weights.put(item, weight);
        // Grows on every call and is never reduced, so adding the same item twice counts both
        // weights here.
        total += weight;
    }

    /**
     * Looks up the weight previously recorded for an item.
     *
     * @param item the item to query
     * @return the recorded weight, or {@code 0} if the item was never added
     */
    final int weightOf(CharacterInfo item) {
        // An item recorded with weight 0 and an item never added both read as 0.
        return weights.containsKey(item) ? weights.get(item) : 0;
    }

    /**
     * Returns the items recorded at the requested level bucket. An untouched
     * bucket returns {@code null} (not an empty {@code ArrayList}).
     *
     * @param level 1-based level bucket; must be in {@code 1..6} (else
     *              {@link ArrayIndexOutOfBoundsException})
     * @return an {@code ArrayList} of items or {@code null} if nothing was added
     *         at this level
     */
    final ArrayList<CharacterInfo> itemsAt(int level) {
        // Returns the live bucket list, so items a caller adds or removes change this index.
        return (ArrayList<CharacterInfo>)levels[level - 1] != null
                ? (ArrayList<CharacterInfo>)levels[level - 1] : null;
    }

    /**
     * Sums the tracked weight of every item recorded at {@code level}. Returns
     * {@code 0} when no items have been recorded at that level.
     *
     * @param level 1-based level bucket
     * @return the level-scoped weight total
     */
    final int totalWeightAt(int level) {
        ArrayList<CharacterInfo> items = itemsAt(level);
        int sum = 0;
        // A level never added to has a null bucket; report 0 rather than iterate.
        if (items == null) {
            return 0;
        }
        for (CharacterInfo item : items) {
            // Weights come from the per-item map, not from the add call that placed the item at
            // this level; an item in several levels is counted in each.
            sum += weightOf(item);
        }
        return sum;
    }

    /** @return running sum of every weight ever recorded via {@link #add} */
    final int getTotal() {
        return total;
    }
}
