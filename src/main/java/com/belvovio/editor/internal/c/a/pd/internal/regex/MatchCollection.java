/*
 * Gathers the successful matches of one search by following nextMatch from a first match until one
 * fails, and serves them by index and through a read-only iterator.
 */
package com.belvovio.editor.internal.c.a.pd.internal.regex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The successful matches of one search over a text, in order.
 */
public class MatchCollection implements Iterable<Match> {
    private final List<Match> matches = new ArrayList<Match>();

    MatchCollection(Match first) {
        // An unsuccessful first match leaves the list empty.
        for (Match m = first; m.isSuccess(); m = m.nextMatch()) {
            matches.add(m);
        }
    }

    public int getCount() {
        return matches.size();
    }

    public Match getMatch(int index) {
        return matches.get(index);
    }

    public Match get(int index) {
        return getMatch(index);
    }

    @Override
    public Iterator<Match> iterator() {
        // Removing through this iterator throws UnsupportedOperationException.
        return Collections.unmodifiableList(matches).iterator();
    }
}
