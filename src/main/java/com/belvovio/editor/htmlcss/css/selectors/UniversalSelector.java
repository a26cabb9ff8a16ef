/*
 * Represents the universal selector "*" as a value type with no fields, so every copy is
 * interchangeable.
 */
package com.belvovio.editor.htmlcss.css.selectors;

import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

/**
 * The universal selector "*".
 */
public class UniversalSelector extends Struct implements SimpleSelector {

    @Override
    public final String getValue() {
        return "*";
    }

    /**
     * Compares a fresh copy with the given selector through SelectorComparer. An argument that is
     * not a Selector2 arrives as null.
     */
    public final boolean matchesElement(Selector2 sel) {
        return new SelectorComparer().compare(copy(), sel);
    }

    @Override
    public boolean equals(Object obj) {
        return matchesElement(Operators.as(obj, Selector2.class));
    }

    @Override
    public int hashCode() {
        // A constant hash keeps every instance in one bucket, which stays consistent with whatever
        // equals decides.
        return 0;
    }

    @Override
    public String toString() {
        return "*";
    }


    /**
     * Empty because there are no fields to copy.
     */
    public void copyInto(UniversalSelector dest) {
    }

    public UniversalSelector copy() {
        UniversalSelector dest = new UniversalSelector();
        copyInto(dest);
        return dest;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object clone) {
        copyInto((UniversalSelector) clone);
    }
}
