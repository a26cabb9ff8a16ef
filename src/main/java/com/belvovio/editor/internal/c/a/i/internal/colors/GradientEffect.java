package com.belvovio.editor.internal.c.a.i.internal.colors;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.BooleanItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.EnumTypeItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.NumberRecord;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PenStyle;
import com.belvovio.editor.internal.c.a.i.internal.events.ChangeSource;
import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;
import com.belvovio.editor.internal.c.a.i.internal.core.EventHandler2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.properties.ChangeNotifyingProperties;
import com.belvovio.editor.internal.c.a.i.internal.properties.DelegatingProperties;
import com.belvovio.editor.internal.psd.effects.OffsetSettings;
import com.belvovio.editor.internal.psd.effects.OpacityEffect;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Defines gradient fill settings with color and opacity stops.
 */
public class GradientEffect extends FillBase implements GradientSettings {
    /**
     * Holds either a standalone GradientFill or a DelegatingProperties over external settings.
     * Every property accessor below forwards to it.
     */
    private final ChangeNotifyingProperties settings;
    public final ChangeSource<EventArgs2> changeEvent = new ChangeSource<>();
    /**
     * The handler is taken once, when the object is built, from changeEvent.
     */
    private final EventHandler2<EventArgs2> changeNotifier = changeEvent.getHandler();

    /**
     * No change handler is attached in this constructor. Only adding an opacity stop or removing a
     * stop raises changeEvent.
     */
    public GradientEffect() {
        settings = new com.belvovio.editor.internal.c.a.i.internal.properties.GradientFill();
    }

    /**
     * Changes reported by the wrapped settings are relayed through ChangeHandler and
     * onSourceChanged to changeEvent and onChanged.
     */
    GradientEffect(com.belvovio.editor.internal.c.a.i.internal.curves2.GradientSettings gradientSettings) {
        settings = new DelegatingProperties(gradientSettings);
        settings.changes.add(new ChangeHandler(this));
    }

    public static GradientEffect create(com.belvovio.editor.internal.c.a.i.internal.curves2.GradientSettings gs) {
        return new GradientEffect(gs);
    }

    /**
     * Gets the Gradient color property.
     * 
     * @return The Gradient color property.
     */
    @Override
    public final Color getColor() {
        return settings.getColor();
    }

    /**
     * Sets the Gradient color property.
     * 
     * @param value The Gradient color property.
     */
    @Override
    public final void setColor(Color value) {
        settings.setColor(value);
    }

    /**
     * Gets a value indicating whether gradient is dithered.
     * 
     * @return <c>true</c> if dithered; othervise <c>false</c>.
     */
    @Override
    public final boolean isDithered() {
        return settings.isDithered();
    }

    /**
     * Sets a value indicating whether gradient is dithered.
     * 
     * @param value <c>true</c> if dithered; othervise <c>false</c>.
     */
    @Override
    public final void setDithered(boolean value) {
        settings.setDithered(value);
    }

    /**
     * Gets a value indicating whether to align with layer.
     * 
     * @return Align with layer property.
     */
    @Override
    public final boolean isAligned() {
        return settings.isAligned();
    }

    /**
     * Sets a value indicating whether to align with alyer.
     * 
     * @param value Align with layer property.
     */
    @Override
    public final void setAligned(boolean value) {
        settings.setAligned(value);
    }

    /**
     * Gets a value indicating whether gradient is reversed.
     * 
     * @return <c>true</c> if reversed.
     */
    @Override
    public final boolean isReversed() {
        return settings.isReversed();
    }

    /**
     * Sets a value indicating whether gradient is reversed.
     * 
     * @param value <c>true</c> if reversed.
     */
    @Override
    public final void setReversed(boolean value) {
        settings.setReversed(value);
    }

    /**
     * Gets the gradient angle in degrees.
     * 
     * @return The gradient angle.
     */
    @Override
    public final double getAngle() {
        return settings.getAngle();
    }

    /**
     * Sets the gradient angle in degrees.
     * 
     * @param value The gradient angle.
     */
    @Override
    public final void setAngle(double value) {
        settings.setAngle(value);
    }

    /**
     * Gets gradient scale. 
     * 
     * @return Gradient scale.
     */
    @Override
    public final int getScale() {
        return settings.getScale();
    }

    /**
     * Sets gradient scale. 
     * 
     * @param value Gradient scale. The value should be in range 0 - 100.
     */
    @Override
    public final void setScale(int value) {
        settings.setScale(value);
    }

    /**
     * Gets the style of gradient.
     * 
     * @return The style of gradient. One of the {@link GradientType}
     */
    @Override
    public final int getGradientType() {
        return settings.getGradientType();
    }

    /**
     * Sets the style of gradient. 
     * 
     * @param value The style of gradient. One of the {@link GradientType}
     */
    @Override
    public final void setGradientType(int value) {
        settings.setGradientType(value);
    }

