/*
 * Implements a gradient fill setting whose properties live in a delegate, and adds editing of
 * color and opacity stops. Each stop edit copies the delegate's array into a list, changes the
 * list and writes a new array back. Removals find a stop by its values rather than by reference,
 * and refuse to empty the list. Changes are reported by notifyChanged2, which raises changeEvent
 * and then notifyChanged, and createDefaultItems builds a new list of default keyed descriptors
 * for a gradient.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.GradientMapResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.GradientFill;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.PhaseResourceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.TransparencyStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events.ChangeEventSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events.ChangeHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill.GradientSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill.ObservableSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill.SettingsAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Facade over gradient settings: every property read and write goes to the delegate, which is
 * either GradientSettings or a SettingsAdapter over a GradientMapResource. Only the resource-backed
 * form forwards the delegate's changes to this gradient's own change event.
 */
public class Gradient extends GradientBase implements DrawingSettings {
    private final ObservableSettings delegate;
    public final ChangeEventSource<ChangeEvent> changeEvent = new ChangeEventSource<ChangeEvent>();
    /**
     * Field initializers run in textual order, so changeEvent already exists when this action is
     * derived from it; the same action is reused by every notifyChanged2 call.
     */
    private final DeferredAction<ChangeEvent> changeListener = changeEvent.createDeferredAction();

    /**
     * No ChangeForwarder is registered here, so events come only from the stop add/remove methods
     * that call notifyChanged2.
     */
    public Gradient() {
        delegate = new GradientSettings();
    }

    /**
     * Registers a ChangeForwarder on the adapter, so each change it reports goes through
     * onChildChanged and reaches this gradient's listeners.
     */
    Gradient(GradientMapResource resource) {
        delegate = new SettingsAdapter(resource);
        delegate.changeSource.add(new ChangeForwarder(this));
    }

    public static Gradient fromResource(GradientMapResource resource) {
        return new Gradient(resource);
    }

    @Override
    public final Color2 getColor() {
        return delegate.getColor();
    }

    @Override
    public final void setColor(Color2 value) {
        delegate.setColor(value);
    }

    @Override
    public final boolean isEnabled() {
        return delegate.isEnabled();
    }

    @Override
    public final void setEnabled(boolean value) {
        delegate.setEnabled(value);
    }

    @Override
    public final boolean isLocked() {
        return delegate.isLocked();
    }

    @Override
    public final void setLocked(boolean value) {
        delegate.setLocked(value);
    }

    @Override
    public final boolean isHidden() {
        return delegate.isHidden();
    }

    @Override
    public final void setHidden(boolean value) {
        delegate.setHidden(value);
    }

    @Override
    public final double getAngle() {
        return delegate.getAngle();
    }

    @Override
    public final void setAngle(double value) {
        delegate.setAngle(value);
    }

    @Override
    public final int getScale() {
        return delegate.getScale();
    }

    @Override
    public final void setScale(int value) {
        delegate.setScale(value);
    }

    @Override
    public final int getResolution() {
        return delegate.getResolution();
    }

    @Override
    public final void setResolution(int value) {
        delegate.setResolution(value);
    }

    @Override
    public final String getTitle() {
        return delegate.getTitle();
    }

    @Override
    public final void setTitle(String value) {
        delegate.setTitle(value);
    }

    @Override
    public final double getOffsetX() {
        return delegate.getOffsetX();
    }

    @Override
    public final void setOffsetX(double value) {
        delegate.setOffsetX(value);
    }

    @Override
    public final double getOffsetY() {
        return delegate.getOffsetY();
    }

    @Override
    public final void setOffsetY(double value) {
        delegate.setOffsetY(value);
    }

    /**
     * Returns GRADIENT and a count of 1 whichever delegate is in use.
     */
    @Override
    public int getFillType() {
        return FillType.GRADIENT;
    }

    @Override
    public int getCount() {
        return 1;
    }

    /**
     * Stops are read and written as whole arrays through the delegate, and the stop editing
     * methods below rely on that.
     */
    @Override
    public final ColorStop[] getEffects() {
        return delegate.getEffects();
    }

    @Override
    public final void setEffects(ColorStop[] colorStops) {
        delegate.setEffects(colorStops);
    }

    @Override
    public final TransparencyStopData[] getMarkers() {
        return delegate.getMarkers();
    }

    @Override
    public final void setMarkers(TransparencyStopData[] value) {
        delegate.setMarkers(value);
    }

    /**
     * Builds a new list on each call, in a fixed order: a black RGB descriptor, the default
     * GradientFill descriptor, a double set to 90.0, an enum built from style key 0, three
     * booleans set to false, true and false, and the PhaseResourceFactory item.
     */
    public static ObjectList<KeyedResource> createDefaultItems() {
        ObjectList<KeyedResource> items = new ObjectList<KeyedResource>();
        items.addItem(PsdEffectDescriptors.createRgbDescriptor((byte) 0, (byte) 0, (byte) 0));
        items.addItem(GradientFill.createDefaultDescriptor());
        DoubleValue angle = new DoubleValue(new ClassId("Angl"));
        angle.setValue(90.0);
        items.addItem(angle);

        items.addItem(new EnumValue(new ClassId("Type"), new ClassId("GrdT"), PsdEffectDescriptors.toStyleKey(0)));

        // One variable is reused for the three boolean items, but each gets a new BooleanValue
        // before being added, so the list holds three distinct objects.
        BooleanValue value;
        value = new BooleanValue(new ClassId("Rvrs"));
        value.setValue(false);
        items.addItem(value);

        value = new BooleanValue(new ClassId("Dthr"));
        value.setValue(true);
        items.addItem(value);

        value = new BooleanValue(new ClassId("Algn"));
        value.setValue(false);
        items.addItem(value);

        items.addItem(PhaseResourceFactory.create());

        return items;
    }

