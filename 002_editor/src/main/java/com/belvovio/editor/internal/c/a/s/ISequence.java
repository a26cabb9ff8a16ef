package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

/**
 * Represents collection of effects in slide.
 */
public interface ISequence extends IGenericEnumerable<IEffect> {
    /**
     * Gets or sets the default trigger shape for effect that trigger type is
     * ShapeClick and has no trigger shape.
     */
    IShape getTriggerShape();
    /**
     * This applies only to ShapeClick effects that lack their own trigger shape. getCount() counts
     * every effect, while getCount(IShape) counts only those on one shape. remove and removeAt
     * drop a single effect, whereas removeByShape drops all effects of that shape. Effect type,
     * subtype, trigger, chart build, chart level and grid build are all int codes. The chart
     * overload that takes gridBuild only matters when chartLevel is ByCategoryInSeries.
     */
    void setTriggerShape(IShape value);

    /**
     * Gets the count of the sequence.
     */
    int getCount();

    /**
     * Remove an effect.
     *
     * Parameters:
     * effect
     */
    void remove(IEffect effect);

    /**
     * Remove an effect at specified index.
     *
     * Parameters:
     * index
     * Index of the effect.
     */
    void removeAt(int index);

    /**
     * Removes all effects at specified shape.
     *
     * Parameters:
     * shape
     */
    void removeByShape(IShape shape);

    /**
     * Removes all effects.
     */
    void clear();

    /**
     * Gets an effect at specified index.
     *
     * Parameters:
     * index
     * Index of effect.
     *
     * Returns:
     * An effect.
     */
    IEffect get_Item(int index);

    /**
     * Get all effects at specified shape.
     *
     * Parameters:
     * shape
     * Shape to get effects on.
     *
     * Returns:
     * Array of effects (IEffect).
     */
    IEffect[] getEffectsByShape(IShape shape);

    /**
     * Get all effects at specified paragraph.
     *
     * Parameters:
     * paragraph
     * Paragraph to get effects on.
     *
     * Returns:
     * Array of effects (IEffect).
     */
    IEffect[] getEffectsByParagraph(IParagraph paragraph);

    /**
     * Gets the count of effects at shape specified.
     *
     * Parameters:
     * shape
     * Shape to get count of effects on.
     *
     * Returns:
     * The effects count at shape specified.
     */
    int getCount(IShape shape);

    /**
     * Adds an effect at shape specified.
     *
     * Parameters:
     * shape
     * Shape to add effect on.
     * effectType
     * Type of the effect.
     * effectSubtype
     * Subtype of the effect.
     * trigger
     * Trigger type of effect.
     *
     * Returns:
     * Added effect.
     */
    IEffect addEffect(IShape shape, int effectType, int effectSubtype, int trigger);

    /**
     * Adds an effect at paragraph specified.
     *
     * Parameters:
     * paragraph
     * Paragraph to add effect on.
     * effectType
     * Type of effect.
     * effectSubtype
     * Subtype of the effect.
     * trigger
     * Trigger type of the effect.
     *
     * Returns:
     * Added effect
     */
    IEffect addEffect(IParagraph paragraph, int effectType, int effectSubtype, int trigger);

    /**
     * Adds an effect at chart specified.
     *
     * Parameters:
     * chart
     * Chart to add effect on.
     * effectType
     * Type of effect.
     * effectSubtype
     * Subtype of the effect.
     * trigger
     * Trigger type of the effect.
     * chartBuild
     * How chart will build
     * chartLevel
     * Seletes category Level of the chart
     *
     * Returns:
     * Added effect
     */
    IEffect addEffect(IChart chart, int effectType, int effectSubtype, int trigger, int chartBuild, int chartLevel);

    /**
     * Adds an effect at chart specified.
     *
     * Parameters:
     * chart
     * Chart to add effect on.
     * effectType
     * Type of effect.
     * effectSubtype
     * Subtype of the effect.
     * trigger
     * Trigger type of the effect.
     * chartBuild
     * How chart will build
     * chartLevel
     * Seletes category Level of the chart
     * gridBuild
     * Defines IsGridVisible option for multi-level invisible chart elements to be shown
     * or/and animated if chartLevel paramether is set to ByCategoryInSeries.
     *
     * Returns:
     * Added effect
     */
    IEffect addEffect(IChart chart, int effectType, int effectSubtype, int trigger, int chartBuild, int chartLevel, int gridBuild);
}
