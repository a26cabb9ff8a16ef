package com.belvovio.editor.internal.c.a.i.internal.properties;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.internal.colors.OpacityStopInfo;
import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;
import com.belvovio.editor.internal.c.a.i.internal.core.EventHandler2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.curves2.GradientSettings;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.psd.effects.ColorStop;
import com.belvovio.editor.internal.psd.effects.OpacityEffect;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.events.WeakHandler;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PenStyle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Gradient fill settings that raise a change notification only when a setter actually changes a
 * value. Setting the current value again does nothing and fires no event.
 */
public class GradientFill extends ChangeNotifyingProperties {

    private Color fillColor;
    private boolean wrapped;
    private boolean rotateWithShape;
    private boolean mirrored;
    private double angle;
    private int scale;
    private int offset;
    private double focusX;
    private double focusY;
    private PenStyle[] colorStops;
    private OpacityStopInfo[] alphaStops;
    private final com.belvovio.editor.internal.psd.effects.GradientFill stopCollections;
    private String name;
    /**
     * One handler instance is shared by every stop, so the unsubscribe methods remove exactly the
     * handler that the subscribe methods added.
     */
    private final EventHandler2<EventArgs2> changeHandler = new StopsChangeHandler(this);

    public GradientFill() {
        this.fillColor = new Color();
        stopCollections = new com.belvovio.editor.internal.psd.effects.GradientFill();
        scale = 100;
        // The default name already ends in '\0'. setName stores its argument as given and adds no
        // terminator.
        name = "Gradient\0";
        colorStops = GradientSettings.createDefaultColorStops();
        alphaStops = GradientSettings.createDefaultOpacityStops();
    }

    @Override
    public Color getColor() {
        return fillColor;
    }

    @Override
    public void setColor(Color fillColor) {
        // The comparison comes first so an equal color raises no notification. The incoming color
        // is copied into the held instance, so fillColor keeps its identity.
        if (Color.op_Equality(this.fillColor, fillColor))
            return;

        this.fillColor = fillColor.Clone();
        notifyChanged();
    }

    @Override
    public boolean isDithered() {
        return wrapped;
    }

    @Override
    public void setDithered(boolean wrapped) {
        if (this.wrapped == wrapped)
            return;

        this.wrapped = wrapped;
        notifyChanged();
    }

    @Override
    public boolean isAligned() {
        return rotateWithShape;
    }

    @Override
    public void setAligned(boolean rotateWithShape) {
        if (this.rotateWithShape == rotateWithShape)
            return;

        this.rotateWithShape = rotateWithShape;
        notifyChanged();
    }

    @Override
    public boolean isReversed() {
        return mirrored;
    }

    @Override
    public void setReversed(boolean mirrored) {
        if (this.mirrored == mirrored)
            return;

        this.mirrored = mirrored;
        notifyChanged();
    }

    @Override
    public double getAngle() {
        return angle;
    }

    @Override
    public void setAngle(double angle) {
        if (this.angle == angle)
            return;

        // The equality check runs before the range check, so setting the current angle again never
        // throws. Both ends are inclusive: -180 and 180 are accepted.
        if (angle < -180 || angle > 180)
            throw new InvalidValueException("Angle must be in range from -180.0 to 180.0");

        this.angle = angle;
        notifyChanged();
    }

    @Override
    public int getScale() {
        return scale;
    }

    @Override
    public void setScale(int scale) {
        if (this.scale == scale)
            return;
        
        // Both bounds are inclusive. The constructor starts the scale at 100.
        if (scale < 1 || scale > 1000) {
            throw new InvalidValueException("Scale must be in range from 1 to 1000.");
        }

        this.scale = scale;
        notifyChanged();
    }

    @Override
    public int getGradientType() {
        return offset;
    }

    @Override
    public void setGradientType(int offset) {
        // Any int is accepted here; there is no range check.
        if (this.offset == offset)
            return;

        this.offset = offset;
        notifyChanged();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        if (StringHelper.areEqual(this.name, name))
            return;

        this.name = name;
        notifyChanged();
    }

    /**
     * Rebuilds both stop lists from the current arrays and writes them, together with the name,
     * into the descriptor. The opacity list is built before the color list. resourceItem must be a
     * DescriptorItem2, or the cast throws ClassCastException.
     */
    @Override
    public void attach(ResourceItem resourceItem) {
        stopCollections.setOpacityStops(createAlphaList(alphaStops));
        stopCollections.setColorStops(createColorList(colorStops));
        stopCollections.setName(name);
        DescriptorItem2 descriptior = (DescriptorItem2) resourceItem;
        stopCollections.fillDescriptor(descriptior);
    }

    @Override
    public double getOffsetX() {
        return focusX;
    }

