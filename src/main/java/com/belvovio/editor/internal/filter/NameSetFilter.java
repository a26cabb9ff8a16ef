/*
 * Builds filters that accept nodes either by name or by an alias and display-text pair. The static
 * factories create an instance in one of the two modes, and subclasses call initNames or initPairs
 * on their own instances. readShort returns 1 for an accepted node and 3 otherwise.
 */
package com.belvovio.editor.internal.filter;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.bundled.engine.core.internal.surface.ShortReader;

/**
 * Base filter that accepts nodes by name or by name/value pair.
 * A set that contains the wildcard accepts every node.
 */
public class NameSetFilter implements ShortReader {
    /**
     * After either init method, one of names and pairs is non-null and the other is null;
     * readShort chooses the mode by testing names.
     */
    private IGenericList<String> names;
    private IGenericList<KeyValuePair<String, String>> pairs;
    private boolean matchAllNames;
    private boolean matchAllPairs;

    protected NameSetFilter() {
    }

    public static NameSetFilter createFromNames(IGenericEnumerable<String> names, String wildCard) {
        NameSetFilter filter = new NameSetFilter();
        return initNames(filter, names, wildCard);
    }

    public static NameSetFilter createFromName(String name, String wildCard) {
        List<String> names = new List<String>();
        names.addItem(name);
        return createFromNames(names, wildCard);
    }

    public static NameSetFilter createFromPairs(IGenericEnumerable<KeyValuePair<String, String>> pairs, String wildCard) {
        NameSetFilter instance = new NameSetFilter();
        return initPairs(instance, pairs, wildCard);
    }

    public static NameSetFilter createFromPair(String name, String value, String wildCard) {
        List<KeyValuePair<String, String>> pairs = new List<KeyValuePair<String, String>>();
        pairs.addItem(new KeyValuePair<String, String>(name, value));
        return createFromPairs(pairs, wildCard);
    }

    protected static NameSetFilter initNames(NameSetFilter filter, IGenericEnumerable<String> names, String wildCard) {
        filter.names = new List<>(names);
        filter.pairs = null;
        // The wildcard is checked once, here. For example, names p and * with wildcard * accept a
        // node named div without any per-node lookup.
        filter.matchAllNames = filter.names.containsItem(wildCard);
        return filter;
    }

    protected static NameSetFilter initPairs(NameSetFilter filter, IGenericEnumerable<KeyValuePair<String, String>> pairs, String wildCard) {
        filter.names = null;
        filter.pairs = new List<>(pairs);
        // For pairs, the wildcard only counts as a pair with the wildcard as both key and value. A
        // pair with the wildcard on one side alone is matched literally.
        filter.matchAllPairs = filter.pairs.containsItem(new KeyValuePair<>(wildCard, wildCard));
        return filter;
    }

    @Override
    public short readShort(ValueNode2 node) {
        if (this.names != null) {
            if (this.matchAllNames || this.names.containsItem(node.getName())) {
                return 1;
            }
        } else {
            // The node's alias and display text form the key compared against the stored pairs.
            KeyValuePair itemToCompare = new KeyValuePair<>(node.getAlias(), node.getDisplayText());
            if (this.matchAllPairs || this.pairs.containsItem(itemToCompare.Clone())) {
                return 1;
            }
        }

        // An unmatched name and an unmatched pair both give 3.
        return 3;
    }
}
