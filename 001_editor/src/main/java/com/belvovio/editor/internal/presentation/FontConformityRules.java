package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// A collection of conformity rules between source to resulting fonts
/// </summary>
class FontConformityRules {
    /**
     * Every added rule is also registered in this cache, and name lookups go through it.
     */
    private FontCache registry = null;

    private Dictionary<String, ItemCollection2> rulesByName = null;

    FontConformityRules(FontCache registry) {
        this.registry = registry;

        this.rulesByName = new Dictionary<String, ItemCollection2>();
    }

    /// <summary>
    /// Adds the conformity rule to the collections
    /// </summary>
    /// <param name="rule">The source font conformity rule.</param>
    final void addRule(ItemCollection2 rule) {
        // A null rule throws before the cache or the local map is touched, so neither is left half
        // updated.
        if (rule == null)
            throw new ArgumentNullException("sourceFontConformityRule", "The source rule for adding doesn't specified!");

        // we also adds this rule for storing in the font cache
        this.registry.addFontRules(rule);

        // we adds this rule to our local store
        String normalizedName = StringHelper.normalize(rule.getName());

        // Keys are normalized names, so rules whose names normalize alike share one collection;
        // the first stored instance is kept and later rules are merged into it.
        if (this.rulesByName.containsKey(normalizedName))
            this.rulesByName.get_Item(normalizedName).addAll(rule, true); // we merges rules in the same collection
        else
            this.rulesByName.addItem(normalizedName, rule);
    }


    final ItemCollection2 getRuleByName(String sourceFontName) {
        // The name is resolved through the font cache first, so the key comes from the cached
        // descriptor's font name rather than the raw argument.
        return getRule(this.registry.getOrAddFont(sourceFontName));
    }


    /**
     * Returns null for a null font or when no rule matches; it never throws.
     */
    final ItemCollection2 getRule(FontDescriptor baseFont) {
        if (baseFont == null) {
            return null;
        }

        String normalizedName = StringHelper.normalize(baseFont.getFontName());

        if (this.rulesByName.containsKey(normalizedName)) {
            return this.rulesByName.get_Item(normalizedName);
        } else {
            return null;
        }
    }
}
