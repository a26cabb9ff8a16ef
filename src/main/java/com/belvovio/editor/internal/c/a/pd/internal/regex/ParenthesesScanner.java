/*
 * Collects every match of a fixed pattern, from an opening parenthesis through a closing one,
 * using java.util.regex. The middle part matches any character greedily, so each find runs from
 * the first "(" to the last ")" in the remaining text. On "A(B(C))", main therefore prints true,
 * then "1 (B(C))". The list is never cleared, so repeated calls to collectMatches add to it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.regex;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ParenthesesScanner {
	private GenericList<String> matches;
	private String pattern;

	ParenthesesScanner() {
		this.matches = new GenericList<>();
		this.pattern = "(\\()([\\w|\\W]*)(\\))";
	}

	public boolean collectMatches(final String input) {
		// The pattern string is compiled again on every call.
		final Pattern pattern = Pattern.compile(this.pattern);
		final Matcher matcher = pattern.matcher(input);
		boolean found = false;
		while (matcher.find()) {
			found = true;
			final String str = matcher.group();
			this.matches.add(str);
		}
		return found;
	}

	public GenericList<String> getMatches() {
		return this.matches;
	}

	public static void main(final String[] args) {
		final String str = "A(B(C))";
		final ParenthesesScanner psc = new ParenthesesScanner();
		final boolean hasMatches = psc.collectMatches(str);
		System.out.println(hasMatches);
		final GenericList<String> matches = psc.getMatches();
		int i = 0;
		for (final String match : matches) {
			System.out.println(++i + " " + match);
		}
	}
}
