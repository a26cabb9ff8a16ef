/*
 * Collects a chain of regex matches at construction by following next() from the first match, then
 * serves them from that fixed list by count, by index or by iteration.
 */
package com.belvovio.editor.internal.support.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The successive matches of a pattern in an input (.NET MatchCollection), in order.
 */
public class MatchCollection implements Iterable<RegexMatch> {

    private final List<RegexMatch> matches = new ArrayList<>();

    MatchCollection(RegexMatch first) {
        // Stops at the first unsuccessful match and does not store it, so an unsuccessful first
        // match leaves the collection empty.
        for (RegexMatch m = first; m.isSuccess(); m = m.next()) {
            matches.add(m);
        }
    }

    public int getCount() {
        return matches.size();
    }

    /**
     * An index outside 0 to getCount() - 1 throws IndexOutOfBoundsException from the list.
     */
    public RegexMatch get(int index) {
        return matches.get(index);
    }

    public RegexMatch getMatch(int index) {
        return matches.get(index);
    }

    @Override
    public Iterator<RegexMatch> iterator() {
        return matches.iterator();
    }
}
