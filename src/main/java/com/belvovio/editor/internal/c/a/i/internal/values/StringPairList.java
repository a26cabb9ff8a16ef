package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;

/**
 * A list of name-value string pairs
 */
public class StringPairList extends StyleValue {

    /**
     * A pair of strings, representing a name and a string value.
     */
    public static class StringPair {
        private final String name;
        private final String value;

        private StringPair(String name, String value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Create a new pair
         *
         * @param name  the name
         * @param value the value
         * @return a newly allocated pair
         */
        static StringPair of(String name, String value) {
            return new StringPair(name, value);
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    private final boolean hasValues;
    private final IGenericList<StringPair> items = new List<>();

    private StringPairList(CssValue value) {
        super(value);
        // hasValues is true for non-collections, which leave items empty. Only collections fill
        // the pair list.
        hasValues = !isCollection();
        if (!hasValues) {
            CssValueList list = (CssValueList) value;
            int count = list.size();
            // The values come two per pair, so the loop steps by 2.
            for (int itemIndex = 0; itemIndex < count; itemIndex += 2) {
                String name = ((CssProperty) list.get(itemIndex)).getLabel();
                String stringValue = ((CssProperty) list.get(itemIndex + 1)).getLabel();
                // Pairs keep list order, and duplicate names are kept as separate pairs.
                items.addItem(StringPair.of(name, stringValue));
            }
        }
    }

    public static StringPairList parse(final CssValue value) {
        return new StringPairList(value);
    }

    public IGenericList<StringPair> getItems() {
        return items;
    }

    public boolean hasValues() {
        return hasValues;
    }
}
