/*
 * Keeps Match objects in insertion order; get, getCount and iteration read the same list, and get
 * throws IndexOutOfBoundsException for a bad index.
 */
package com.belvovio.editor.internal.regex.match;

import java.util.ArrayList;
import java.util.Iterator;

public class MatchCollection implements Iterable {

	private ArrayList<Match> matches = null;

	public MatchCollection() {
		this.matches = new ArrayList<Match>();
	}

	public Iterator iterator() {
		return this.matches.iterator();
	}

	public int getCount() {
		return this.matches.size();
	}

	public Match get(int i) {
		return this.matches.get(i);
	}

	public void add(Match i) {
		this.matches.add(i);
	}
}
