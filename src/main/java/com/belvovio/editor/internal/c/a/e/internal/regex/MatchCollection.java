/*
 * Keeps Match objects in insertion order in an ArrayList; only same-package code can add, and
 * getMatch throws IndexOutOfBoundsException for an index outside 0 to count minus 1.
 */
package com.belvovio.editor.internal.c.a.e.internal.regex;

import java.util.ArrayList;
import java.util.Iterator;

public class MatchCollection implements Iterable<Match> {

    private ArrayList<Match> matches;

    public MatchCollection() {
        matches = new ArrayList<Match>();
    }

    void add(Match match) {
        matches.add(match);
    }

    public int count() {
        return matches.size();
    }

    public Match getMatch(int n) {
        return matches.get(n);
    }

    @Override
    public Iterator<Match> iterator() {
        return matches.iterator();
    }
}