    @Override
    public void setOffsetX(double focusX) {
        if (this.focusX == focusX)
            return;

        this.focusX = focusX;
        notifyChanged();
    }

    @Override
    public double getOffsetY() {
        return focusY;
    }

    @Override
    public void setOffsetY(double focusY) {
        if (this.focusY == focusY)
            return;

        this.focusY = focusY;
        notifyChanged();
    }

    @Override
    public final int getKind() {
        return 1;
    }

    @Override
    public PenStyle[] getColorStops() {
        return colorStops;
    }

    @Override
    public void setColorStops(PenStyle[] value) {
        // The array is stored by reference and no change is raised. The new stops reach a
        // descriptor only on the next attach.
        colorStops = value;
    }

    @Override
    public OpacityStopInfo[] getOpacityStops() {
        return alphaStops;
    }

    @Override
    public void setOpacityStops(OpacityStopInfo[] value) {
        alphaStops = value;
    }

    /**
     * When stopCollections already holds a list, that same list is cleared and refilled. The old
     * stops are unsubscribed first, so dropped stops stop forwarding changes. Every new stop gets
     * stop type 2. A null element in value throws NullPointerException.
     */
    private List<ColorStop> createColorList(PenStyle[] value) {
        unsubscribeColorStops();

        List<ColorStop> list = stopCollections.getColorStops();
        if (list == null) {
            list = new List<ColorStop>();
        }

        list.clear();
        for (final PenStyle style : value) {
            ColorStop s = new ColorStop();
            s.setColor(style.getColor());
            s.setWidth(style.getWidth());
            s.setOpacity(style.getOpacity());
            s.setOpacity3(2);

            list.addItem(s);
        }

        subscribeColorStops();
        return list;
    }

    private void unsubscribeColorStops() {

        if (stopCollections.getColorStops() == null)
            return;

        Iterator<ColorStop> stops = stopCollections.getColorStops().iterator();
        try {
            while (stops.hasNext()) {
                stops.next().changes
                    .remove(changeHandler);
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable. Plain Java iterators
            // are left alone.
            if (TypeHelper.implementsType(stops, IDisposable.class)) {
                ((IDisposable) stops).dispose();
            }
        }
    }

    private void unsubscribeAlphaStops() {

        if (stopCollections.getOpacityStops() == null)
            return;

        Iterator<OpacityEffect> stops = stopCollections.getOpacityStops().iterator();
        try {
            while (stops.hasNext()) {
                stops.next().changed
                    .remove(changeHandler);
            }
        } finally {
            if (TypeHelper.implementsType(stops, IDisposable.class)) {
                ((IDisposable) stops).dispose();
            }
        }


    }

    private void subscribeAlphaStops() {

        if (stopCollections.getOpacityStops() == null)
            return;

        Iterator<OpacityEffect> stops = stopCollections.getOpacityStops().iterator();
        try {
            while (stops.hasNext()) {
                stops.next().changed.add(changeHandler);
            }
        } finally {
            if (TypeHelper.implementsType(stops, IDisposable.class)) {
                ((IDisposable) stops).dispose();
            }
        }


    }

    private void subscribeColorStops() {

        if (stopCollections.getColorStops() == null)
            return;

        Iterator<ColorStop> stops = stopCollections.getColorStops().iterator();
        try {
            while (stops.hasNext()) {
                stops.next().changes.add(changeHandler);
            }
        } finally {
            if (TypeHelper.implementsType(stops, IDisposable.class)) {
                ((IDisposable) stops).dispose();
            }
        }
    }

    /**
     * StopsChangeHandler calls this, so an edit to any single stop is reported as a change to the
     * whole fill.
     */
    private void onStateChanged() {
        notifyChanged();
    }

    private List<OpacityEffect> createAlphaList(OpacityStopInfo[] items) {
        unsubscribeAlphaStops();

        List<OpacityEffect> list = stopCollections.getOpacityStops();
        if (list == null)
            list = new List<OpacityEffect>();

        list.clear();
        for (OpacityStopInfo info : items) {
            OpacityEffect stop = new OpacityEffect();
            stop.setAmount(info.getOpacity());
            stop.setLocation(info.getLocation());
            stop.setMidpoint(info.getMidpoint());

            list.addItem(stop);
        }

        subscribeAlphaStops();
        return list;
    }

    /**
     * Forwards change events from individual stops to the owning fill.
     */
    private static final class StopsChangeHandler
        extends WeakHandler<GradientFill, EventArgs2> {
        public StopsChangeHandler(GradientFill target) {
            super(target);
        }

        @Override
        protected void handle(GradientFill target, Object sender, EventArgs2 data) {
            target.onStateChanged();
        }
    }
}
