/*
 * Builds condition objects for the CSS selector engine, one method per kind of pseudo-class or
 * attribute test. Each method takes the parsed pieces of one condition, such as an attribute name,
 * prefix and value, a language list, a nested simple selector or an nth expression. It passes them
 * unchanged to one concrete condition class and returns it typed only as PseudoClassCondition or
 * AttributeCondition. The factory has no fields, so no call depends on an earlier one and any
 * instance gives the same results. Every call yields a new condition object; nothing is cached or
 * shared.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.expressions.NthChildExpression;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * Work with conditions in CSS selectors.
 */
@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory")
@ApiType
public class ConditionFactory {
    /**
     * Construct a new instance of <see cref="T:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory"/> objects.
     */
    @ApiOverride
    @ApiMember
    @ApiStatic
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.Instance")
    public static ConditionFactory getInstance() {
        // A new factory is built on every call rather than a stored one being returned. Because
        // the class holds no state, separate instances behave alike, but identity comparisons
        // between results of separate calls will not hold.
        return new ConditionFactory();
    }

    /**
     * Get blank pseudo class condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateBlankPseudoClassCondition()")
    public final PseudoClassCondition createBlankPseudoClassCondition() {
        // Takes no arguments, so each call returns an equivalent but distinct object, and callers
        // see only the PseudoClassCondition type without a cast.
        return new BlankPseudoClassCondition();
    }

    /**
     * Get checked pseudo class condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateCheckedPseudoClassCondition()")
    public final PseudoClassCondition createCheckedPseudoClassCondition() {
        // Like every no-argument factory here, this returns a new object per call and does nothing
        // beyond construction.
        return new CheckedPseudoClassCondition();
    }

    /**
     * Get class attribute condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateClassCondition(string,string)")
    public final AttributeCondition createClassCondition(String attributeName, String value) {
        // Class and ID conditions take an attribute name and a value with no namespace prefix,
        // unlike the three-argument attribute factories. Both strings are forwarded as given, with
        // no null or content check in this method.
        return new ClassCondition(attributeName, value);
    }

    /**
     * Get contains attribute condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateContainsAttributeCondition(string,string)")
    public final AttributeCondition createContainsAttributeCondition(String attributeName, String value) {
        // Also has the two-argument name-and-value shape, matching the class and ID factories
        // rather than createContainsStringAttributeCondition.
        return new ContainsAttributeCondition(attributeName, value);
    }

    /**
     * Get contains string attribute condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateContainsStringAttributeCondition(string,string,string)")
    public final AttributeCondition createContainsStringAttributeCondition(String localName, String prefix, String value) {
        // The argument order is local name, then prefix, then value, and the constructor receives
        // them in that same order. Swapping prefix and value at a call site would still compile
        // but build the wrong condition.
        return new ContainsStringAttributeCondition(localName, prefix, value);
    }

    /**
     * Get dash match attribute condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateDashMatchAttributeCondition(string,string,string)")
    public final AttributeCondition createDashMatchAttributeCondition(String localName, String prefix, String value) {
        // The class built is CSSDashMatchAttributeCondition, whose name differs from the method
        // name, so trace matching behaviour through that class.
        return new CSSDashMatchAttributeCondition(localName, prefix, value);
    }

    /**
     * Get directional pseudo class condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateDirectionalPseudoClassCondition(string)")
    public final PseudoClassCondition createDirectionalPseudoClassCondition(String directional) {
        // The direction string goes through untouched; any rule about which values are allowed
        // lives in DirectionalPseudoClassCondition, not here.
        return new DirectionalPseudoClassCondition(directional);
    }

    /**
     * Get disabled pseudo class condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateDisabledPseudoClassCondition()")
    public final PseudoClassCondition createDisabledPseudoClassCondition() {
        // Returns DisabledCondition. Its isMatch accepts only form tags that carry a disabled
        // attribute whose value equals disabled.
        return new DisabledCondition();
    }

    /**
     * Get empty pseudo class condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateEmptyPseudoClassCondition()")
    public final PseudoClassCondition createEmptyPseudoClassCondition() {
        // Returns a new EmptyPseudoClassCondition per call.
        return new EmptyPseudoClassCondition();
    }

    /**
     * Get enabled pseudo class condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateEnabledPseudoClassCondition()")
    public final PseudoClassCondition createEnabledPseudoClassCondition() {
        // Returns a new EnabledPseudoClassCondition per call.
        return new EnabledPseudoClassCondition();
    }

    /**
     * Get ends with attribute condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateEndsWithAttributeCondition(string,string,string)")
    public final AttributeCondition createEndsWithAttributeCondition(String localName, String prefix, String value) {
        // Like the dash-match factory, this builds a CSS-prefixed class,
        // CSSEndsWithAttributeCondition, from the local name, prefix and value in that order.
        return new CSSEndsWithAttributeCondition(localName, prefix, value);
    }

    /**
     * Get equal attribute condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateEqualAttributeCondition(string,string,string)")
    public final AttributeCondition createEqualAttributeCondition(String localName, String prefix, String value) {
        // EqualAttributeCondition takes the same three arguments, in the same order, as the other
        // namespaced attribute factories.
        return new EqualAttributeCondition(localName, prefix, value);
    }

    /**
     * Get first child pseudo class condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateFirstChildPseudoClassCondition()")
    public final PseudoClassCondition createFirstChildPseudoClassCondition() {
        // Returns a new FirstChildPseudoClassCondition per call.
        return new FirstChildPseudoClassCondition();
    }

    /**
     * Get first of type pseudo class condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateFirstOfTypePseudoClassCondition()")
    public final PseudoClassCondition createFirstOfTypePseudoClassCondition() {
        // Builds FirstOfTypeCondition, which fails for an element without an element parent and
        // otherwise walks back through earlier siblings looking for one with the same tag name.
        return new FirstOfTypeCondition();
    }

    /**
     * Get first substantial child pseudo class condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateFirstSubstantialChildPseudoClassCondition()")
    public final PseudoClassCondition createFirstSubstantialChildPseudoClassCondition() {
        // The first-substantial-child request maps to NoSubstantialBeforePseudoClassCondition, so
        // this mapping must be updated if either name changes.
        return new NoSubstantialBeforePseudoClassCondition();
    }

    /**
     * Get ID condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateIdCondition(string,string)")
    public final AttributeCondition createIdCondition(String attributeName, String value) {
        // Shares the two-argument shape of createClassCondition. The attribute name comes from the
        // caller rather than being fixed here.
        return new IdCondition(attributeName, value);
    }

    /**
     * Get in range pseudo class condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateInRangePseudoClassCondition()")
    public final PseudoClassCondition createInRangePseudoClassCondition() {
        // Pairs with createOutOfRangePseudoClassCondition; each builds its own class, and no range
        // data is supplied by this factory.
        return new InRangePseudoClassCondition();
    }

    /**
     * Get include attribute condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateIncludeAttributeCondition(string,string,string)")
    public final AttributeCondition createIncludeAttributeCondition(String localName, String prefix, String value) {
        // IncludeAttributeCondition receives local name, prefix and value in the same order as the
        // method parameters.
        return new IncludeAttributeCondition(localName, prefix, value);
    }

    /**
     * Get indeterminate pseudo class condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateIndeterminatePseudoClassCondition()")
    public final PseudoClassCondition createIndeterminatePseudoClassCondition() {
        // Returns a new IndeterminatePseudoClassCondition per call.
        return new IndeterminatePseudoClassCondition();
    }

    /**
     * Get invalid pseudo class condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateInvalidPseudoClassCondition()")
    public final PseudoClassCondition createInvalidPseudoClassCondition() {
        // Pairs with createValidPseudoClassCondition; each is a separate class with no arguments.
        return new InvalidPseudoClassCondition();
    }

    /**
     * Get language pseudo class condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateLanguagePseudoClassCondition(IList<string>)")
    public final PseudoClassCondition createLanguagePseudoClassCondition(IGenericList<String> languages) {
        // The list object itself goes to the constructor. This method neither copies it nor checks
        // it for null or emptiness, so later changes a caller makes to the list are visible
        // through the same reference.
        return new LanguagePseudoClassCondition(languages);
    }

    /**
     * Get last child pseudo class condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateLastChildPseudoClassCondition()")
    public final PseudoClassCondition createLastChildPseudoClassCondition() {
        // Returns a new LastChildPseudoClassCondition per call.
        return new LastChildPseudoClassCondition();
    }

    /**
     * Get last of type pseudo class condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateLastOfTypePseudoClassCondition()")
    public final PseudoClassCondition createLastOfTypePseudoClassCondition() {
        // Returns a new LastOfTypePseudoClassCondition per call.
        return new LastOfTypePseudoClassCondition();
    }

    /**
     * Get last substantial child pseudo class condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateLastSubstantialChildPseudoClassCondition()")
    public final PseudoClassCondition createLastSubstantialChildPseudoClassCondition() {
        // Mirrors createFirstSubstantialChildPseudoClassCondition: the last-substantial-child
        // request maps to NoSubstantialAfterPseudoClassCondition.
        return new NoSubstantialAfterPseudoClassCondition();
    }

    /**
     * Get link pseudo class condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateLinkPseudoClassCondition()")
    public final PseudoClassCondition createLinkPseudoClassCondition() {
        // Returns a new LinkPseudoClassCondition per call.
        return new LinkPseudoClassCondition();
    }

    /**
     * Get negate pseudo class condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateNegatePseudoClassCondition(SimpleSelector)")
    public final PseudoClassCondition createNegatePseudoClassCondition(SimpleSelector selector) {
        // Takes a whole SimpleSelector rather than a condition and builds the CSS-prefixed
        // CSSNegateClassCondition. The same selector instance is handed over, not rebuilt.
        return new CSSNegateClassCondition(selector);
    }

    /**
     * Get nth-child pseudo class condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateNthChildPseudoClassCondition(NthChildExpression)")
    public final PseudoClassCondition createNthChildPseudoClassCondition(NthChildExpression expression) {
        // The four nth factories each take an NthChildExpression and differ only in the class they
        // build. The expression object is passed on as is, so reusing one expression at several
        // call sites makes several conditions reference it.
        return new NthChildPseudoClassCondition(expression);
    }

    /**
     * Get nth-last-child pseudo class condition.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateNthLastChildPseudoClassCondition(NthChildExpression)")
    public final PseudoClassCondition createNthLastChildPseudoClassCondition(NthChildExpression expression) {
        // Same argument handling as createNthChildPseudoClassCondition, built as
        // NthLastChildPseudoClassCondition.
        return new NthLastChildPseudoClassCondition(expression);
    }

    /**
     * Get nth-last-of-type pseudo class condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateNthLastOfTypePseudoClassCondition(NthChildExpression)")
    public final PseudoClassCondition createNthLastOfTypePseudoClassCondition(NthChildExpression expression) {
        // Same argument handling, built as NthLastOfTypePseudoClassCondition.
        return new NthLastOfTypePseudoClassCondition(expression);
    }

    /**
     * Get nth-of-type pseudo class condition
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateNthOfTypePseudoClassCondition(NthChildExpression)")
    public final PseudoClassCondition createNthOfTypePseudoClassCondition(NthChildExpression expression) {
        // Same argument handling, built as NthOfTypePseudoClassCondition.
        return new NthOfTypePseudoClassCondition(expression);
    }

    /**
     * Get only child pseudo class condition.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateOnlyChildPseudoClassCondition()")
    public final PseudoClassCondition createOnlyChildPseudoClassCondition() {
        // Returns a new OnlyChildPseudoClassCondition per call.
        return new OnlyChildPseudoClassCondition();
    }

    /**
     * Get only of type pseudo class condition.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateOnlyOfTypePseudoClassCondition()")
    public final PseudoClassCondition createOnlyOfTypePseudoClassCondition() {
        // Returns a new OnlyOfTypePseudoClassCondition per call.
        return new OnlyOfTypePseudoClassCondition();
    }

    /**
     * Get optional pseudo class condition.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateOptionalPseudoClassCondition()")
    public final PseudoClassCondition createOptionalPseudoClassCondition() {
        // Pairs with createRequiredPseudoClassCondition as separate classes.
        return new OptionalPseudoClassCondition();
    }

    /**
     * Get out of range pseudo class condition.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateOutOfRangePseudoClassCondition()")
    public final PseudoClassCondition createOutOfRangePseudoClassCondition() {
        // Counterpart of createInRangePseudoClassCondition.
        return new OutOfRangePseudoClassCondition();
    }

    /**
     * Get readonly pseudo class condition.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateReadOnlyPseudoClassCondition()")
    public final PseudoClassCondition createReadOnlyPseudoClassCondition() {
        // Pairs with createReadWritePseudoClassCondition.
        return new ReadOnlyPseudoClassCondition();
    }

    /**
     * Get read-write pseudo class condition.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateReadWritePseudoClassCondition()")
    public final PseudoClassCondition createReadWritePseudoClassCondition() {
        // Returns a new ReadWritePseudoClassCondition per call.
        return new ReadWritePseudoClassCondition();
    }

    /**
     * Get required pseudo class condition.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateRequiredPseudoClassCondition()")
    public final PseudoClassCondition createRequiredPseudoClassCondition() {
        // Returns a new RequiredPseudoClassCondition per call.
        return new RequiredPseudoClassCondition();
    }

    /**
     * Get root pseudo class condition.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateRootPseudoClassCondition()")
    public final PseudoClassCondition createRootPseudoClassCondition() {
        // Returns a new RootPseudoClassCondition per call.
        return new RootPseudoClassCondition();
    }

    /**
     * Get starts with attribute condition.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateStartsWithAttributeCondition(string,string,string)")
    public final AttributeCondition createStartsWithAttributeCondition(String localName, String prefix, String value) {
        // Builds the CSS-prefixed CSSStartsWithAttributeCondition from local name, prefix and
        // value in that order.
        return new CSSStartsWithAttributeCondition(localName, prefix, value);
    }

    /**
     * Get valid pseudo class condition.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Selectors.ConditionFactory.CreateValidPseudoClassCondition()")
    public final PseudoClassCondition createValidPseudoClassCondition() {
        // Counterpart of createInvalidPseudoClassCondition.
        return new ValidPseudoClassCondition();
    }
}
