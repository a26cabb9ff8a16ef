/*
 * Creates condition selectors (class, id and attribute tests) and pseudo-class selectors, with one
 * new instance per call. Condition methods take a namespace URI, a local attribute name and, for
 * value tests, the selector value. Pseudo-class methods take either nothing or the argument the
 * pseudo-class is written with, such as an nth expression, a language list or a direction. The
 * constructor is public, so create is a convenience rather than the only way in.
 */
package com.belvovio.editor.internal.css.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.expressions.NthExpression;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public class SelectorFactory
{
    public SelectorFactory()
    {
    }

    public static SelectorFactory create()
    {
        return new SelectorFactory();
    }

    public ConditionSelector createClassSelector(String name, String value)
    {
        return new ClassSelector(name, value);
    }

    public ConditionSelector createIdSelector(String name, String value)
    {
        return new IdSelector(name, value);
    }

    /**
     * The attribute methods share one shape: nsURI is passed to the selector as its namespace and
     * localName as its attribute name. For the word and prefix forms, toText leaves out the
     * namespace, as in [name~="value"].
     */
    public ConditionSelector createAttributeExistsSelector(String nsURI, String localName)
    {
        return new AttributeExistsSelector(nsURI, localName);
    }

    public ConditionSelector createAttributeValueSelector(String nsURI, String localName, String selectorValue)
    {
        return new AttributeValueSelector(nsURI, localName, selectorValue);
    }

    /**
     * Word match: the attribute, split on U+0020 only, must contain selectorValue as a whole word.
     * An empty value, or one that contains a space, never matches.
     */
    public ConditionSelector createAttributeWordSelector(String nsURI, String localName, String selectorValue)
    {
        return new AttributeWordSelector(nsURI, localName, selectorValue);
    }

    public ConditionSelector createAttributeDashSelector(String nsURI, String localName, String selectorValue)
    {
        return new AttributeDashSelector(nsURI, localName, selectorValue);
    }

    /**
     * Prefix match: an empty selectorValue or an empty attribute value never matches, so
     * [attr^=""] selects nothing.
     */
    public ConditionSelector createAttributePrefixSelector(String nsURI, String localName, String selectorValue)
    {
        return new AttributePrefixSelector(nsURI, localName, selectorValue);
    }

    public ConditionSelector createAttributeSubstringSelector(String nsURI, String localName, String selectorValue)
    {
        return new AttributeSubstringSelector(nsURI, localName, selectorValue);
    }

    public ConditionSelector createAttributeSuffixSelector(String nsURI, String localName, String selectorValue)
    {
        return new AttributeSuffixSelector(nsURI, localName, selectorValue);
    }

    public PseudoSelector createRootSelector()
    {
        return new RootSelector();
    }

    public PseudoSelector createEmptySelector()
    {
        return new EmptySelector();
    }

    public PseudoSelector createFirstChildSelector()
    {
        return new FirstChildSelector();
    }

    public PseudoSelector createLastChildSelector()
    {
        return new LastChildSelector();
    }

    public PseudoSelector createOnlyChildSelector()
    {
        return new OnlyChildSelector();
    }

    public PseudoSelector createScopeSelector()
    {
        return new ScopeSelector();
    }

    /**
     * :first-of-type matches only elements whose parent is an element and that have no earlier
     * sibling with the same tag name.
     */
    public PseudoSelector createFirstOfTypeSelector()
    {
        return new FirstOfTypeSelector();
    }

    public PseudoSelector createLastOfTypeSelector()
    {
        return new LastOfTypeSelector();
    }

    public PseudoSelector createOnlyOfTypeSelector()
    {
        return new OnlyOfTypeSelector();
    }

    public PseudoSelector createTargetSelector()
    {
        return new TargetSelector();
    }

    /**
     * :link matches a elements with a non-empty href, either plain or in the namespace the
     * document maps to the xlink prefix.
     */
    public PseudoSelector createLinkSelector()
    {
        return new LinkSelector();
    }

    /**
     * The four nth forms all take a parsed NthExpression and differ only in the selector class
     * that evaluates it.
     */
    public PseudoSelector createNthChildSelector(NthExpression expression)
    {
        return new NthChildSelector(expression);
    }

    public PseudoSelector createNthLastChildSelector(NthExpression expression)
    {
        return new NthLastChildSelector(expression);
    }

    public PseudoSelector createNthOfTypeSelector(NthExpression expression)
    {
        return new NthOfTypeSelector(expression);
    }

    public PseudoSelector createNthLastOfTypeSelector(NthExpression expression)
    {
        return new NthLastOfTypeSelector(expression);
    }

    public PseudoSelector createLangSelector(IGenericList<String> selectorValues)
    {
        return new LangSelector(selectorValues);
    }

    /**
     * The negated selector must be a SelectorBase.
     */
    public PseudoSelector createNotSelector(SelectorBase selector)
    {
        return new NotSelector(selector);
    }

    public PseudoSelector createEnabledSelector()
    {
        return new EnabledSelector();
    }

    public PseudoSelector createDisabledSelector()
    {
        return new DisabledSelector();
    }

    public PseudoSelector createCheckedSelector()
    {
        return new CheckedSelector();
    }

    public PseudoSelector createIndeterminateSelector()
    {
        return new IndeterminateSelector();
    }

    public PseudoSelector createDefaultSelector()
    {
        return new DefaultSelector();
    }

    public PseudoSelector createValidSelector()
    {
        return new ValidSelector();
    }

    public PseudoSelector createInvalidSelector()
    {
        return new InvalidSelector();
    }

    public PseudoSelector createRequiredSelector()
    {
        return new RequiredSelector();
    }

    public PseudoSelector createOptionalSelector()
    {
        return new OptionalSelector();
    }

    /**
     * :in-range applies only to number inputs. An element with no value, or an unparsable one,
     * counts as in range. A missing or unparsable min or max leaves that side unbounded.
     */
    public PseudoSelector createInRangeSelector()
    {
        return new InRangeSelector();
    }

    public PseudoSelector createOutOfRangeSelector()
    {
        return new OutOfRangeSelector();
    }

    public PseudoSelector createReadOnlySelector()
    {
        return new ReadOnlySelector();
    }

    public PseudoSelector createReadWriteSelector()
    {
        return new ReadWriteSelector();
    }

    public PseudoSelector createDirSelector(String directionality)
    {
        return new DirSelector(directionality);
    }
}
