package com.belvovio.editor.internal.c.a.i.internal.properties;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.internal.colors.GradientSettings;
import com.belvovio.editor.internal.c.a.i.internal.colors.OpacityStopInfo;
import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;
import com.belvovio.editor.internal.c.a.i.internal.core.EventHandler2;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PenStyle;
import com.belvovio.editor.internal.c.a.i.internal.events.ChangeSource;

/**
 * Gradient fill settings that can notify about their changes.
 */
public abstract class ChangeNotifyingProperties implements GradientSettings {

    /**
     * The properties change source.
     */
    public final ChangeSource<EventArgs2> changes = new ChangeSource<>();

    /**
     * The change sink.
     */
    private final EventHandler2<EventArgs2> changeSink = changes.getHandler();

    /**
     * Gets fill kind (gradient, etc.)
     *
     * @return The kind.
     */
    @Override
    public int getKind() {
        // Default kind, which subclasses may override.
        return 1;
    }

    /**
     * Gets primary fill color.
     *
     * @return The color.
     */
    @Override
    public abstract Color getColor();

    /**
     * Sets primary fill color.
     *
     * @param value The value.
     */
    @Override
    public abstract void setColor(Color value);

    /**
     * Gets a value indicating whether this instance is dithered.
     *
     * @return True if this instance is dithered, false if not.
     */
    @Override
    public abstract boolean isDithered();

    /**
     * Sets a value indicating whether this instance is dithered.
     *
     * @param value True if this instance is dithered, false if not.
     */
    @Override
    public abstract void setDithered(boolean value);

    /**
     * Gets a value indicating whether this instance is aligned.
     *
     * @return True if this instance is aligned, false if not.
     */
    @Override
    public abstract boolean isAligned();

    /**
     * Sets a value indicating whether this instance is aligned.
     *
     * @param value True if this instance is aligned, false if not.
     */
    @Override
    public abstract void setAligned(boolean value);

    /**
     * Gets a value indicating whether this instance is reversed.
     *
     * @return True if this instance is reversed, false if not.
     */
    @Override
    public abstract boolean isReversed();

    /**
     * Sets a value indicating whether this instance is reversed.
     *
     * @param value True if this instance is reversed, false if not.
     */
    @Override
    public abstract void setReversed(boolean value);

    /**
     * Gets angle of the gradient line.
     *
     * @return The angle.
     */
    @Override
    public abstract double getAngle();

    /**
     * Sets angle of the gradient line.
     *
     * @param value The value.
     */
    @Override
    public abstract void setAngle(double value);

    /**
     * Gets gradient offset.
     *
     * @return The offset x coordinate.
     */
    @Override
    public abstract double getOffsetX();

    /**
     * Sets gradient offset.
     *
     * @param value The value.
     */
    @Override
    public abstract void setOffsetX(double value);

    /**
     * Gets gradient offset.
     *
     * @return The offset y coordinate.
     */
    @Override
    public abstract double getOffsetY();

    /**
     * Sets gradient offset.
     *
     * @param value The value.
     */
    @Override
    public abstract void setOffsetY(double value);

    /**
     * Gets color stops.
     *
     * @return The color stops.
     */
    @Override
    public abstract PenStyle[] getColorStops();

    /**
     * Sets color stops.
     *
     * @param value an array of PenStyle.
     */
    @Override
    public abstract void setColorStops(final PenStyle[] value);

    /**
     * Gets the opacity stops (additional alpha for gradient fill).
     */
    @Override
    public abstract OpacityStopInfo[] getOpacityStops();

    /**
     * Sets the opacity stops (additional alpha for gradient fill).
     * @param value an array of OpacityStopInfo.
     */
    @Override
    public abstract void setOpacityStops(final OpacityStopInfo[] value);

    /**
     * Gets gradient type.
     *
     * @return Gradient type.
     */
    @Override
    public abstract int getGradientType();

    /**
     * Sets gradient type.
     *
     * @param value Gradient type.
     */
    @Override
    public abstract void setGradientType(final int value);

    /**
     * Gets gradient name.
     *
     * @return Gradient name.
     */
    @Override
    public abstract String getName();

    /**
     * Sets gradient name.
     *
     * @param value Gradient name.
     */
    @Override
    public abstract void setName(final String value);

    /**
     * Attaches the specified context.
     *
     * @param context The context.
     */
    public abstract void attach(ResourceItem context);

    /**
     * Notifies the changed.
     */
    public final void notifyChanged() {
        // changeSink is captured once at construction and never reassigned, so this check only
        // skips the call when getHandler gave no handler.
        if (changeSink != null) {
            // The sender is this instance and the arguments are always the shared empty
            // EventArgs2, so subscribers learn that something changed but not what. No setter
            // shown calls this, so listeners hear of changes only when notifyChanged is called
            // explicitly.
            changeSink.invoke(this, EventArgs2.Empty);
        }
    }
}
