package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.RandomBytes;

final class RandomIdSource {
    private ObjectSet<Integer> usedIds = new ObjectSet<Integer>();

    /**
     * Returns the given id if it was not used yet, otherwise a new random unused id.
     *
     * @param startValue The candidate id.
     * @return The unique ID.
     */
    final int nextUnique(int startValue) {
        // add() returns false for an id already taken; random candidates are then tried until one
        // is unused, and that id is recorded.
        if (!usedIds.add(startValue))
            return nextUnique(randomId());
        return startValue;
    }

    /**
     * Generates a random id.
     *
     * @return The new id.
     */
    static int randomId() {
        return Math.abs(RandomBytes.generate().hashCode());
    }
}
