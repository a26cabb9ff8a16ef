package com.belvovio.editor.internal.regex2;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Represents a collection of successful matches found by iteratively applying a regular expression pattern to an input string.
 */
public class MatchCollection implements Iterable<Match> {
    /**
     * Matches are kept in the order they were added.
     */
    private ArrayList<Match> matches;

    public MatchCollection() {
        this.matches = new ArrayList<Match>();
    }

    /**
     * Package-private, so only this package fills the collection.
     */
    void add(Match newMatch) {
        this.matches.add(newMatch);
    }

    /**
     * Returns The number of matches.
     *
     * @return the Count property
     */
    public int getCount() {
        return this.matches.size();
    }

    /**
     * Returns A specific regular expression match.
     *
     * @param i The index.
     * @return The matching regular expression results for the subexpression that
     *         matched the specified group index.
     */
    public Match getMatch(int i) {
        // Throws IndexOutOfBoundsException when out of range. GroupCollection.getGroup returns
        // EMPTY instead.
        return this.matches.get(i);
    }

    public Iterator<Match> iterator() {
        return this.matches.iterator();
    }
}
