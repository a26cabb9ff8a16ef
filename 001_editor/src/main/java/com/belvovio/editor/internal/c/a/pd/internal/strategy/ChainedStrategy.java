package com.belvovio.editor.internal.c.a.pd.internal.strategy;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.ArrayFactory;
import com.belvovio.editor.internal.c.a.pd.internal.render.visitor.NodeStep;
import com.belvovio.editor.internal.c.a.pd.internal.render.visitor.NodeVisitor;

import java.lang.reflect.ParameterizedType;

/**
 * Base class for chaining multiple decorator strategies.
 *
 * @param <TDecoratorStrategy> The type of the decorator strategy.
 */
public abstract class ChainedStrategy<TDecoratorStrategy extends NodeVisitor> implements StrategyChain {
    private Class<TDecoratorStrategy> strategyClass;
    private StrategyChain parent;

    public ChainedStrategy() {
        // Reads the type argument from the direct superclass, so a subclass must extend
        // ChainedStrategy itself with a concrete type; a raw or deeper subclass makes the cast to
        // ParameterizedType throw ClassCastException.
        strategyClass = (Class<TDecoratorStrategy>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * Instantiates a new ChainedStrategy with the specified parent.
     *
     * @param parent The parent strategy.
     */
    public ChainedStrategy(StrategyChain parent) {
        this();
        this.parent = parent;
    }

    /**
     * Applies the decorator strategy by chaining it with the parent strategy.
     *
     * @param node The node step to apply the decorator strategy.
     * @return The new node step.
     */
    @Override
    public NodeStep apply(NodeStep node) {
        // The parent chain runs first and this decorator wraps its result, so the last strategy in
        // the chain is the outermost decorator. A new decorator instance is created on every call.
        if (parent != null) {
            return ArrayFactory.createInstance(strategyClass).decorate(parent.apply(node));
        } else {
            return ArrayFactory.createInstance(strategyClass).decorate(node);
        }
    }

    /**
     * Applies the decorator strategy.
     *
     * @return The new node step.
     */
    @Override
    public NodeStep apply() {
        // Starts the chain with null, so the innermost decorator receives a null node.
        return apply(null);
    }
}
