/*
 * Decides structural equality between CSS selectors. areEqual settles identical references and
 * nulls and sends two simple selectors to areSimpleEqual. Otherwise it turns each side into a
 * selector list and compares their complex selectors one by one, in order. areSimpleEqual requires
 * the same runtime type and then compares the fields that matter for that kind, passing
 * pseudo-class selectors on to arePseudoEqual. The comparer interface methods all route through
 * compare and hashOf.
 */
package com.belvovio.editor.htmlcss.css.selectors;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Selector comparer.
 */
public final class SelectorComparer implements IGenericEqualityComparer<Selector2>
{

    /**
     * Checks whether two selectors are equal.
     */
    public final boolean compare(Selector2 x, Selector2 y)
    {
        return areEqual(x, y);
    }

    /**
     * Checks whether two selectors are equal.
     */
    public static boolean areEqual(Selector2 first, Selector2 second)
    {
        // The reference check comes first, so two nulls count as equal before the null test below
        // rejects a single null.
        if (ObjectExtensions.referenceEquals(first, second))
        {
            return true;
        }

        if (ObjectExtensions.referenceEquals(first, null) || ObjectExtensions.referenceEquals(null, second))
        {
            return false;
        }

        // check if both are simple selectors
        SimpleSelector simple1 = Operators.as(first, SimpleSelector.class);
        // Both sides must be simple; a simple selector paired with any other selector falls
        // through to the list comparison.
        SimpleSelector simple2 = Operators.as(second, SimpleSelector.class);
        if (simple1 != null && simple2 != null)
        {
            return areSimpleEqual(simple1, simple2);
        }

        // try list
        SelectorList list1 = SelectorList.fromSelector(first);
        // Lists are compared position by position, so the same selectors in a different order are
        // not equal; a count mismatch ends the check early.
        SelectorList list2 = SelectorList.fromSelector(second);
        if (list1.getCount() != list2.getCount())
        {
            return false;
        }
        for (int i = 0; i < list1.getCount(); i++)
        {
            // One differing complex selector makes the whole pair unequal.
            if (!ComplexSelector
                    .isEqual(list1.getComplexSelector(i), list2.getComplexSelector(i)))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks whether two simple selectors are equal.
     */
    public static boolean areSimpleEqual(SimpleSelector first, SimpleSelector second)
    {
        if (ObjectExtensions.referenceEquals(first, second))
        {
            return true;
        }

        if (ObjectExtensions.referenceEquals(first, null) || ObjectExtensions.referenceEquals(null, second))
        {
            return false;
        }

        // The exact runtime types must match, so each branch below only ever sees two selectors of
        // the same kind.
        if (ObjectExtensions.getType(first) != ObjectExtensions.getType(second))
        {
            return false;
        }

        ClassSelector clsA = Operators.as(first, ClassSelector.class);
        ClassSelector clsB = Operators.as(second, ClassSelector.class);
        if (clsA != null && clsB != null)
        {
            // Class selectors, like id selectors below, compare only their values, with comparison
            // mode 4 passed to StringExtensions.equals; type and attribute selectors pass mode 5
            // instead.
            return StringExtensions.equals(clsA.getValue(), clsB.getValue(), (short) 4);
        }

        IdSelector idA = Operators.as(first, IdSelector.class);
        IdSelector idB = Operators.as(second, IdSelector.class);
        if (idA != null && idB != null)
        {
            return StringExtensions.equals(idA.getValue(), idB.getValue(), (short) 4);
        }

        UniversalSelector univA = Operators.as(first, UniversalSelector.class);
        UniversalSelector univB = Operators.as(second, UniversalSelector.class);
        if (univA != null && univB != null)
        {
            // Universal selectors carry nothing to compare, so any two are equal.
            return true;
        }

        TypeSelector typeA = Operators.as(first, TypeSelector.class);
        TypeSelector typeB = Operators.as(second, TypeSelector.class);
        if (typeA != null && typeB != null)
        {
            return StringExtensions.equals(typeA.getValue(), typeB.getValue(), (short) 5);
        }

        PseudoClassSelector pseudA = Operators.as(first, PseudoClassSelector.class);
        PseudoClassSelector pseudB = Operators.as(second, PseudoClassSelector.class);
        if (pseudA != null && pseudB != null)
        {
            return arePseudoEqual(pseudA, pseudB);
        }

        AttributeSelector attrA = Operators.as(first, AttributeSelector.class);
        AttributeSelector attrB = Operators.as(second, AttributeSelector.class);
        if (attrA != null && attrB != null)
        {
            // Attribute selectors match only when name, value and relation all agree.
            return StringExtensions.equals(attrA.getAttributeName(), attrB.getAttributeName(), (short) 5)
                    && StringExtensions.equals(attrA.getAttributeValue(), attrB.getAttributeValue(), (short) 5)
                    && attrA.getRelation() == attrB.getRelation();
        }

        // A simple selector type not handled above throws, naming both runtime types, instead of
        // returning false.
        throw new InvalidOperationException(
                StringExtensions.format(
                        "Unknown implementation of 'ISimpleSelector' interface. First argument is '{0}' and second is '{1}'",
                        ObjectExtensions.getType(first).getFullName(), ObjectExtensions.getType(second).getFullName()));
    }

    /**
     * Follows the same pattern as areSimpleEqual for pseudo-class selectors: reference and null
     * checks, an exact type match, then a per-kind comparison delegated to the selectors
     * themselves.
     */
    private static boolean arePseudoEqual(PseudoClassSelector first, PseudoClassSelector second)
    {
        if (ObjectExtensions.referenceEquals(first, second))
        {
            return true;
        }
        if (ObjectExtensions.referenceEquals(first, null) || ObjectExtensions.referenceEquals(null, second))
        {
            return false;
        }
        if (ObjectExtensions.getType(first) != ObjectExtensions.getType(second))
        {
            return false;
        }

        SimplePseudoClassSelector simpleA = Operators.as(first, SimplePseudoClassSelector.class);
        SimplePseudoClassSelector simpleB = Operators.as(second, SimplePseudoClassSelector.class);
        if (simpleA != null && simpleB != null)
        {
            return simpleA.isSameAs(simpleB);
        }

        NthPseudoClassSelector nthA = Operators.as(first, NthPseudoClassSelector.class);
        NthPseudoClassSelector nthB = Operators.as(second, NthPseudoClassSelector.class);
        if (nthA != null && nthB != null)
        {
            return nthA.isSameAs(nthB);
        }

        // Keyword pairs are compared through valueEquals rather than isSameAs.
        Keyword keywordA = Operators.as(first, Keyword.class);
        Keyword keywordB = Operators.as(second, Keyword.class);
        if (keywordA != null && keywordB != null)
        {
            return keywordA.valueEquals(keywordB);
        }
        
        // An unhandled pseudo-class type throws with both type names instead of returning false.
        throw new InvalidOperationException(
                StringExtensions.format(
                        "Unknown implementation of 'PseudoClassSelectorBase' abstract class. First argument is '{0}' and second is '{1}'",
                        ObjectExtensions.getType(first).getFullName(), ObjectExtensions.getType(second).getFullName()));
    }

    /**
     * Returns the hash code of the selector.
     */
    public final int hashOf(Selector2 o)
    {
        // Uses the selector's own hashCode, so a null argument throws NullPointerException.
        return o.hashCode();
    }

    @Override
    public int hashCode(Object obj)
    {
        // The cast means any argument that is not a Selector2 throws ClassCastException.
        return hashOf((Selector2) obj);
    }

    @Override
    public boolean equals(Object x, Object y)
    {
        // Both arguments are cast to Selector2, so any other type throws ClassCastException.
        return compare((Selector2) x, (Selector2) y);
    }

    @Override
    public boolean equalsT(Selector2 x, Selector2 y)
    {
        // The typed variants skip the casts and go straight to compare and hashOf.
        return compare(x, y);
    }

    @Override
    public int hashCodeT(Selector2 obj)
    {
        return hashOf(obj);
    }
}
