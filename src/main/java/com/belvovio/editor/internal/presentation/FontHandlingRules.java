package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;

/**
 * Represents Font handling Rules.
 */
final class FontHandlingRules implements IGenericEnumerable<PatternMatcher> {

    /**
     * Initializes a new instance of the {@link FontHandlingRules} class.
     */
    FontHandlingRules() {
        this.rules = new List<PatternMatcher>();
    }

    /**
     * Initializes a new instance of the {@link FontHandlingRules} class.
     *
     * @param source The source object.
     */
    FontHandlingRules(final FontHandlingRules source) {
        this.rules = new List<PatternMatcher>(source.rules);
    }

    /**
     * Gets the count of the rules.
     */
    public final int getCount() {
        return this.rules.size();
    }

    public final PatternMatcher getRule(final int index) {
        return this.rules.get_Item(index);
    }

    /**
     * Adds the search.
     *
     * @param search     The search.
     * @param fontOrder The font Order.
     */
    public final void addRule(final String search, final int fontOrder) {
        // The text is matched as a plain pattern, not as a regex.
        this.rules.addItem(new PatternMatcher(search, false, fontOrder));
    }

    /**
     * Adds the regex search.
     *
     * @param search     The search.
     * @param fontOrder The font Order.
     */
    public final void addRegexRule(final String search, final int fontOrder) {
        // An invalid pattern fails before it is added, so the list stays unchanged. The
        // ArgumentException is rethrown wrapped in a PptException.
        try {
            this.rules.addItem(new PatternMatcher(search, true, fontOrder));
        } catch (ArgumentException exc) {
            throw new PptException("Can't create Regex-based FontHandlingRule", exc);
        }
    }

    /**
     * Clears the rules.
     */
    public final void clear() {
        this.rules.clear();
    }

    /**
     * Returns the font order of the last rule that matches the name, or 0 if none matches.
     */
    public final int getMatchingValue(final String name) {
        // The scan runs from the last rule back, so a later rule overrides an earlier one. An
        // empty list, or no match, returns 0, the same value a matching rule of order 0 returns.
        for (int i = this.getCount() - 1; i >= 0; i--) {
            PatternMatcher rule =  this.getRule(i);
            if (rule.matches(name)) {
                return rule.getOrder();
            }
        }
        return 0;
    }

    @Override
    public final IGenericEnumerator<PatternMatcher> iterator() {
        return this.rules.iterator();
    }

    private final List<PatternMatcher> rules;
}
