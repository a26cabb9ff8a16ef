package com.belvovio.editor.internal.c.a.s.internal.borders;

import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.text.util.Substrings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.util.Iterator;

/**
 * Represents a list of values
 */
public class ListValue extends AbstractCssValue {
    /**
     * Zero means not yet computed, so a list whose hash is zero is recomputed on every call.
     */
    private int cachedHashCode = 0;

    private ListValue(CssValue value) {
        this.copyFrom(value);
    }

    private ListValue() {
    }

    @Override
    public void copyFrom(CssValue other) {
        // Items of other are appended after any existing items. Values without items go through
        // the base copy instead.
        if (other.getItems() != null) {
            Iterator iterator = other.getItems().iterator();
            try {
                while (iterator.hasNext()) {
                    CssValue item = (CssValue) iterator.next();
                    this.items.addItem(item);
                }
            }
            finally {
                // The iterator is disposed in finally, even when an item cast fails.
                if (TypeHelper.asType(iterator, IDisposable.class) != null) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        else {
            super.copyFrom(other);
        }
    }

    @Override
    public String getStringValue() {
        // A non-empty list uses the string value of its first item
        if (this.items.size() > 0) {
            return this.items.get_Item(0).getStringValue();
        }

        return super.getStringValue();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        ListValue thisValue = TypeHelper.asType(other, ListValue.class);

        if (thisValue != null) {
            // Only another ListValue with equal items is equal. A list whose items are null equals
            // only itself.
            return this.items != null && this.items.equals(thisValue.items);
        }

        return false;
    }

    @Override
    public int hashCode() {
        if (cachedHashCode == 0) {
            int result = 17;
            Iterator iterator = this.items.iterator();
            try {
                while (iterator.hasNext()) {
                    CssValue value = (CssValue) iterator.next();
                    // Order matters. For example, item hashes 5 then 7 give 17*37+5=634, then
                    // 634*37+7=23465.
                    result = 37 * result + (value == null ? 0 : value.hashCode());
                }
            }
            finally {
                if (TypeHelper.asType(iterator, IDisposable.class) != null) {
                    ((IDisposable) iterator).dispose();
                }
            }
            cachedHashCode = result;
        }

        return cachedHashCode;
    }

    public static class ListProperty extends Property implements Cloneable {
        public ListProperty(int propertyId) {
            super(propertyId);
        }

        /**
         * <summary>
         * Parses provided comma separated string into a list value using
         * specified element as context
         * </summary>
         *
         * @param node  The styling node to parse value for.
         * @param input The string to parse
         * @param def   The default element where property was actually declared
         * @return Resolved CssValue
         */
        @Override
        public CssValue parseValue(StyledNode node, String input, FoElement def) {
            if (StringExtensions.equalsIgnoreCase(input, "inherit"))
                return super.parseValue(node, input, def);

            ListValue value = new ListValue();

            // This is a reference comparison: default text is prepended only when the stored raw
            // value object itself is parsed, and def is read only in that case.
            if (ObjectExtensions.areSame(rawValue, input) && !StringExtensions.isNullOrEmpty(def.getElementContext().getDefaultText())) {
                value.copyFrom(StringToken.of(def.getElementContext().getDefaultText()));
            }

            String keyword;
            // Every comma splits, even inside quotes. For example, "a, 'b c' ,,x" gives a, b c and
            // x, and the empty segment is dropped.
            int i = 0, j = StringExtensions.indexOf(input, ',');
            boolean flag = false;
            while (!flag) {
                if (j == -1) {
                    keyword = StringExtensions.trim(StringExtensions.substringFrom(input, i));
                    flag = true;
                }
                else {
                    keyword = StringExtensions.trim(Substrings.substring(input, i, j));
                    i = j + 1;
                    j = StringExtensions.indexOf(input, ',', i);
                }

                // strips enclosing quotes; badly quoted items become empty
                int index1 = StringExtensions.indexOf(keyword, '"');
                int index2 = StringExtensions.indexOf(keyword, '\'');
                if (index1 != -1 || index2 != -1) {
                    // The end quote checked is the single quote whenever one appears anywhere,
                    // else the double quote. The first character is dropped without being checked.
                    int tabOutQuoteChar = (index2 == -1) ? '"' : '\'';
                    if (keyword.length() < 3 || StringExtensions.lastIndexOf(keyword, (char) tabOutQuoteChar) != keyword.length() - 1) {
                        keyword = StringExtensions.EMPTY;
                    }
                    else {
                        keyword = Substrings.substring(keyword, 1, keyword.length() - 1);
                    }
                }

                // empty items are skipped
                if (!StringExtensions.isNullOrEmpty(keyword)) {

                    // collapse double spaces into single ones
                    index2 = StringExtensions.indexOf(keyword, "  ");
                    while (index2 != -1) {
                        // The second space of each pair is removed, so "a   b" becomes "a b".
                        keyword = StringExtensions.concat(new String[]{Substrings.substring(keyword, 0, index2), StringExtensions.substringFrom(keyword, index2 + 1)});
                        index2 = StringExtensions.indexOf(keyword, "  ");
                    }

                    value.copyFrom(StringToken.of(keyword));
                }
            }

            return value;
        }

        /// <summary>
        /// Wraps the value into a list value unless it already is one
        /// </summary>
        /// <param name="value">
        /// The value to convert
        /// </param>
        /// <param name="context">
        /// The context to use in conversion
        /// </param>
        /// <param name="def">
        /// The actual element for values referring to
        /// </param>
        /// <returns>
        /// The converted value
        /// </returns>
        @Override
        public CssValue applyConversion(CssValue value, StyledNode context, FoElement def) {
            if (TypeHelper.isInstance(value, ListValue.class))
                return value;

            // Non-list values are copied into a new ListValue; lists are returned as they are.
            return new ListValue(value);
        }
    }
}
