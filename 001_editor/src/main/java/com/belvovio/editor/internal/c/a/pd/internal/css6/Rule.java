package com.belvovio.editor.internal.c.a.pd.internal.css6;

import java.util.LinkedList;
import java.util.List;

/**
 * A CSS rule with a name, an order, an owner and lists of indices, declarations, nested rules and
 * items.
 */
public class Rule {

    private String name;
    private int order;
    private RuleOwner owner;
    private List<Integer> indices;
    private List<Declaration> declarations;
    private List<Rule> nestedRules;
    private List<RuleItem> items;

    /**
     * Initializes a new instance of the {@link Rule} class.
     */
    public Rule() {
        // Every list starts empty and is never replaced, so callers fill them through the getters.
        this.indices = new LinkedList<Integer>();
        this.declarations = new LinkedList<Declaration>();
        this.nestedRules = new LinkedList<Rule>();
        this.items = new LinkedList<RuleItem>();
    }

    /**
     * Gets the name.
     *
     * @return The name.
     */
    public String getName() {
        // An unset name reads as an empty string, never null.
        return name == null ? "" : name;
    }

    /**
     * Sets the name.
     *
     * @param value The name.
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the order.
     *
     * @return The order.
     */
    public int getOrder() {
        return order;
    }

    /**
     * Sets the order.
     *
     * @param value The order.
     */
    public void setOrder(int value) {
        this.order = value;
    }

    /**
     * Gets the owner.
     *
     * @return The owner.
     */
    public RuleOwner getOwner() {
        return owner;
    }

    /**
     * Sets the owner.
     *
     * @param value The owner.
     */
    public void setOwner(RuleOwner value) {
        this.owner = value;
    }

    /**
     * Gets the indices.
     *
     * @return The indices.
     */
    public List<Integer> getIndices() {
        // Returns the live list, so changes made by the caller show up in this rule.
        return indices;
    }

    /**
     * Gets the declarations.
     *
     * @return The declarations.
     */
    public List<Declaration> getDeclarations() {
        return declarations;
    }

    /**
     * Gets the nested rules.
     *
     * @return The nested rules.
     */
    public List<Rule> getNestedRules() {
        return nestedRules;
    }

    /**
     * Gets the items.
     *
     * @return The items.
     */
    public List<RuleItem> getItems() {
        return items;
    }

}
