/*
 * Expands a shorthand-style value into results for a fixed list of child lookups, and folds
 * matched child declarations back into one entry under this matcher's name. Subclasses supply the
 * children, the pattern match for ordinary values and the builder for the combined value. Both
 * build and mergeMatched walk getChildren in order.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.ListUtil;

abstract class SequenceMatcher extends ElementVisitor3
{
	protected SequenceMatcher(String name, boolean variable)
	{
		super(name, variable);
	}

	protected abstract LookupResult[] getChildren();

	/**
	 * Matched sequence, represented as value of the produced attribute.
	 */
	protected abstract ItemSet buildFromMatches(StyleProperties4 matched);

	protected abstract StyleProperties4 matchPattern(CssSource value, boolean debug,
		boolean strict);

	/**
	 * An empty value gives null, and a lone inherit or initial keyword is expanded over the
	 * children without calling matchPattern. An empty result is also returned as null, so callers
	 * see one form of no match.
	 */
	@Override
	final StyleProperties4 build(CssSource value, boolean debug, boolean strict) {
		StyleProperties4 result = null;
		if (value.getCount() == 0) {
			return null;
		}
		// Children are merged in order, so a later child's same-named entry replaces an earlier
		// one.
		if (value.getCount() == 1 && value.get(0).isEqualTo(CssValue.INHERIT)) {
			NamedStyleList overrides = new NamedStyleList();
			for (LookupResult child : getChildren()) {
				overrides.addOrReplaceAll(child.createAll(debug));
			}
			result = overrides.snapshot();
		} else if (value.getCount() == 1 && value.get(0).isEqualTo(CssValue.INITIAL)) {
			NamedStyleList overrides = new NamedStyleList();
			for (LookupResult child : getChildren()) {
				StyleProperties4 childResult = child.findFirst(debug);
				if (childResult != null) {
					overrides.addOrReplaceAll(childResult);
				}
			}
			result = overrides.snapshot();
		} else {
			result = matchPattern(value, debug, strict);
		}
		if (result == null || result.getCount() == 0) {
			return null;
		}
		return result;
	}

	/**
	 * True when at least one child is present and no visible child is missing; a missing hidden
	 * child is skipped. With no children it is false.
	 */
	final boolean anyMatched(StyleProperties4 matched) {
		boolean any = false;
		for (LookupResult child : getChildren()) {
			if (matched.getEntry(child.getName()) != null) {
				any = true;
			} else if (child.getVisible()) {
				return false;
			}
		}
		return any;
	}

	void mergeMatched(NamedStyleList matched) {
		LookupResult[] elements = getChildren();
		// All declarations are needed, so we can merge them.
		ArrayList<StyleDeclaration> merged =
			new ArrayList<StyleDeclaration>(elements.length);
		int importantCount = 0, wildcardCount = 0;
		for (int i = 0; i < elements.length; ++i) {
			elements[i].getName();
			StyleDeclaration decl = matched.find(elements[i].getName());
			// One missing child leaves matched unchanged, because the combined entry needs every
			// child.
			if (decl == null) {
				return;
			}
			ListUtil.add(merged, decl);
			if (decl.isImportant()) {
				++importantCount;
			}
			if (decl.getValue().isAllWildcards()) {
				++wildcardCount;
			}
		}
		// The declarations must agree on importance and on being all-wildcard. For example, three
		// children with one important gives importantCount 1, neither 0 nor 3, so nothing is
		// merged.
		if (merged.size() > 1 &&
			(importantCount == 0 || importantCount == merged.size()) &&
			(wildcardCount == 0 || wildcardCount == merged.size())) {
			// Replace the similar declarations with a single attribute.
			for (StyleDeclaration item : merged) {
				matched.remove(item.getName());
			}
			ItemSet value = buildFromMatches(new StyleProperties4(merged));
			matched.addOrReplace(new NamedPart(getName(), value, importantCount != 0));
		}

	}
}
