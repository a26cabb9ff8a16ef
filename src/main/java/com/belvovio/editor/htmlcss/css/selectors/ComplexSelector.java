/*
 * Holds a chain of compound selectors joined by combinators, such as "div > p", and renders,
 * measures and compares it. Compound selectors live in an ItemSequence and combinators in a
 * parallel List, where combinator i links compound selector i to compound selector i+1. validate
 * checks that there is exactly one more compound selector than combinators, and append and
 * toString both call it before relying on that shape. Specificity is the sum of each compound
 * selector's own specificity, and equality is checked pair by pair through
 * CompoundSelector.isEqual and the combinator kinds.
 */
package com.belvovio.editor.htmlcss.css.selectors;

import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.ItemSequence;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;

/**
 * Represents consequence of compound selectors separated by combinators
 * that describe relation between the selectors.
 */
public final class ComplexSelector implements Selector2, Iterable<CompoundSelector> {
    /**
     * Position i here pairs with combinators i-1 and i, so the two collections must only grow
     * together.
     */
    private final ItemSequence<CompoundSelector> compoundSelectors;
    private final List<Combinator> combinators = new List<Combinator>();

    public ComplexSelector(final CompoundSelector firstCompoundSelector) {
        compoundSelectors = new ItemSequence<CompoundSelector>(firstCompoundSelector);
    }

    /**
     * Builds the two-part form "first combinator second" in one step, leaving one combinator and
     * two compound selectors so the count rule in validate holds.
     */
    public ComplexSelector(final CompoundSelector firstSelector, final Combinator combinator, final CompoundSelector secondSelector) {
        if (firstSelector == null) {
            throw new NullPointerException("firstSelector");
        }
        if (secondSelector == null) {
            throw new NullPointerException("secondSelector");
        }

        compoundSelectors = new ItemSequence<CompoundSelector>(firstSelector);
        combinators.addItem(combinator);
        compoundSelectors.add(secondSelector);
    }

    /**
     * Gets calculated specificity of consequence of compound selectors
     */
    public final Specificity getSpecificity() {
        // Sums the parts, so for "div > #a" the result is Specificity.TAG from div plus
        // Specificity.ID from #a; combinators add nothing.
        Specificity result = new Specificity();

        int count = compoundSelectors.getCount();
        for (int i = 0; i < count; i++) {
            result = Specificity.add(result, compoundSelectors.get_Item(i).getSpecificity());
        }
        return result;
    }

    /**
     * Gets count of compound selectors
     */
    public final int getSelectorCount() {
        return compoundSelectors.getCount();
    }

    /**
     * Gets count of combinators - sometimes this property is used for internal implementation purposes
     */
    public final int getCombinatorCount() {
        return combinators.size();
    }

    /**
     * Gets compound selector at specified index
     */
    public final CompoundSelector getCompoundSelector(final int index) {
        return compoundSelectors.get_Item(index);
    }

    /**
     * Gets combinator at specified index
     */
    public final Combinator getCombinator(final int index) {
        return combinators.get_Item(index);
    }

    /**
     * Returns an enumerator that iterates through the sequence of compound selectors.
     */
    @Override
    public final IEnumerator2<CompoundSelector> iterator() {
        return compoundSelectors.iterator();
    }

    /**
     * Appends complex selector with new combinator and new compound selector
     */
    public final void append(final Combinator combinator, final CompoundSelector consequentSimpleSelectorSequence) {
        // Validation runs before anything is added, so an already inconsistent selector is
        // rejected instead of being extended.
        validate();
        if (consequentSimpleSelectorSequence == null) {
            throw new NullPointerException("consequentSimpleSelectorSequence");
        }
        // The combinator and the selector are appended together, which keeps the compound count
        // one above the combinator count.
        combinators.addItem(combinator);
        compoundSelectors.add(consequentSimpleSelectorSequence);
    }

    /**
     * Returns string representation of this selector
     */
    @Override
    public String toString() {
        // Fails on inconsistent content before index 0 is read.
        validate();
        msStringBuilder sb = StringBuilderPool.borrow();
        sb.append(compoundSelectors.get_Item(0).toString());
        int i = 0;
        int s = 1;
        // Alternates combinator symbol and next compound selector; the symbols carry no padding,
        // so CHILD between div and p gives "div>p", while DESCENDANT gives "div p" because its
        // symbol is a space.
        while (s < compoundSelectors.getCount() && i < combinators.size()) {
            sb.append(combinators.get_Item(i++).getSymbol());
            sb.append(compoundSelectors.get_Item(s++));
        }
        return StringBuilderPool.returnAndGetString(sb);
    }

    private void validate() {
        // Accepts a lone compound selector with no combinators.
        if (compoundSelectors.getCount() == 1 && CollectionUtils.isEmpty(combinators)) {
            return;
        }
        // Otherwise the general rule applies: for 3 compound selectors there must be exactly 2
        // combinators.
        if (combinators != null && compoundSelectors.getCount() == combinators.size() + 1) {
            return;
        }
        throw new InvalidOperationException("Complex selector has invalid content");
    }

    static boolean isEqual(ComplexSelector left, ComplexSelector right) {
        if (ObjectExtensions.referenceEquals(left, right)) {
            return true;
        }
        if (ObjectExtensions.referenceEquals(left, null) || ObjectExtensions.referenceEquals(null, right)) {
            return false;
        }
        // Differing lengths end the comparison before any element is read by index.
        if (left.compoundSelectors.getCount() != right.compoundSelectors.getCount()) {
            return false;
        }
        if (left.combinators.size() != right.combinators.size()) {
            return false;
        }
        for (int i = 0; i < left.compoundSelectors.getCount(); i++) {
            if (!CompoundSelector.isEqual(left.compoundSelectors.get_Item(i), right.compoundSelectors.get_Item(i))) {
                return false;
            }
        }
        // Combinators are compared by kind through isSameAs; the copies carry the same kind as the
        // originals, so they do not change the result.
        for (int i = 0; i < left.combinators.size(); i++) {
            if (!left.combinators.get_Item(i).copy().isSameAs(right.combinators.get_Item(i).copy().copy())) {
                return false;
            }
        }
        return true;
    }
}
