/*
 * Abstract base for animation behaviors that holds accumulate and additive settings, a property
 * collection, timing and a ShapeEffectHolder2 context. getParent_Immediate returns null, so a
 * behavior acts as the top of its ParentProvider chain.
 */
package com.belvovio.editor.internal.presentation;

public abstract class Behavior implements IBehavior, ParentProvider {
    @Override
    public final ParentProvider getParent_Immediate() {
        return null;
    }

    byte accumulate = -1;

    @Override
    public final byte getAccumulate() {
        return accumulate;
    }

    @Override
    public final void setAccumulate(byte value) {
        accumulate = value;
    }

    /**
     * Starts at -1, the value BehaviorAdditiveType names NotDefined.
     */
    int additive = -1;

    @Override
    public final int getAdditive() {
        return additive;
    }

    @Override
    public final void setAdditive(int value) {
        additive = value;
    }

    BehaviorPropertyCollection properties = new BehaviorPropertyCollection();

    @Override
    public final IBehaviorPropertyCollection getProperties() {
        return properties;
    }

    /**
     * The timing is created with this behavior as its owner.
     */
    ITiming timing = new Timing(this);

    @Override
    public final ITiming getTiming() {
        return timing;
    }

    @Override
    public final void setTiming(ITiming value) {
        timing = value;
    }

    private ShapeEffectHolder2 context;

    /**
     * BehaviorCollection writes its effect into this context when the behavior is added or
     * inserted.
     */
    ShapeEffectHolder2 getContext() {
        return context;
    }

    /**
     Initializes a new instance of the Behavior class.
     */
    protected Behavior() {
        // The default constructor creates a fresh context, whereas the package constructor shares
        // the one passed in.
        context = new ShapeEffectHolder2();
    }

    /**
     Initializes a new instance of the Behavior class.
     @param context Initialize by context.
     */
    Behavior(ShapeEffectHolder2 context) {
        this.context = context;
    }
}
