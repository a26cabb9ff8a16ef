/*
 * Parses CSS text into rules, each a pair of a selector array and a name/value array, using a
 * scanner that moves through the text. parseRules repeatedly reads selectors up to '{', steps over
 * it, reads declarations up to '}', and steps over that too. parseDeclarations reads a single
 * brace-less declaration list and pairs it with null selectors.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class CssRuleParser {
	public static ArrayPair[] parseRules(String css) {
		List<ArrayPair> rules = new List<ArrayPair>();
		StringScanner scanner = new StringScanner(css);
		// Null or empty input gives an empty array.
		if (scanner.isNullOrEmpty()) {
			return rules.toArray(new ArrayPair[0]);
		}

		while (!scanner.isEnd()) {
			scanner.skipWhitespace();
			String[] selectors = parseSelectors(scanner);
			// Parsing stops when no '{' remains or every selector before it is blank. Any text
			// after that point is ignored.
			if (selectors.length == 0) {
				break;
			}

			scanner.advance();
			// The scanner now sits just past '{'. With "a, b { color: red; }" this rule gets
			// selectors a and b and the pair color/red.
			NameValuePair[] properties = parseDeclarationBlock(scanner);
			scanner.advance();
			rules.addItem(new ArrayPair(selectors, properties));
		}

		return rules.toArray(new ArrayPair[0]);
	}

	public static ArrayPair parseDeclarations(String css) {
		StringScanner scanner = new StringScanner(css);
		if (!scanner.isEnd()) {
			scanner.skipWhitespace();
			NameValuePair[] properties = parseDeclarationList(scanner, false);
			// The selectors are null because a bare list has none.
			return new ArrayPair(null, properties);
		}
		return null;
	}

	private static String[] parseSelectors(StringScanner scanner) {
		List<String> selectors = new List<String>();
		int startPos = scanner.getPosition();
		scanner.skipUntil('{');

		// When no '{' remains, the scanner is left at the end and the result is empty, which ends
		// the loop in parseRules.
		if (scanner.isEnd()) {
			return selectors.toArray(new String[0]);
		}

		int endPos = scanner.getPosition();
		String rawSelectors = scanner.substring(startPos, endPos);
		String[] selectorParts = StringHelper.split(rawSelectors, ',');

		for (String part : selectorParts) {
			String trimmed = trimValue(StringHelper.trim(part));
			if (!StringHelper.isNullOrEmpty(trimmed)) {
				selectors.addItem(trimmed);
			}
		}

		return selectors.toArray(new String[0]);
	}

	private static NameValuePair[] parseDeclarationBlock(StringScanner scanner) {
		return parseDeclarationList(scanner, true);
	}

	private static NameValuePair[] parseDeclarationList(StringScanner scanner, boolean requireEnd) {
		List<NameValuePair> properties = new List<NameValuePair>();
		int startPos = scanner.getPosition();
		scanner.skipUntil('}');

		// Inside a block, a missing '}' yields no properties. A bare list (requireEnd false) is
		// read up to the end of the text.
		if (requireEnd && scanner.isEnd()) {
			return properties.toArray(new NameValuePair[0]);
		}

		int endPos = scanner.getPosition();
		String rawDecls = scanner.substring(startPos, endPos);
		String[] declarations = StringHelper.split(rawDecls, ';');

		for (String decl : declarations) {
			String trimmed = StringHelper.trim(decl);
			if (!StringHelper.isNullOrEmpty(trimmed)) {
				int colonIndex = StringHelper.indexOf(trimmed, ':');
				// Only the first colon splits a declaration, so "url(a:b)" stays whole after it.
				// Text with no colon gets an empty name and the whole text as its value: "bold"
				// becomes ("", "bold").
				String name = trimValue(StringHelper.trim(StringHelper.substring(trimmed, 0, (colonIndex == -1) ? 0 : colonIndex)));
				String value = trimValue(StringHelper.trim(StringHelper.substringFrom(trimmed, (colonIndex == -1) ? 0 : colonIndex + 1)));
				properties.addItem(new NameValuePair(name, value));
			}
		}

		return properties.toArray(new NameValuePair[0]);
	}

	private static String trimValue(String str) {
		return StringHelper.trimChars(StringHelper.trimChars(str, new char[] {}), new char[] {});
	}
}
