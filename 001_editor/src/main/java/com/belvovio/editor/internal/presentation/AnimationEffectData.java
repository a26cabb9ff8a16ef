/*
 * Holds the state of one animation effect in mutable fields with accessors: trigger, sequence
 * index, order, timing and easing nodes, target shape, size and rotation. The effect list, the
 * path-step list and the behavior factory are created by the constructor and have no setters.
 * Callers therefore add to the returned lists rather than replace them, and these three getters
 * are not null after construction.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.TimeNodeHolder;

class AnimationEffectData extends MetricsBase
{
    private byte trigger;

    public final byte getTrigger()
    {
        return trigger;
    }

    public final void setTrigger(byte value)
    {
        trigger = value;
    }

    private int sequenceIndex;

    public final int getSequenceIndex()
    {
        return sequenceIndex;
    }

    public final void setSequenceIndex(int value)
    {
        sequenceIndex = value;
    }

    private TimeNodeHolder timing;

    public final TimeNodeHolder getTiming()
    {
        return timing;
    }

    public final void setTiming(TimeNodeHolder value)
    {
        timing = value;
    }

    /**
     * Assigned only in the constructor; getEffects hands out the live list, so anything added
     * through it is seen by every holder of this object.
     */
    private List<IEffect> effects;

    public final List<IEffect> getEffects()
    {
        return effects;
    }

    public final float getWidth()
    {
        return width;
    }

    public final void setWidth(float value)
    {
        width = value;
    }

    public final float getHeight()
    {
        return height;
    }

    public final void setHeight(float value)
    {
        height = value;
    }

    private float rotation;

    public final float getRotation()
    {
        return rotation;
    }

    public final void setRotation(float value)
    {
        rotation = value;
    }

    private final List<NamedObject> steps = new List<NamedObject>();

    private float width;

    private float height;

    private TimeNodeHolder easing;

    public final void setEasing(TimeNodeHolder value)
    {
        easing = value;
    }

    private IShape target;

    public final IShape getTarget()
    {
        return target;
    }

    public final void setTarget(IShape value)
    {
        target = value;
    }

    private IBehaviorFactory behaviorFactory;

    public final IBehaviorFactory getBehaviorFactory()
    {
        return behaviorFactory;
    }

    /**
     * Creates the two lists and the behavior factory up front; trigger, indexes and dimensions
     * start at zero, and timing, target and easing start null until they are set.
     */
    public AnimationEffectData()
    {
        effects = new List<IEffect>();
        pathSteps = new List<NamedObject>();
        behaviorFactory = new BehaviorFactory();
    }

    private List<NamedObject> pathSteps;

    public final List<NamedObject> getPathSteps()
    {
        return pathSteps;
    }

    private int order;

    public final int getOrder()
    {
        return order;
    }

    public final void setOrder(int value)
    {
        order = value;
    }
}
