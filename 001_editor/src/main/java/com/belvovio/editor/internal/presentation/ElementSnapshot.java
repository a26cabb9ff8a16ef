/*
 * Captures the target and timing attributes of an animation element into one flat, read-only
 * record, paired with the behavior it belongs to, so callers read them the same way whatever
 * element kind they came from. Each of the four constructors rejects a null element or a null
 * behavior before assigning anything. It then copies the element's values into a shared set of
 * fields. The first three element kinds fill the same fields. The SmilAnimateElement constructor
 * fills description, type and index instead of value, unit, format and style, so any field a
 * constructor skips keeps its Java default of null or 0.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.markup.elements.AnimateElement;
import com.belvovio.editor.internal.markup.elements.AnimationBehavior;
import com.belvovio.editor.internal.markup.elements.SmilAnimateElement;
import com.belvovio.editor.internal.markup.elements.SmilAnimationBehavior;

class ElementSnapshot {
    public ElementSnapshot(SmilAnimationBehavior element, IBehavior behavior) {
        if (element == null) {
            throw new ArgumentNullException("element");
        } else if (behavior == null) {
            throw new ArgumentNullException("behavior");
        } else {
            this.behavior = behavior;
            // The target element goes into name in every constructor, so getName is filled
            // whichever element kind was captured.
            this.name = element.getTargetElement();
            this.id = element.getSubItem();
            this.value = element.getAttributeName();
            this.unit = element.getTo();
            this.format = element.getBegin();
            this.style = element.getEnd();
            this.group = element.getDur();
            this.key = element.getRepeatDur();
            this.label = element.getRepeatCount();
            this.width = element.getRestart();
            this.height = element.getRestartDefault();
            this.left = element.getFill();
            this.top = element.getFillDefault();
            this.scale = element.getAccelerate();
            this.ratio = element.getDecelerate();
            this.visible = element.isAutoReverse();
            this.order = element.getAccumulate();
            this.count = element.getAdditive();
        }
    }

    public ElementSnapshot(AnimationBehavior element, IBehavior behavior) {
        if (element == null) {
            throw new ArgumentNullException("element");
        } else if (behavior == null) {
            throw new ArgumentNullException("behavior");
        } else {
            this.behavior = behavior;
            this.name = element.getTargetElement();
            this.id = element.getSubItem();
            this.value = element.getAttributeName();
            this.unit = element.getTo();
            this.format = element.getBegin();
            this.style = element.getEnd();
            this.group = element.getDur();
            this.key = element.getRepeatDur();
            this.label = element.getRepeatCount();
            this.width = element.getRestart();
            this.height = element.getRestartDefault();
            this.left = element.getFill();
            this.top = element.getFillDefault();
            this.scale = element.getAccelerate();
            this.ratio = element.getDecelerate();
            this.visible = element.isAutoReverse();
            this.order = element.getAccumulate();
            this.count = element.getAdditive();
        }
    }

    public ElementSnapshot(AnimateElement element, IBehavior behavior) {
        if (element == null) {
            throw new ArgumentNullException("element");
        } else if (behavior == null) {
            throw new ArgumentNullException("behavior");
        } else {
            this.behavior = behavior;
            this.name = element.getTargetElement();
            this.id = element.getSubItem();
            this.value = element.getAttributeName();
            this.unit = element.getTo();
            this.format = element.getBegin();
            this.style = element.getEnd();
            // AnimateElement exposes duration and repeat duration under longer getter names, but
            // they land in group and key like getDur and getRepeatDur elsewhere, so getGroup and
            // getKey read the same attribute for every source.
            this.group = element.getDuration();
            this.key = element.getRepeatDuration();
            this.label = element.getRepeatCount();
            this.width = element.getRestart();
            this.height = element.getRestartDefault();
            this.left = element.getFill();
            this.top = element.getFillDefault();
            this.scale = element.getAccelerate();
            this.ratio = element.getDecelerate();
            this.visible = element.isAutoReverse();
            this.order = element.getAccumulate();
            this.count = element.getAdditive();
        }
    }

    public ElementSnapshot(SmilAnimateElement element, IBehavior behavior) {
        if (element == null) {
            throw new ArgumentNullException("element");
        } else if (behavior == null) {
            throw new ArgumentNullException("behavior");
        } else {
            this.behavior = behavior;
            this.name = element.getTargetElement();
            // Only this constructor sets description, type and index, from getType, getSubtype and
            // getMode; it leaves value, unit, format and style null, so getValue, getUnit and
            // getFormat return null for this element kind.
            this.description = element.getType();
            this.type = element.getSubtype();
            this.id = element.getSubItem();
            this.group = element.getDur();
            this.index = element.getMode();
            this.key = element.getRepeatDur();
            this.label = element.getRepeatCount();
            this.width = element.getRestart();
            this.height = element.getRestartDefault();
            this.left = element.getFill();
            this.top = element.getFillDefault();
            this.scale = element.getAccelerate();
            this.ratio = element.getDecelerate();
            this.visible = element.isAutoReverse();
            this.order = element.getAccumulate();
            this.count = element.getAdditive();
        }
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Returns the element's type attribute, or null unless the snapshot came from a
     * SmilAnimateElement.
     */
    public final String getDescription() {
        return this.description;
    }

    /**
     * Returns the subtype attribute; null for the other three element kinds.
     */
    public final String getType() {
        return this.type;
    }

    /**
     * Returns the animated attribute's name; null for a SmilAnimateElement snapshot.
     */
    public final String getValue() {
        return this.value;
    }

    /**
     * Returns the element's "to" value.
     */
    public final String getUnit() {
        return this.unit;
    }

    /**
     * Returns the begin value.
     */
    public final String getFormat() {
        return this.format;
    }

    /**
     * Returns the duration, from getDur or getDuration depending on the source.
     */
    public final String getGroup() {
        return this.group;
    }

    /**
     * Returns the repeat duration.
     */
    public final String getKey() {
        return this.key;
    }

    /**
     * Returns the repeat count, kept as the element's string.
     */
    public final String getLabel() {
        return this.label;
    }

    /**
     * Returns the restart value copied from the element.
     */
    public final int getWidth() {
        return this.width;
    }

    /**
     * Returns the fill value.
     */
    public final int getLeft() {
        return this.left;
    }

    /**
     * Returns the accelerate value.
     */
    public final double getScale() {
        return this.scale;
    }

    /**
     * Returns the decelerate value.
     */
    public final double getRatio() {
        return this.ratio;
    }

    /**
     * Returns the element's auto-reverse flag.
     */
    public final boolean isVisible() {
        return this.visible;
    }

    /**
     * Returns the accumulate value.
     */
    public final int getOrder() {
        return this.order;
    }

    /**
     * Returns the additive value.
     */
    public final int getCount() {
        return this.count;
    }

    /**
     * Returns the mode of a SmilAnimateElement; stays 0 for the other element kinds.
     */
    public final int getIndex() {
        return this.index;
    }

    public final IBehavior getBehavior() {
        return this.behavior;
    }

    private final String name;
    /**
     * Left non-final because only some constructors assign this field and the three after it,
     * while the final fields are set on every path.
     */
    private String description;
    private String type;
    private final String id;
    private String value;
    private String unit;
    private String format;
    private String style;
    private final String group;
    private final String key;
    private final String label;
    private final int width;
    private final int height;
    private final int left;
    private final int top;
    private final double scale;
    private final double ratio;
    private final boolean visible;
    private final int order;
    private final int count;
    private int index;
    private final IBehavior behavior;
}
