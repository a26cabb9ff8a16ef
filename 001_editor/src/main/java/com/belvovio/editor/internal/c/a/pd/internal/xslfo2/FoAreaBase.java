/*
 * Wraps an element node as a layout area that reads its settings from the property resolver and
 * works out its position among siblings. bindProperties must run before initialize, because
 * initialize packs the bound name, layout, span, z-index, role, column width and rule text into
 * the RuleProperties that getPropertyValue formats from. Until initialize has run there is no
 * rules object to format from. updateSiblingIndex reads the bound layout settings and the parent's
 * sibling index, so it needs bound properties and a parent that is a LayoutNode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xslfo2;

import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.NodeDecorator;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutItem;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;

public abstract class FoAreaBase extends NodeDecorator {
    protected LayoutItem layoutSettings;
    protected int index;
    protected int siblingIndex = 0;
    private String name;
    private int zIndex;
    private char layout;
    private int columnSpan;
    private String columnWidth;
    private String ruleText;
    private String role;
    private RuleProperties rules;

    public FoAreaBase(ElementNode node) {
        super(node);
    }

    @Override
    public void bindProperties(PropertyResolver context) {
        super.bindProperties(context);
        this.layoutSettings = context.getProperty(95).asLayoutItem();
        this.index = context.getProperty(82).asInt();
        this.name = context.getProperty(83).asString();
        this.zIndex = context.getProperty(110).asInt();
        this.layout = context.getProperty(84).asChar();
        // The column span is read as a raw object and converted to int through TypeHelper, rather
        // than read with asInt like the other integers.
        this.columnSpan = TypeHelper.convert(context.getProperty(85).asObject(), int.class).intValue();
        this.columnWidth = context.getProperty(102).asString();
        this.ruleText = context.getProperty(60).asString();
        this.role = context.getProperty(216).asString();
    }

    @Override
    public void initialize() {
        this.rules = new RuleProperties(this.name, this.layout, this.columnSpan, this.zIndex, this.role, this.columnWidth, this.ruleText);
    }

    public void updateSiblingIndex() {
        // A non-zero kind numbers this area after its parent: a parent index of 4 gives 5, which
        // kind 10 raises to 6 and kind 11 keeps as 5.
        if (this.layoutSettings.getKind() != 0) {
            this.siblingIndex = getParentNode().getSiblingIndex() + 1;
            int kind = this.layoutSettings.getKind();
            // kind 11 forces an odd index, kind 10 an even one
            if (kind == 11) {
                if (this.siblingIndex % 2 == 0)
                    this.siblingIndex++;
            } else if (kind == 10 && this.siblingIndex % 2 == 1) {
                this.siblingIndex++;
            }
        } else {
            // With kind 0, a positive explicit number is used as it is, and zero or a negative
            // number falls back to 1.
            int number = this.layoutSettings.getNumber();
            this.siblingIndex = (number > 0) ? number : 1;
        }
    }

    public int getSiblingIndex() {
        return this.siblingIndex;
    }

    public String getPropertyValue(int propertyId) {
        return this.rules.format(propertyId);
    }

    @Override
    public LayoutNode getParentNode() {
        // The cast expects every parent to be a LayoutNode; a parent of any other type throws
        // ClassCastException here.
        return (LayoutNode) getParent();
    }

    public int getIndex() {
        return this.index;
    }

    public LayoutItem getLayoutSettings() {
        return this.layoutSettings;
    }
}