    /**
     * Gets the name of gradient.
     * 
     * @return The name of gradient.
     */
    @Override
    public final String getName() {
        return settings.getName();
    }

    /**
     * Sets the name of gradient.
     * 
     * @param value The name of gradient.
     */
    @Override
    public final void setName(String value) {
        settings.setName(value);
    }

    /**
     * The horizontal offset of gradient.
     * 
     * @return The horizontal offset of gradient.
     */
    @Override
    public final double getOffsetX() {
        return settings.getOffsetX();
    }

    /**
     * Sets horizontal offset of gradient.
     * 
     * @param value Horizontal offset of gradient.
     */
    @Override
    public final void setOffsetX(double value) {
        settings.setOffsetX(value);
    }

    /**
     * Gets vertical offset of gradient. 
     * 
     * @return The vertical offset of gradient.
     */
    @Override
    public final double getOffsetY() {
        return settings.getOffsetY();
    }

    /**
     * Sets vertical offset of gradient. 
     * 
     * @param value The vertical offset of gradient.
     */
    @Override
    public final void setOffsetY(double value) {
        settings.setOffsetY(value);
    }

    /**
     * Gets the kind of this fill.
     * 
     * @return Always 1 for gradient settings.
     */
    @Override
    public int getKind() {
        // 1 identifies a gradient fill.
        return 1;
    }

    /**
     * Gets collection of the color stops.
     * 
     * @return collection of the color stops.
     */
    @Override
    public final PenStyle[] getColorStops() {
        return settings.getColorStops();
    }

    /**
     * Sets collection of the color stops.
     * 
     * @param value The collection of the color stops.
     */
    @Override
    public final void setColorStops(PenStyle[] value) {
        settings.setColorStops(value);
    }

    /**
     * Gets a collection of the opacity stops.
     * 
     * @return a collection of the opacity stops.
     */
    @Override
    public final OpacityStopInfo[] getOpacityStops() {
        return settings.getOpacityStops();
    }

    /**
     * Sets a collection of the opacity stops.
     * 
     * @param value The collection of opacity stops.
     */
    @Override
    public final void setOpacityStops(OpacityStopInfo[] value) {
        settings.setOpacityStops(value);
    }

    /**
     * Create settings element.
     * 
     * @return Settings element.
     */
    public static List<ResourceItem> createDescriptorList() {
        // Builds the default items in this order: black RGB color, default gradient, angle 90,
        // linear type, reverse false, dither true, align false, then the default offset.
        List<ResourceItem> retValue = new List<ResourceItem>();

        retValue.addItem(PsdColorDescriptors.createRgbDescriptor((byte) 0, (byte) 0, (byte) 0));
        retValue.addItem(com.belvovio.editor.internal.psd.effects.GradientFill.createDefaultDescriptor());

        NumberRecord angle = new NumberRecord(new ClassIdentifier("Angl"));
        angle.setValue(90d);

        retValue.addItem(angle);
        retValue.addItem(new EnumTypeItem(new ClassIdentifier("Type"), new ClassIdentifier("GrdT"),
                PsdColorDescriptors.toStyleKey(GradientType.LINEAR)));

        BooleanItem reverse = new BooleanItem(new ClassIdentifier("Rvrs"));
        reverse.setValue(false);
        retValue.addItem(reverse);

        BooleanItem dither = new BooleanItem(new ClassIdentifier("Dthr"));
        dither.setValue(true);
        retValue.addItem(dither);

        BooleanItem align = new BooleanItem(new ClassIdentifier("Algn"));
        align.setValue(false);
        retValue.addItem(align);
        retValue.addItem(OffsetSettings.createDefault());
        return retValue;
    }

    /**
     * Add the new color stop.
     * 
     * @return Color stop which was added.
     */
    public final ColorStop addColorStop() {
        com.belvovio.editor.internal.psd.effects.ColorStop stop =
                new com.belvovio.editor.internal.psd.effects.ColorStop();

        stop.setOpacity3(2);
        PenStyle[] oldStops = settings.getColorStops();

        java.util.List<PenStyle> colors = new ArrayList<PenStyle>();
        // The stop array has a fixed length, so it is copied into a list, extended, and set back
        // as a whole new array.
        Collections.addAll(colors, oldStops);

        ColorStop color = new ColorStop(stop);
        colors.add(color);

        // The values are set after the wrapper is added. Because the list holds this same wrapper,
        // the stored array still sees them. 4096 and 50 pass the range checks, so this position is
        // the gradient end.
        color.setColor(Color.getBlack());
        color.setWidth(4096);
        color.setOpacity(50);

        settings.setColorStops(colors.toArray(new PenStyle[] {}));
        return color;
    }

