/*
 * Keeps an ordered list of CSS values in an ArrayList, filled by the constructors and by add or
 * addItem. getCSSText joins the text of each item in order, using ", " or " " according to a flag
 * that is fixed at construction. Equality compares that flag and then the items in order, so it
 * ignores the text form. The text cannot be set.
 */
package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * An ordered list of CSS values, written out separated by spaces or, for a comma-separated list,
 * by ", ".
 */
public class CSSValueList extends CSSValue implements ICSSValueList, Iterable<CSSValue> {
    private final ArrayList<CSSValue> items = new ArrayList<CSSValue>();

    /**
     * Fixed at construction; it picks the separator in getCSSText and must match for two lists to
     * be equal.
     */
    private final boolean commaSeparated;

    /**
     * An empty list separated by spaces; its text is "".
     */
    public CSSValueList() {
        this(false);
    }

    public CSSValueList(CSSValue... values) {
        this(false, values);
    }

    /**
     * Values are stored in the order given. A null varargs array throws NullPointerException in
     * the loop.
     */
    public CSSValueList(boolean commaSeparated, CSSValue... values) {
        super(CSS_VALUE_LIST);
        this.commaSeparated = commaSeparated;
        for (CSSValue value : values) {
            items.add(value);
        }
    }

    public CSSValueList(Iterable<? extends CSSValue> values) {
        this(false, values);
    }

    public CSSValueList(boolean commaSeparated, Iterable<? extends CSSValue> values) {
        super(CSS_VALUE_LIST);
        this.commaSeparated = commaSeparated;
        for (CSSValue value : values) {
            items.add(value);
        }
    }

    public boolean isCommaSeparatedList() {
        return commaSeparated;
    }

    /**
     * Same count as size(); this is the ICSSValueList form.
     */
    public int getLength() {
        return items.size();
    }

    public int size() {
        return items.size();
    }

    /**
     * Outside 0..size()-1 the ArrayList throws IndexOutOfBoundsException.
     */
    public CSSValue get_Item(int index) {
        return items.get(index);
    }

    public void set_Item(int index, CSSValue value) {
        items.set(index, value);
    }

    public void add(CSSValue value) {
        items.add(value);
    }

    /**
     * Same as add; both append at the end.
     */
    public void addItem(CSSValue value) {
        items.add(value);
    }

    /**
     * Iterates the live list, so calling add during the loop makes the next step throw
     * ConcurrentModificationException.
     */
    @Override
    public Iterator<CSSValue> iterator() {
        return items.iterator();
    }

    @Override
    public String getCSSText() {
        StringBuilder text = new StringBuilder();
        // Items "1px", "solid", "red" give "1px solid red". As a comma-separated list, "Arial" and
        // "serif" give "Arial, serif".
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                text.append(commaSeparated ? ", " : " ");
            }
            text.append(items.get(i).getCSSText());
        }
        return text.toString();
    }

    /**
     * A list is built from values, not from text.
     */
    @Override
    public void setCSSText(String value) {
        throw new UnsupportedOperationException("The text of a CSS value list cannot be set.");
    }

    /**
     * Replaces the base text comparison. Since the base hashCode uses only the kind, equal lists
     * still hash alike.
     */
    @Override
    protected boolean equals(CSSValue other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CSSValueList)) {
            return false;
        }
        CSSValueList list = (CSSValueList) other;
        return commaSeparated == list.commaSeparated && items.equals(list.items);
    }
}
