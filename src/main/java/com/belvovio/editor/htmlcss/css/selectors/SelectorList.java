package com.belvovio.editor.htmlcss.css.selectors;

import com.belvovio.editor.htmlcss.symbols.ItemSequence;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;

/**
 * It is a list of selectors that separated by comma and selects
 * some part of XML/HTML node tree.
 */
public final class SelectorList implements Selector2, Iterable<ComplexSelector> {
    /**
     * Both constructors require a first item, so the list is never empty. toString relies on index
     * 0.
     */
    private final ItemSequence<ComplexSelector> complexSelectors;
    private final Specificity specificity;

    public SelectorList(final ComplexSelector firstComplexSelector) {
        if (firstComplexSelector == null) {
            throw new NullPointerException("firstComplexSelector");
        }

        complexSelectors = new ItemSequence<ComplexSelector>(firstComplexSelector);
        specificity = computeSpecificity();
    }

    public SelectorList(final SimpleSelector firstSimpleSelector) {
        if (firstSimpleSelector == null) {
            throw new NullPointerException("firstSimpleSelector");
        }

        // The simple selector is wrapped first in a compound selector and then in a complex
        // selector.
        complexSelectors = new ItemSequence<ComplexSelector>(new ComplexSelector(new CompoundSelector(firstSimpleSelector)));
        specificity = computeSpecificity();
    }

    /**
     * Sums the complex selectors currently in the list. For example, "div, .a" gives one TAG plus
     * one CLASS.
     */
    public final Specificity computeSpecificity() {
        Specificity result = new Specificity();
        for (int i = 0; i < complexSelectors.getCount(); i++) {
            result = Specificity.add(result, complexSelectors.get_Item(i).getSpecificity());
        }
        return result;
    }

    @Override
    public final IEnumerator2<ComplexSelector> iterator() {
        return complexSelectors.iterator();
    }

    /**
     * Gets count of complex selectors
     */
    public final int getCount() {
        return complexSelectors.getCount();
    }

    /**
     * Gets complex selector at specified index
     *
     * @param index the index which specified position of complex selector in selector list
     * @return complex selector at specified index
     */
    public final ComplexSelector getComplexSelector(final int index) {
        return complexSelectors.get_Item(index);
    }

    /**
     * Adds simple selector to the selector list
     *
     * @param newLast simple selector to add
     */
    public final void addSimple(final SimpleSelector newLast) {
        if (newLast == null) {
            throw new NullPointerException("newLast");
        }
        // Every add method appends a new comma-separated alternative; none extends the last
        // complex selector.
        complexSelectors.add(new ComplexSelector(new CompoundSelector(newLast)));
    }

    /**
     * Adds compound selector to the selector list
     *
     * @param newLast compound selector to add
     */
    public final void addCompound(final CompoundSelector newLast) {
        if (newLast == null) {
            throw new NullPointerException("newLast");
        }
        complexSelectors.add(new ComplexSelector(newLast));
    }

    /**
     * Adds complex selector to the selector list
     *
     * @param newLast complex selector to add
     */
    public final void addComplex(final ComplexSelector newLast) {
        if (newLast == null) {
            throw new NullPointerException("newLast");
        }
        complexSelectors.add(newLast);
    }

    /**
     * Returns string representation of selector in conformance with css selectors syntax
     *
     * @return string representation of selector in conformance with css selectors syntax
     */
    @Override
    public String toString() {
        // Alternatives are joined with ", ", for example "div, .a > p".
        msStringBuilder sb = StringBuilderPool.borrow();
        sb.append(complexSelectors.get_Item(0).toString());
        if (complexSelectors.getCount() > 1) {
            for (int i = 1; i < complexSelectors.getCount(); i++) {
                sb.append(", ");
                sb.append(complexSelectors.get_Item(i).toString());
            }
        }
        return StringBuilderPool.returnAndGetString(sb);
    }

    public static SelectorList ofSimpleSelector(final SimpleSelector simpleSelector) {
        if (simpleSelector == null) {
            throw new NullPointerException("simpleSelector");
        }
        return new SelectorList(new ComplexSelector(new CompoundSelector(simpleSelector)));
    }

    public static SelectorList ofCompoundSelector(final CompoundSelector input) {
        if (input == null) {
            throw new NullPointerException("input");
        }
        return new SelectorList(new ComplexSelector(input));
    }

    /**
     * Converts the given selector to a SelectorList; returns null for null input
     */
    public static SelectorList fromSelector(final Selector2 selector) {
        // Null input returns null rather than throwing. An existing SelectorList is returned as
        // is.
        if (ObjectExtensions.referenceEquals(null, selector)) {
            return null;
        }

        SelectorList list;
        if ((list = (selector instanceof SelectorList) ? (SelectorList) selector : null) != null) {
            return list;
        }

        SimpleSelector simple;
        if ((simple = (selector instanceof SimpleSelector) ? (SimpleSelector) selector : null) != null) {
            return ofSimpleSelector(simple);
        }

        CompoundSelector compound;
        if ((compound = (selector instanceof CompoundSelector) ? (CompoundSelector) selector : null) != null) {
            return ofCompoundSelector(compound);
        }

        ComplexSelector complex;
        if ((complex = (selector instanceof ComplexSelector) ? (ComplexSelector) selector : null) != null) {
            return new SelectorList(complex);
        }

        // Any other Selector2 implementation is rejected with ArgumentException.
        throw new ArgumentException(StringExtensions.format("Unknown implementation of the 'ISelector' interface cannot be processed: '{0}'", ObjectExtensions.getType(selector).getFullName()));
    }
}
