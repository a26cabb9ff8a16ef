/*
 * Builds the attribute matchers and pseudo-class matchers, each as a new object on every call, so
 * no matcher is shared and each can hold its own context. Attribute methods return
 * AttributeMatcher and pseudo-class methods return PseudoClassMatcher. The functional forms take
 * their parsed argument: an NthExpression, a list of strings, a single string or a nested
 * Selector2. The class declares no constructor, so it has a public default one and create() is a
 * convenience.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nth.NthExpression;

public class SelectorPseudoFactory {

    public static SelectorPseudoFactory create() {
        return new SelectorPseudoFactory();
    }

    public AttributeMatcher attributeEquals(String attribute, String value) {
        return new ClassSelector(attribute, value);
    }

    public AttributeMatcher attributeContains(String attribute, String value) {
        return new IdSelector(attribute, value);
    }

    public AttributeMatcher attributePrefix(String attribute, String second) {
        return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors.AttributeDashSelector(attribute, second);
    }

    public AttributeMatcher attributeEqualsIn(String namespace, String attribute, String value) {
        return new AttributeEqualsSelector(namespace, attribute, value);
    }

    public AttributeMatcher attributeIncludes(String namespace, String attribute, String value) {
        return new AttributeWordSelector(namespace, attribute, value);
    }

    public AttributeMatcher attributeDash(String namespace, String attribute, String value) {
        return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors.AttributeLangSelector(namespace, attribute, value);
    }

    public AttributeMatcher attributeSuffix(String namespace, String attribute, String value) {
        return new AttributePrefixSelector(namespace, attribute, value);
    }

    public AttributeMatcher attributeSubstring(String namespace, String attribute, String value) {
        return new AttributeContainsSelector(namespace, attribute, value);
    }

    public AttributeMatcher attributeStartsWith(String namespace, String attribute, String value) {
        return new AttributeEndsWithSelector(namespace, attribute, value);
    }

    public PseudoClassMatcher firstChild() {
        return new FirstChildPseudoClass();
    }

    public PseudoClassMatcher lastChild() {
        return new LastChildPseudoClass();
    }

    public PseudoClassMatcher onlyChild() {
        return new OnlyChildPseudoClass();
    }

    public PseudoClassMatcher firstOfType() {
        return new FirstOfTypePseudoClass();
    }

    public PseudoClassMatcher lastOfType() {
        return new LastOfTypePseudoClass();
    }

    /**
     * Matches an element that has no siblings of node kind 1 with the same title; see
     * OnlyOfTypeSelector.
     */
    public PseudoClassMatcher onlyOfType() {
        return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors.OnlyOfTypeSelector();
    }

    public PseudoClassMatcher root() {
        return new RootPseudoClass();
    }

    public PseudoClassMatcher enabled() {
        return new EnabledSelector();
    }

    public PseudoClassMatcher checked() {
        return new EnabledPseudoClass();
    }

    /**
     * Needs a form tag with a disabled attribute whose value compares equal to "disabled".
     */
    public PseudoClassMatcher disabled() {
        return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors.DisabledSelector();
    }

    public PseudoClassMatcher empty() {
        return new EmptyPseudoClass();
    }

    public PseudoClassMatcher link() {
        return new LinkPseudoClass();
    }

    public PseudoClassMatcher required() {
        return new RequiredPseudoClass();
    }

    /**
     * Gives true for an input with a non-empty pattern whose value satisfies it, and also when the
     * value is absent or empty.
     */
    public PseudoClassMatcher valid() {
        return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors.ValidSelector();
    }

    public PseudoClassMatcher optional() {
        return new OptionalPseudoClass();
    }

    public PseudoClassMatcher inRange() {
        return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors.InRangeSelector();
    }

    public PseudoClassMatcher invalid() {
        return new InvalidPseudoClass();
    }

    public PseudoClassMatcher indeterminate() {
        return new InRangePseudoClass();
    }

    /**
     * Compares the integer value attribute of a number input against inclusive min and max bounds,
     * where a missing or unparseable bound is treated as unlimited.
     */
    public PseudoClassMatcher outOfRange() {
        return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors.OutOfRangeSelector();
    }

    public PseudoClassMatcher readOnly() {
        return new ReadOnlyPseudoClass();
    }

    public PseudoClassMatcher readWrite() {
        return new ReadWritePseudoClass();
    }

    public PseudoClassMatcher language(String argument) {
        return new DirPseudoClass(argument);
    }

    /**
     * The NthExpression decides the match from the element's 1-based sibling position.
     */
    public PseudoClassMatcher nthChild(NthExpression arg) {
        return new NthChildPseudoClass(arg);
    }

    public PseudoClassMatcher nthLastChild(NthExpression arg) {
        return new NthLastChildPseudoClass(arg);
    }

    public PseudoClassMatcher nthOfType(NthExpression arg) {
        return new NthOfTypePseudoClass(arg);
    }

    public PseudoClassMatcher nthLastOfType(NthExpression arg) {
        return new NthLastOfTypePseudoClass(arg);
    }

    /**
     * Takes a list of language strings instead of a single argument.
     */
    public PseudoClassMatcher lang(ItemList<String> arg) {
        return new LangPseudoClass(arg);
    }

    /**
     * The negated part can be any Selector2, including an IntersectionSelector built from several
     * parts.
     */
    public PseudoClassMatcher not(Selector2 arg) {
        return new NotSelector(arg);
    }
}