    /**
     * Add the new opacity stop.
     * 
     * @return Opacity point which was added.
     */
    public final OpacityStop addOpacityStop() {
        // Appends a stop at the gradient end (location 4096) with opacity 100 and midpoint 50,
        // then raises a change.
        OpacityEffect stop = new OpacityEffect();

        OpacityStopInfo[] oldStops = settings.getOpacityStops();

        java.util.List<OpacityStopInfo> colors = new ArrayList<OpacityStopInfo>();
        Collections.addAll(colors, oldStops);

        OpacityStop opacity = new OpacityStop(stop);
        colors.add(opacity);

        opacity.setOpacity(100);
        opacity.setLocation(4096);
        opacity.setMidpoint(50);

        settings.setOpacityStops(colors.toArray(new OpacityStopInfo[] {}));

        notifyChanged();

        return opacity;
    }

    /**
     * Removes the opacity stop.
     * 
     * @param stop The opacity stop to remove.
     */
    public final void removeOpacityStop(OpacityStopInfo stop) {
        // Matching is by value, so the first stop with equal values is removed, not necessarily
        // the same instance. If nothing matches, nothing is removed, but a change is still raised.
        int index = indexOfOpacityStop(stop);
        if (index >= 0) {
            java.util.List<OpacityStopInfo> stops = new ArrayList<OpacityStopInfo>();
            Collections.addAll(stops, settings.getOpacityStops());

            // A gradient keeps at least one opacity stop. Removing the only one throws
            // PsdImageException. The check only runs when a match was found.
            if (stops.size() <= 1) {
                throw new PsdImageException("You can't remove last transparency point");
            }

            stops.remove(index);
            settings.setOpacityStops(stops.toArray(new OpacityStopInfo[] {}));
        }

        notifyChanged();
    }

    /**
     * Removes the color stop.
     * 
     * @param stop Color stop to remove.
     */
    public final void removeColorStop(PenStyle stop) {
        // Matching is by color, width and opacity values. If nothing matches, nothing is removed,
        // but a change is still raised.
        int index = indexOfColorStop(stop);

        if (index >= 0) {
            java.util.List<PenStyle> stops = new ArrayList<PenStyle>();
            Collections.addAll(stops, settings.getColorStops());

            // A gradient keeps at least one color stop. Removing the only one throws
            // PsdImageException.
            if (stops.size() <= 1) {
                throw new PsdImageException("You can't remove last color point");
            }

            stops.remove(index);
            settings.setColorStops(stops.toArray(new PenStyle[] {}));
        }

        notifyChanged();
    }

    /**
     * Sets the source of descriptor for current settings item.
     * 
     * @param source The source of descriptor for current settings item.
     */
    public final void setDescriptor(DescriptorItem2 source) {
        settings.attach(source);
    }

    private void notifyChanged() {
        // Reads the handler into a local before the null check, then invokes that same reference.
        EventHandler2<EventArgs2> onChange = this.changeNotifier;
        if (onChange != null) {
            onChange.invoke(this, EventArgs2.Empty);
        }

        // FillBase's onChanged runs after the event handlers, on every notification.
        onChanged();
    }

    private int indexOfColorStop(PenStyle stop) {
        PenStyle[] stops = settings.getColorStops();
        for (int i = 0; i < stops.length; i++) {
            PenStyle item = stops[i];
            // Compares color, width and opacity. A stop passed in with a null color throws when
            // its color is compared.
            if (Color.op_Equality(item.getColor(), stop.getColor()) && item.getWidth() == stop.getWidth()
                    && item.getOpacity() == stop.getOpacity()) {
                return i;
            }
        }

        return -1;
    }

    private int indexOfOpacityStop(OpacityStopInfo stop) {
        OpacityStopInfo[] stops = settings.getOpacityStops();
        for (int i = 0; i < stops.length; i++) {
            OpacityStopInfo opacityStop = stops[i];
            // Opacity is a double, so it matches within 0.0001. Location and midpoint must be
            // equal exactly.
            if (MathUtils.abs(opacityStop.getOpacity() - stop.getOpacity()) < 0.0001 && opacityStop.getLocation() == stop.getLocation()
                    && opacityStop.getMidpoint() == stop.getMidpoint()) {
                return i;
            }
        }

        return -1;
    }

    private void onSourceChanged() {
        notifyChanged();
    }

    /**
     * Receives change events from the wrapped settings and forwards them to the target's
     * onSourceChanged.
     */
    private static final class ChangeHandler
            extends
            com.belvovio.editor.internal.c.a.i.internal.events.WeakHandler<GradientEffect, EventArgs2> {
        public ChangeHandler(GradientEffect target) {
            super(target);
        }

        @Override
        protected void handle(GradientEffect gradientEffect, Object sender,
                EventArgs2 args) {
            gradientEffect.onSourceChanged();
        }
    }
}
