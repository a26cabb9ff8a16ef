package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AngleMap;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.ResolveRequest;
import com.belvovio.editor.internal.c.a.w.ref.Ref;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Subclasses decide which matched text maps to an entry through lookupEntry. buildIndex must run
 * before resolve, because the index and the value map stay null until it does.
 */
abstract class FieldResultResolver2 {
	private CodePage context;
	private RegexPattern scanner;
	private IntKeyMap<ArrayList<BookmarkElement>> entriesByKey;

	private HashMap<String, String> resolvedValues;


	protected FieldResultResolver2(CodePage context, String pattern) {
		this.context = context;
		scanner = new RegexPattern(pattern);
	}

	/**
	 * This method builds the index of entries matched in the given text.
	 * 
	 * @param regex
	 *            The text to scan for matches.
	 */
	final void buildIndex(String regex) {
		// Entries are keyed by their index, so matches that resolve to the same entry are stored
		// once and the first one found is kept.
		AngleMap<BookmarkElement> entries = new AngleMap<BookmarkElement>();

		// The parameter named regex is the text being scanned, not a pattern.
		for (RegexMatch match = scanner.match(regex); match.hasMatch(); match = match.next()) {
			BookmarkElement entry = null;
			// A null from lookupEntry means the match is skipped.
			if ((entry = this.lookupEntry(match.getValue())) != null) {
				if (!entries.containsKey(entry.getIndex())) {
					entries.put(entry.getIndex(), entry);
				}
			}
		}

		// Each call rebuilds both maps, discarding the index from any earlier call.
		entriesByKey = new IntKeyMap<ArrayList<BookmarkElement>>();

        resolvedValues = new HashMap<String, String>(entries.getCount());
		for (int i = 0; i < entries.getCount(); i++) {
			BookmarkElement entry = entries.getAt(i);

			ArrayList<BookmarkElement> list = null;
			// Entries are grouped by kind; each list keeps the order in which entries are read
			// from the map.
			if ((list = entriesByKey.get(entry.getKind())) == null) {
				list = new ArrayList<BookmarkElement>();
				entriesByKey.put(entry.getKind(), list);
			}
			ListUtil.add(list, entry);

			// Later, renderText replaces every occurrence of the entry name with this href value.
			MapUtil.put(resolvedValues, entry.getName(), entry.getHrefAttribute());
		}
	}

	/**
	 * Applies the entries registered for the given key to the request and returns the rendered text.
	 * 
	 * @param request
	 *            The request to resolve.
	 * @param regex
	 *            The key of the entries to apply.
	 * @return Returns the rendered text
	 */
	final String resolve(ResolveRequest request, int regex) {
		// Entries are applied first and the text is rendered after. A key with no entries still
		// produces rendered text.
		applyEntries(request, regex);
		return renderText(request);
	}

	/**
	 * Method must be implemented in successor classes.
	 * 
	 * @param request
	 *            The matched text.
	 */
	
	protected abstract BookmarkElement lookupEntry(String request);

	/**
	 * Applies the entries registered for the given key, from last to first.
	 * 
	 * @param request
	 *            The request to apply the entries to.
	 * @param regex
	 *            The key of the entries.
	 */

	private void applyEntries(ResolveRequest request, int regex) {
		ArrayList<BookmarkElement> list = null;

		// No entries are registered for this key, so nothing is applied.
		if ((list = entriesByKey.get(regex)) == null) {
			return;
		}
		for (int i = list.size() - 1; i >= 0; i--) {
			BookmarkElement entry = null;

			// Entries whose position is not valid for the request are skipped. For the others,
			// advancePastTag runs before writeAnchor.
			if ((entry = list.get(i)).isPositionValid(request)) {
				entry.advancePastTag(request);
				entry.writeAnchor(request, context);
			}
		}
	}

	/**
	 * Replaces each match in the request's text that has a resolved value.
	 * 
	 * @param request
	 *            The request whose text is rendered.
	 */

	private String renderText(ResolveRequest request) {
		String source = context.getString(request.toByteArray());
		StringBuilder sb = new StringBuilder(source.length()); // the initial length of string
		// Here regex is a cursor: the end of the last replaced match in source.
		int regex = 0;

		for (RegexMatch match = scanner.match(source); match.hasMatch(); match = match.next()) {
			Ref<String> str = new Ref<String>(null);
			// Matches with no resolved value stay in the output as they are, because the cursor
			// does not move past them.
			if (MapUtil.lookup(resolvedValues, match.getValue(), str)) {
				// This appends source from the cursor up to the match start, since regex plus
				// (index minus regex) equals index. For example, "ab X cd" with "X" mapped to "Y"
				// gives "ab " here, then "Y", and the cursor moves to 4.
				sb.append(source, regex, regex + (match.getIndex() - regex));
				MapUtil.append(sb, str.get());
				regex = match.getIndex() + match.getLength();
			}
		}

		// This appends the tail after the last replacement, which is the whole source when nothing
		// was replaced.
		sb.append(source, regex, regex + (source.length() - regex));
		return sb.toString();
	}
}
