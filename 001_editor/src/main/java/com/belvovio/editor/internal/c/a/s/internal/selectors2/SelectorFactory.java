/*
 * Creates the conditions that attach to a selector: attribute, class and id tests typed as
 * StateCondition, and pseudo-class tests typed as PseudoCondition. Each method returns a new
 * object, so no state is shared between the selectors it builds.
 */
package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.selectors.NthExpression;

/** 
 Represents a selector factory.
*/
public class SelectorFactory
{
    /**
     * No constructor is declared, so the default public one also works; create() is a convenience.
     */
    public static SelectorFactory create()
    {
        return new SelectorFactory();
    }

    /**
     * A class name that contains a space is marked invalid at construction and never matches.
     * Otherwise the name must appear as a whole whitespace-separated token, so "btn" matches "a
     * btn" but not "btn-primary".
     */
    public final StateCondition createClass(String prefix, String className)
    {
        return new ClassSelector(prefix, className);
    }

    public final StateCondition createId(String prefix, String id)
    {
        return new IdSelector(prefix, id);
    }

    public final StateCondition createAttribute(String prefix, String attributeName)
    {
        return new AttributePresenceSelector(prefix, attributeName);
    }

    public final StateCondition createAttributeEquals(String prefix, String attributeName, String attributeValue)
    {
        return new AttributeEqualsSelector(prefix, attributeName, attributeValue);
    }

    public final StateCondition createAttributeWord(String prefix, String attributeName, String attributeValue)
    {
        return new AttributeWordSelector(prefix, attributeName, attributeValue);
    }

    /**
     * Matches when the attribute equals the value, or starts with it and is followed by '-': the
     * value "en" matches "en" and "en-US" but not "english".
     */
    public final StateCondition createDashMatch(String prefix, String attributeName, String attributeValue)
    {
        return new DashMatchSelector(prefix, attributeName, attributeValue);
    }

    public final StateCondition createPrefixMatch(String prefix, String attributeName, String attributeValue)
    {
        return new AttributePrefixSelector(prefix, attributeName, attributeValue);
    }

    public final StateCondition createSubstringMatch(String prefix, String attributeName, String attributeValue)
    {
        return new AttributeSubstringSelector(prefix, attributeName, attributeValue);
    }

    /**
     * A null or empty value, or an empty attribute, never matches; otherwise the attribute must
     * end with the value.
     */
    public final StateCondition createSuffixMatch(String prefix, String attributeName, String attributeValue)
    {
        return new SuffixMatchSelector(prefix, attributeName, attributeValue);
    }

    /**
     * Needs a kind-1 target, and fails as soon as any kind-1 node appears along the element's
     * owner chain.
     */
    public final PseudoCondition createFirstChild()
    {
        return new FirstChildSelector();
    }

    public final PseudoCondition createLastChild()
    {
        return new LastChildSelector();
    }

    public final PseudoCondition createOnlyChild()
    {
        return new OnlyChildPseudoClass();
    }

    public final PseudoCondition createFirstOfType()
    {
        return new FirstOfTypeSelector();
    }

    public final PseudoCondition createLastOfType()
    {
        return new LastOfTypeSelector();
    }

    public final PseudoCondition createOnlyOfType()
    {
        return new OnlyOfTypeSelector();
    }

    public final PseudoCondition createRoot()
    {
        return new RootSelector();
    }

    public final PseudoCondition createNthChild(NthExpression nth)
    {
        return new NthChildSelector(nth);
    }

    public final PseudoCondition createNthLastChild(NthExpression nth)
    {
        return new NthLastChildSelector(nth);
    }

    public final PseudoCondition createNthOfType(NthExpression nth)
    {
        return new NthOfTypeSelector(nth);
    }

    public final PseudoCondition createNthLastOfType(NthExpression nth)
    {
        return new NthLastOfTypeSelector(nth);
    }

    public final PseudoCondition createLanguage(IGenericList<String> languages)
    {
        return new LanguageSelector(languages);
    }

    /**
     * When setContext is called on the result, the context is also set as the negated selector's
     * owner, so both share it.
     */
    public final PseudoCondition createNot(SelectorBase2 sel)
    {
        return new NotSelector(sel);
    }

    public final PseudoCondition createEnabled()
    {
        return new EnabledSelector();
    }

    public final PseudoCondition createDisabled()
    {
        return new DisabledPseudoClass();
    }

    public final PseudoCondition createChecked()
    {
        return new CheckedSelector();
    }

    public final PseudoCondition createEmpty()
    {
        return new EmptyPseudoClass();
    }

    /**
     * Requires a form control whose indeterminate attribute, lower-cased, is "true" or "1".
     */
    public final PseudoCondition createIndeterminate()
    {
        return new IndeterminateSelector();
    }

    /**
     * For an input with a non-empty pattern, a missing or empty value counts as valid. A pattern
     * that throws a RuntimeException makes the input not valid.
     */
    public final PseudoCondition createValid()
    {
        return new ValidSelector();
    }

    /**
     * Not the exact inverse of createValid: it needs a present, non-empty value that fails the
     * pattern, so an input with no value or a malformed pattern matches neither.
     */
    public final PseudoCondition createInvalid()
    {
        return new InvalidSelector();
    }

    /**
     * The required attribute only has to be present on a form control; its value is ignored.
     */
    public final PseudoCondition createRequired()
    {
        return new RequiredSelector();
    }

    public final PseudoCondition createOptional()
    {
        return new OptionalSelector();
    }

    public final PseudoCondition createInRange()
    {
        return new InRangeSelector();
    }

    public final PseudoCondition createOutOfRange()
    {
        return new OutOfRangePseudoClass();
    }

    public final PseudoCondition createReadOnly()
    {
        return new ReadOnlyPseudoClass();
    }

    public final PseudoCondition createReadWrite()
    {
        return new ReadWritePseudoClass();
    }

    public final PseudoCondition createDirection(String siblings)
    {
        return new DirectionSelector(siblings);
    }
    
}
