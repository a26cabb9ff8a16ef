package com.belvovio.editor.internal.c.a.pd.internal.context;

import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.Node;
import com.belvovio.editor.internal.c.a.pd.internal.resolvers.ResolverFactory;
import com.belvovio.editor.internal.c.a.pd.internal.resolvers.ValueResolver;
import com.belvovio.editor.internal.c.a.pd.internal.paint.PaintStyle;

/**
 * The Class LayoutContext.
 */
public class LayoutContext {
    /**
     * The _paint.
     */
    private PaintStyle paint;
    /**
     * The _resolver.
     */
    private ValueResolver resolver;
    /**
     * The _node.
     */
    private Node node;
    /**
     * The _state.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutContext state;
    /**
     * The _index.
     */
    private int index;
    /**
     * The _specified.
     */
    private LayoutItem specified;
    /**
     * The _computed.
     */
    private LayoutItem computed;
    /**
     * The _inherited.
     */
    private LayoutItem inherited;
    /**
     * The _initial.
     */
    private LayoutItem initial;
    /**
     * The _used.
     */
    private LayoutItem used;
    /**
     * The _actual.
     */
    private LayoutItem actual;
    /**
     * The _offset.
     */
    private LayoutItem offset;
    /**
     * The _margin.
     */
    private LayoutItem margin;
    /**
     * The _width.
     */
    private LayoutItem width;
    /**
     * The _height.
     */
    private LayoutItem height;

    /**
     * Instantiates a new layout context.
     *
     * @param node  the node.
     * @param state the state.
     * @param index the index.
     */
    public LayoutContext(Node node, com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutContext state, int index) {
        // Node, state, index, resolver and paint are set only here, since their setters are
        // private. State is the layout package's LayoutContext, a different class with the same
        // simple name, so it must stay fully qualified.
        this.setNode(node);
        this.setState(state);
        // Resolver and paint style are chosen by factories from the node, so each context keeps
        // the behaviour of its node's kind.
        this.setResolver(new ResolverFactory().create(node));
        this.setPaint(new com.belvovio.editor.internal.c.a.pd.internal.paint.PaintStyleFactory().create(node));
        this.setIndex(index);
    }

    /**
     * Gets the paint.
     *
     * @return the paint.
     */
    public PaintStyle getPaint() {
        return paint;
    }

    /**
     * Sets the paint.
     *
     * @param value the new paint.
     */
    private void setPaint(PaintStyle value) {
        this.paint = value;
    }

    /**
     * Gets the resolver.
     *
     * @return the resolver.
     */
    public ValueResolver getResolver() {
        return resolver;
    }

    /**
     * Sets the resolver.
     *
     * @param value the new resolver.
     */
    private void setResolver(ValueResolver value) {
        resolver = value;
    }

    /**
     * Gets the node.
     *
     * @return the node.
     */
    public Node getNode() {
        return node;
    }

    /**
     * Sets the node.
     *
     * @param value the new node.
     */
    private void setNode(Node value) {
        node = value;
    }

    /**
     * Gets the state.
     *
     * @return the state.
     */
    public com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutContext getState() {
        return state;
    }

    /**
     * Sets the state.
     *
     * @param value the new state.
     */
    private void setState(com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutContext value) {
        state = value;
    }

    /**
     * Gets the index.
     *
     * @return the index.
     */
    public int getIndex() {
        // SizeResolver reads this index as a height in points in one fallback case.
        return index;
    }

    /**
     * Sets the index.
     *
     * @param value the new index.
     */
    private void setIndex(int value) {
        index = value;
    }

    /**
     * Gets the width.
     *
     * @return the width.
     */
    public LayoutItem getWidth() {
        // Width is computed on first read only if computeWidth stores it through setWidth. If it
        // stores nothing, null is returned and the computation runs again on the next call.
        if (width == null)
            getPaint().computeWidth(this);
        return width;
    }

    /**
     * Sets the width.
     *
     * @param value the new width.
     */
    public void setWidth(LayoutItem value) {
        // Setting null drops the cached width, so the next getWidth recomputes it.
        width = value;
    }

    /**
     * Gets the height.
     *
     * @return the height.
     */
    public LayoutItem getHeight() {
        // Same lazy rule as getWidth: the result is cached only if computeHeight calls setHeight.
        if (height == null)
            getPaint().computeHeight(this);
        return height;
    }

    /**
     * Sets the height.
     *
     * @param value the new height.
     */
    public void setHeight(LayoutItem value) {
        // Setting null forces getHeight to recompute.
        height = value;
    }

    /**
     * Gets the specified.
     *
     * @return the specified.
     */
    public LayoutItem getSpecified() {
        // Unlike width and height, this and the items below are plain fields. They stay null until
        // set, and nothing computes them on demand.
        return specified;
    }

    /**
     * Sets the specified.
     *
     * @param value the new specified.
     */
    public void setSpecified(LayoutItem value) {
        specified = value;
    }

    /**
     * Gets the computed.
     *
     * @return the computed.
     */
    public LayoutItem getComputed() {
        return computed;
    }

    /**
     * Sets the computed.
     *
     * @param value the new computed.
     */
    public void setComputed(LayoutItem value) {
        computed = value;
    }

    /**
     * Gets the inherited.
     *
     * @return the inherited.
     */
    public LayoutItem getInherited() {
        return inherited;
    }

    /**
     * Sets the inherited.
     *
     * @param value the new inherited.
     */
    public void setInherited(LayoutItem value) {
        inherited = value;
    }

    /**
     * Gets the initial.
     *
     * @return the initial.
     */
    public LayoutItem getInitial() {
        return initial;
    }

    /**
     * Sets the initial.
     *
     * @param value the new initial.
     */
    public void setInitial(LayoutItem value) {
        initial = value;
    }

    /**
     * Gets the used.
     *
     * @return the used.
     */
    public LayoutItem getUsed() {
        return used;
    }

    /**
     * Sets the used.
     *
     * @param value the new used.
     */
    public void setUsed(LayoutItem value) {
        used = value;
    }

    /**
     * Gets the actual.
     *
     * @return the actual.
     */
    public LayoutItem getActual() {
        return actual;
    }

    /**
     * Sets the actual.
     *
     * @param value the new actual.
     */
    public void setActual(LayoutItem value) {
        actual = value;
    }

    /**
     * Gets the offset.
     *
     * @return the offset.
     */
    public LayoutItem getOffset() {
        return offset;
    }

    /**
     * Sets the offset.
     *
     * @param value the new offset.
     */
    public void setOffset(LayoutItem value) {
        offset = value;
    }

    /**
     * Gets the margin.
     *
     * @return the margin.
     */
    public LayoutItem getMargin() {
        return margin;
    }

    /**
     * Sets the margin.
     *
     * @param value the new margin.
     */
    public void setMargin(LayoutItem value) {
        margin = value;
    }

}
