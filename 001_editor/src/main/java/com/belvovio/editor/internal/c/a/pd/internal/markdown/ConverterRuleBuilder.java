/*
 * Builds a list of (condition, visitor) rules for Markdown conversion through a fluent chain. Each
 * with/without call wraps a condition object and passes it to addCondition. addCondition applies
 * any pending negation, then either ORs the condition into an open group or ANDs it onto the
 * pending chain. addRule stores that chain with a visitor in the shared list and starts a new
 * chain. Flags set by negateNext and beginOrGroup are consumed by later calls, so call order
 * decides the combined condition.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown;

import com.belvovio.editor.internal.c.a.pd.internal.helpers.Pair;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.Condition;
import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.markdown.visitors.MarkdownVisitor;

public class ConverterRuleBuilder {
    /**
     * Caller-owned list that built rules are appended to; the builder keeps no copy of its own, so
     * each rule appears there as soon as addRule runs.
     */
    private final GenericList<Pair<Condition<MarkdownConvertContext>, MarkdownVisitor>> rules;
    /**
     * Conditions ANDed together since the last addRule; null until the first condition of a rule
     * arrives.
     */
    private Condition<MarkdownConvertContext> pendingChain;
    private boolean inOrGroup;
    private boolean negateNext;
    /**
     * Conditions ORed together since beginOrGroup; null while no group member has been added.
     */
    private Condition<MarkdownConvertContext> orGroup;

    public ConverterRuleBuilder(GenericList<Pair<Condition<MarkdownConvertContext>, MarkdownVisitor>> rules) {
        this.rules = rules;
    }

    public ConverterRuleBuilder withIndexes(int... values) {
        addCondition(new com.belvovio.editor.internal.c.a.pd.internal.conditions.IndexesCondition(values));
        return this;
    }

    /**
     * Groups do not nest: a second beginOrGroup before endOrGroup only keeps the flag set, so its
     * members join the same group.
     */
    public ConverterRuleBuilder beginOrGroup() {
        this.inOrGroup = true;
        return this;
    }

    public ConverterRuleBuilder withAttribute(String name, String value) {
        addCondition(new com.belvovio.editor.internal.c.a.pd.internal.conditions.AttributeCondition(name, value));
        return this;
    }

    public ConverterRuleBuilder withIndex(int index) {
        addCondition(new com.belvovio.editor.internal.c.a.pd.internal.conditions.IndexCondition(index));
        return this;
    }

    public ConverterRuleBuilder withoutIndexes(int... indexes) {
        addCondition(new com.belvovio.editor.internal.c.a.pd.internal.conditions.NotIndexesCondition(indexes));
        return this;
    }

    public ConverterRuleBuilder withoutIndex(int index) {
        addCondition(new com.belvovio.editor.internal.c.a.pd.internal.conditions.NotIndexCondition(index));
        return this;
    }

    public ConverterRuleBuilder withIndexRange(int... range) {
        addCondition(new com.belvovio.editor.internal.c.a.pd.internal.conditions.IndexRangeCondition(range));
        return this;
    }

    public ConverterRuleBuilder withNodeTypes(TagName... types) {
        addCondition(new com.belvovio.editor.internal.c.a.pd.internal.conditions.NodeTypesCondition(types));
        return this;
    }

    public ConverterRuleBuilder withParentIndexes(int... indexes) {
        addCondition(new com.belvovio.editor.internal.c.a.pd.internal.conditions.ParentIndexesCondition(indexes));
        return this;
    }

    /**
     * Applies only to the very next condition that reaches addCondition, including a whole group
     * handed over by endOrGroup; e.g. negateNext().withIndex(0) stores the negation of the index-0
     * condition.
     */
    public ConverterRuleBuilder negateNext() {
        this.negateNext = true;
        return this;
    }

    public ConverterRuleBuilder withNames(String... names) {
        addCondition(new com.belvovio.editor.internal.c.a.pd.internal.conditions.NamesCondition(names));
        return this;
    }

    public ConverterRuleBuilder withoutNodeTypes(TagName... types) {
        addCondition(new com.belvovio.editor.internal.c.a.pd.internal.conditions.NotNodeTypesCondition(types));
        return this;
    }

    public ConverterRuleBuilder withSiblingIndexes(int... indexes) {
        addCondition(new com.belvovio.editor.internal.c.a.pd.internal.conditions.SiblingIndexesCondition(indexes));
        return this;
    }

    public ConverterRuleBuilder withFirstChild() {
        addCondition(new com.belvovio.editor.internal.c.a.pd.internal.conditions.FirstChildCondition());
        return this;
    }

    public ConverterRuleBuilder withLastChild() {
        addCondition(new com.belvovio.editor.internal.c.a.pd.internal.conditions.LastChildCondition());
        return this;
    }

    public ConverterRuleBuilder withText() {
        addCondition(new com.belvovio.editor.internal.c.a.pd.internal.conditions.TextCondition());
        return this;
    }

    public ConverterRuleBuilder withBlank() {
        addCondition(new com.belvovio.editor.internal.c.a.pd.internal.conditions.BlankCondition());
        return this;
    }

    /**
     * The flag is cleared before the group is added, so addCondition puts the group on the pending
     * chain instead of ORing it into itself. Example:
     * beginOrGroup().withIndex(1).withIndex(2).endOrGroup() appends index(1).or(index(2)) to the
     * chain.
     */
    public ConverterRuleBuilder endOrGroup() {
        this.inOrGroup = false;
        addCondition(this.orGroup);
        this.orGroup = null;
        return this;
    }

    /**
     * Negation is applied to the single input before it is grouped, so negateNext inside a group
     * flips one member, not the whole group.
     */
    private void addCondition(Condition<MarkdownConvertContext> condition) {
        Condition<MarkdownConvertContext> input = condition;
        if (this.negateNext) {
            input = input.negate();
            this.negateNext = false;
        }

        if (this.inOrGroup) {
            if (this.orGroup == null) {
                this.orGroup = input;
            } else {
                this.orGroup = this.orGroup.or(input);
            }

        } else if (pendingChain == null) {
            pendingChain = input;
        } else {
            pendingChain = pendingChain.and(input);
        }
    }

    /**
     * A rule added with nothing pending is stored with a null condition. Only the AND chain is
     * reset here; a pending negation or an open group carries over into the next rule. Example:
     * withNodeTypes(t).withIndex(0).addRule(v) stores (types(t).and(index(0)), v).
     */
    public ConverterRuleBuilder addRule(MarkdownVisitor visit) {
        rules.addItem(new Pair<Condition<MarkdownConvertContext>, MarkdownVisitor>(pendingChain, visit));
        pendingChain = null;
        return this;
    }
}
