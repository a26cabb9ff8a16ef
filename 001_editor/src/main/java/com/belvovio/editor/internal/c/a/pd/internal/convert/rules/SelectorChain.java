/*
 * Builds one compound condition by ANDing matcher conditions and hands it with a style to its
 * parent builder. Each matcher method adds one condition and returns this, so calls chain. negate
 * flips only the next condition added. newSelector nests a chain under this one, and a rule from
 * the nested chain reaches the top builder ANDed with the selectors of every enclosing chain. For
 * example, a chain with elementTag(TABLE) that nests a chain with parentTag(FLEX) and then calls
 * applyStyle(s) stores "tag TABLE and parent FLEX" mapped to s in the current group.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert.rules;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.Condition;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ArrayFactory;
import com.belvovio.editor.internal.c.a.pd.internal.traversal.TraversalContext;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.HasChildMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.ElementNameMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.ElementTagMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.InputTypeMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.ListLevelMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.AncestorTagMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.DescendantTagMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.ListTypeMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.ClassMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.SiblingTagMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.ParentTagMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.TagNameMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.StyleMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.PositionMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.TableLayoutMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.DocumentIdMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.ParentTagNameMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.RepeatStyleMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.filters4.ListedIdFilter;
import com.belvovio.editor.internal.c.a.pd.internal.filters4.LookupIdFilter;
import com.belvovio.editor.internal.c.a.pd.internal.style.StyleDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.KindSetThree;

/**
 * Collects selectors in a chain and adds rule to the parent builder.
 */
public class SelectorChain implements RuleBuilder {
    /**
     * The builder that receives this chain's rules: a RuleGroupBuilder, or an outer SelectorChain
     * when nested.
     */
    private final RuleBuilder parent;
    /**
     * Null until the first matcher method runs; after that it is the AND of every condition added
     * so far, in call order.
     */
    private Condition<TraversalContext> selector;
    /**
     * Set by negate and cleared by the next addSelector, so it affects exactly one condition.
     */
    private boolean negateNext;

    public SelectorChain(RuleBuilder parent) {
        this.parent = parent;
    }

    /**
     * Negates the condition first when requested, then makes it the selector if none exists yet,
     * or ANDs it onto the existing one.
     */
    private void addSelector(Condition<TraversalContext> key) {
        if (this.negateNext) {
            key = key.negate();
            this.negateNext = false;
        }
        this.selector = this.selector == null ? key : this.selector.and(key);
    }

    /**
     * For example, negate().parentTag(FLEX).elementTag(TABLE) gives "not parent FLEX, and tag
     * TABLE"; the elementTag condition is not negated.
     */
    public SelectorChain negate() {
        this.negateNext = true;
        return this;
    }

    /**
     * The nested chain starts with no selector of its own and passes its rules to this chain,
     * which ANDs its own selector onto them.
     */
    @Override
    public SelectorChain newSelector() {
        return new SelectorChain(this);
    }

    /**
     * Returns to the parent without adding a rule, so any selector built here is discarded.
     */
    @Override
    public RuleScope end() {
        return this.parent;
    }

    /**
     * Returns whatever the parent's addRule returns; for a nested chain that is the outer chain,
     * so further calls continue there.
     */
    @Override
    public RuleScope applyStyle(StyleDefinition style) {
        return this.parent.addRule(this.selector, style);
    }

    /**
     * Called by a nested chain; this chain must already hold a selector, because its own condition
     * is put in front of the incoming key before passing the pair upward.
     */
    @Override
    public RuleScope addRule(Condition<TraversalContext> key, StyleDefinition style) {
        this.parent.addRule(this.selector.and(key), style);
        return this;
    }

    /**
     * Each method below wraps its arguments in one matcher or filter, adds it through addSelector
     * so that a pending negate applies to it, and returns this for chaining.
     */
    public SelectorChain hasChild(CSSValue... tagNames) {
        this.addSelector(new HasChildMatcher(tagNames));
        return this;
    }

    public SelectorChain elementName(CSSValue... tagNames) {
        this.addSelector(new ElementNameMatcher(tagNames));
        return this;
    }

    public SelectorChain elementTag(CSSValue... tagNames) {
        this.addSelector(new ElementTagMatcher(tagNames));
        return this;
    }

    public SelectorChain documentId(String... documentIds) {
        this.addSelector(new DocumentIdMatcher(documentIds));
        return this;
    }

    public SelectorChain repeatStyle(CSSValue... repeatStyles) {
        this.addSelector(new RepeatStyleMatcher(repeatStyles));
        return this;
    }

    /**
     * The condition instance is created from the given class by ArrayFactory.create and not passed
     * in by the caller.
     */
    public <T extends Condition<TraversalContext>> SelectorChain condition(Class<T> selectorType) {
        this.addSelector(ArrayFactory.create(selectorType));
        return this;
    }

    public SelectorChain listLevel(Integer... listLevels) {
        this.addSelector(new ListLevelMatcher(listLevels));
        return this;
    }

    public SelectorChain inputType(KindSetThree... inputTypes) {
        this.addSelector(new InputTypeMatcher(inputTypes));
        return this;
    }

    public SelectorChain ancestorTag(CSSValue... tagNames) {
        this.addSelector(new AncestorTagMatcher(tagNames));
        return this;
    }

    public SelectorChain descendantTag(CSSValue... tagNames) {
        this.addSelector(new DescendantTagMatcher(tagNames));
        return this;
    }

    public SelectorChain listType(String... listTypes) {
        this.addSelector(new ListTypeMatcher(listTypes));
        return this;
    }

    public SelectorChain className(String... classes) {
        this.addSelector(new ClassMatcher(classes));
        return this;
    }

    public SelectorChain siblingTag(CSSValue... tagNames) {
        this.addSelector(new SiblingTagMatcher(tagNames));
        return this;
    }

    public SelectorChain parentTag(CSSValue... tagNames) {
        this.addSelector(new ParentTagMatcher(tagNames));
        return this;
    }

    public SelectorChain tagName(TagName... tagNames) {
        this.addSelector(new TagNameMatcher(tagNames));
        return this;
    }

    public SelectorChain style(CSSValue... styles) {
        this.addSelector(new StyleMatcher(styles));
        return this;
    }

    public SelectorChain position(CSSValue... positions) {
        this.addSelector(new PositionMatcher(positions));
        return this;
    }

    public SelectorChain tableLayout(CSSValue... tableLayouts) {
        this.addSelector(new TableLayoutMatcher(tableLayouts));
        return this;
    }

    public SelectorChain parentTagName(TagName... tagNames) {
        this.addSelector(new ParentTagNameMatcher(tagNames));
        return this;
    }

    /**
     * Adds a LookupIdFilter, while listLevelId adds a ListedIdFilter; both go through addSelector
     * like the matcher methods.
     */
    public SelectorChain listId(Integer... listId) {
        this.addSelector(new LookupIdFilter(listId));
        return this;
    }

    public SelectorChain listLevelId(Integer... listLevelIds) {
        this.addSelector(new ListedIdFilter(listLevelIds));
        return this;
    }
}
