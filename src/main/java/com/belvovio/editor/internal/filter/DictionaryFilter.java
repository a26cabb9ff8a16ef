/*
 * Extends the name-set filter with per-node attribute rules. The base readShort decides by node
 * name first, and only nodes it accepts are examined further. Rules for that node are looked up by
 * name or, if there is no entry for the name and pair rules exist, by alias and display text. A
 * node with no rules is accepted. Each rule names an attribute and an optional required value, and
 * mode 0 or 1 decides whether one satisfied rule or all of them are needed.
 */
package com.belvovio.editor.internal.filter;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * This class applies filtering based on the presence or certain values of nodes' attributes.
 */
public class DictionaryFilter extends NameSetFilter {

    /**
     * Rules keyed by node name. create fills this from the same dictionary whose keys become the
     * base name set.
     */
    private IGenericDictionary<String, IGenericEnumerable<KeyValuePair<String, String>>> valueFilters;
    /**
     * Rules keyed by an alias and display-text pair. create sets this to null, so filters built by
     * create only use the name lookup.
     */
    private IGenericDictionary<KeyValuePair<String, String>, IGenericEnumerable<KeyValuePair<String, String>>> pairFilters;
    private int mode;

    protected DictionaryFilter() {
    }

    public static DictionaryFilter create(IGenericDictionary<String, IGenericEnumerable<KeyValuePair<String, String>>> filters, int mode, String wildCard) {
        // initNames returns the instance it was given, so the cast back to DictionaryFilter holds.
        DictionaryFilter filter = (DictionaryFilter) NameSetFilter.initNames(new DictionaryFilter(), filters.getKeys(), wildCard);
        filter.pairFilters = null;
        filter.valueFilters = new Dictionary<>(filters);
        filter.mode = mode;
        return filter;
    }

    // Mode 0 accepts on the first matching attribute; mode 1 rejects on the first attribute that does not match.
    @Override
    public short readShort(ValueNode2 node) {
        short result = super.readShort(node);
        // Any base result other than 1 is passed on unchanged, so nodes outside the name set never
        // reach the attribute checks.
        if (result != 1) {
            return result;
        } else {
            IGenericEnumerable attributeFilters = null;
            if (this.valueFilters != null && this.valueFilters.containsKey(node.getName())) {
                attributeFilters = this.valueFilters.get_Item(node.getName());
            } else if (this.pairFilters != null) {
                KeyValuePair itemToCompare = new KeyValuePair<>(node.getAlias(), node.getDisplayText());
                if (this.pairFilters.containsKey(itemToCompare.Clone())) {
                    attributeFilters = this.pairFilters.get_Item(itemToCompare.Clone());
                }
            }

            // With no rules for this node, the name match alone accepts it.
            if (attributeFilters == null) {
                return 1;
            } else {
                Iterator iterator = attributeFilters.iterator();

                try {
                    while (iterator.hasNext()) {
                        KeyValuePair attributeFilter = (KeyValuePair) iterator.next();
                        if (node.getFormat().containsAttribute((String) attributeFilter.getKey())) {
                            // A rule with a null or empty value only requires the attribute to
                            // exist.
                            if (!StringHelper.isNullOrEmpty((String) attributeFilter.getValue())) {
                                String value = node.getFormat().getAttributeNode((String) attributeFilter.getKey()).getNodeValue();
                                // A null attribute value counts as a mismatch: mode 1 rejects with
                                // 3, while mode 0 moves on to the next rule.
                                if (value != null && StringHelper.areEqual(value, (String) attributeFilter.getValue(), (short) 5)) {
                                    if (this.mode == 0) {
                                        return 1;
                                    }
                                } else if (this.mode == 1) {
                                    return 3;
                                }
                            } else if (this.mode == 0) {
                                return 1;
                            }
                        } else if (this.mode == 1) {
                            return 3;
                        }
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }

                // Reaching this point means no rule caused an early return. In mode 1 every rule
                // passed, so the node is accepted; in mode 0 none matched, so it is rejected. For
                // example, rules id with an empty value and lang with the value en, on a node that
                // has id and lang=fr: mode 0 returns 1 at id, and mode 1 returns 3 at lang. An
                // empty rule list gives 1 in mode 1 and 3 in mode 0.
                return this.mode == 1 ? (short) 1 : (short) 3;
            }
        }
    }
}