    /**
     * Appends a new stop after the existing ones, with descriptor type 2, black color, location
     * 4096 and median point 50. The values are set after the stop joins the local list but before
     * setEffects, so the delegate receives the finished stop.
     */
    public final GradientStop addColorStop() {
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.ColorStop descriptor =
                new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.ColorStop();
        descriptor.setType(2);

        ColorStop[] colorStops = delegate.getEffects();
        List<ColorStop> list = new ArrayList<ColorStop>();
        Collections.addAll(list, colorStops);
        GradientStop stop = new GradientStop(descriptor);
        list.add(stop);

        stop.setColor(Color2.getBlack());
        stop.setLocation(4096);
        stop.setMedianPoint(50);

        delegate.setEffects(list.toArray(new ColorStop[0]));
        return stop;
    }

    /**
     * Appends an opacity stop with opacity 100.0, location 4096 and midpoint 50, writes the array
     * back, and then raises the change notification.
     */
    public final OpacityStop addOpacityStop() {
        TransparencyStop descriptor = new TransparencyStop();

        TransparencyStopData[] opacityStops = delegate.getMarkers();

        List<TransparencyStopData> list = new ArrayList<TransparencyStopData>();
        Collections.addAll(list, opacityStops);
        OpacityStop stop = new OpacityStop(descriptor);
        list.add(stop);

        stop.setOpacity(100.0);
        stop.setLocation(4096);
        stop.setMidpoint(50);

        delegate.setMarkers(list.toArray(new TransparencyStopData[0]));
        notifyChanged2();
        return stop;
    }

    /**
     * Removes the first stop that matches by value, so a different object with the same values
     * also matches. For example, with markers at (100, 0, 50) and (50, 4096, 50), a stop of
     * (50.00005, 4096, 50) removes index 1 and leaves one marker.
     */
    public final void removeOpacityStop(TransparencyStopData stop) {
        int index = indexOfOpacityStop(stop);
        if (index >= 0) {
            List<TransparencyStopData> list = new ArrayList<TransparencyStopData>();
            Collections.addAll(list, delegate.getMarkers());

            // Checked only after a match is found, so asking to remove an unknown stop from a
            // one-stop list does not throw.
            if (list.size() <= 1)
                throw new InvalidDescriptorException("You can't remove last transparency point");

            list.remove(index);

            delegate.setMarkers(list.toArray(new TransparencyStopData[0]));
        }
        notifyChanged2();
    }

    /**
     * Applies the same removal rule to color stops, matching on Color2 equality, location and
     * median point.
     */
    public final void removeColorStop(ColorStop stop) {
        int index = indexOfColorStop(stop);
        if (index >= 0) {
            List<ColorStop> list = new ArrayList<ColorStop>();
            Collections.addAll(list, delegate.getEffects());

            if (list.size() <= 1)
                throw new InvalidDescriptorException("You can't remove last color point");

            list.remove(index);

            delegate.setEffects(list.toArray(new ColorStop[0]));
        }
        notifyChanged2();
    }

    public final void setEntry(StructuredObject entry) {
        delegate.applyOptions(entry);
    }

    /**
     * Raises changeEvent through the deferred action with the shared ChangeEvent.Empty argument
     * first, and then calls notifyChanged.
     */
    private void notifyChanged2() {
        if (changeListener != null) {
            changeListener.execute(this, ChangeEvent.Empty);
        }
        notifyChanged();
    }

    /**
     * Returns the index of the first stop with equal color, location and median point, or -1 if
     * none matches; when two stops hold identical values, the lower index is returned.
     */
    private int indexOfColorStop(ColorStop stop) {
        ColorStop[] colorStops = delegate.getEffects();
        for (int i = 0, colorStopsLength = colorStops.length; i < colorStopsLength; i++) {
            ColorStop instance = colorStops[i];
            if (Color2.op_Equality(instance.getColor(), stop.getColor())
                    && instance.getLocation() == stop.getLocation()
                    && instance.getMedianPoint() == stop.getMedianPoint())

                return i;
        }

        return -1;
    }

    private int indexOfOpacityStop(TransparencyStopData stop) {
        TransparencyStopData[] opacityStops = delegate.getMarkers();
        for (int i = 0, colorStopsLength = opacityStops.length; i < colorStopsLength; i++) {
            TransparencyStopData instance = opacityStops[i];
            // Opacity is a floating-point value, so it is compared within 0.0001 instead of with
            // ==.
            if (ExtendedMath.abs(instance.getOpacity() - stop.getOpacity()) < 0.0001
                    && instance.getLocation() == stop.getLocation()
                    && instance.getMidpoint() == stop.getMidpoint())

                return i;
        }

        return -1;
    }

    /**
     * Called by ChangeForwarder whenever the resource-backed delegate reports a change.
     */
    private void onChildChanged() {
        notifyChanged2();
    }

    /**
     * Holds the gradient as its context and turns each delegate event into onChildChanged,
     * ignoring the sender and the event arguments.
     */
    private final static class ChangeForwarder
            extends ChangeHandler<Gradient, ChangeEvent> {
        public ChangeForwarder(Gradient context) {
            super(context);
        }

        @Override
        protected void handle(Gradient context, Object sender, ChangeEvent eventArgs) {
            context.onChildChanged();
        }
    }
}
