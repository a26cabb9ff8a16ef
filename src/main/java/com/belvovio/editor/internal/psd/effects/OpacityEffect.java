package com.belvovio.editor.internal.psd.effects;

import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;
import com.belvovio.editor.internal.c.a.i.internal.core.EventHandler2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.IntegerItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.NumberRecord;
import com.belvovio.editor.internal.c.a.i.internal.events.ChangeSource;
import com.belvovio.editor.internal.c.a.i.internal.colors.OpacityStopInfo;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;

/**
 * Represents opacity effect part of gradient or path used to build gradient fill.
 */
public class OpacityEffect implements OpacityStopInfo {
    /**
     * Occurs when this instance has been changed.
     */
    public final ChangeSource<EventArgs2> changed = new ChangeSource<EventArgs2>();

    /**
     * The opacity percents.
     */
    private double amount;
    /**
     * Opacity location along the interpolation array.
     */
    private int location;
    /**
     * Determines the change in the rate of blending between two color stops or opacity stops.
     * Default value is 50.
     */
    private int midpoint;

    private final EventHandler2<EventArgs2> stopChangedHandler = changed.getHandler();

    private static final KeywordTable propertyKeys = new KeywordTable("Opct", "Lctn", "Mdpn");

    /**
     * Initializes a new instance of the {@link OpacityEffect} class.
     */
    public OpacityEffect() {
    }

    /**
     * Initializes a new instance of the {@link OpacityEffect} class.
     *
     * @param amount    The opacity percents.
     * @param location The opacity location along the interpolation array.
     * @param midpoint  Determines the change in the rate of blending between two color stops or opacity stops.
     */
    public OpacityEffect(double amount, int location, int midpoint) {
        this.amount = amount;
        this.location = location;
        this.midpoint = midpoint;
    }

    /**
     * Gets the opacity percents.
     *
     * @return The opacity percents.
     */
    public final double getAmount() {
        return amount;
    }

    public final void setAmount(double value) {
        if (MathUtils.abs(amount - value) < 1e-4) {
            return;
        }

        amount = value;
        notifyChanged();
    }

    /**
     * Gets the opacity percents (the amount).
     *
     * @return The opacity percents.
     */
    @Override
    public final double getOpacity() {
        return getAmount();
    }

    @Override
    public final void setOpacity(double value) {
        setAmount(value);
    }

    /**
     * Gets the opacity location along the interpolation array.
     *
     * @return The opacity location along the interpolation array.
     */
    @Override
    public final int getLocation() {
        return location;
    }

    @Override
    public final void setLocation(int value) {
        if (location == value) {
            return;
        }

        location = value;
        notifyChanged();
    }

    /**
     * Gets the value that determines the change in the rate of blending between two color stops or opacity stops.
     *
     * @return The value that determines the change in the rate of blending between two color stops or opacity stops.
     */
    @Override
    public final int getMidpoint() {
        return midpoint;
    }

    @Override
    public final void setMidpoint(int value) {
        if (midpoint == value) {
            return;
        }

        midpoint = value;
        notifyChanged();
    }

    /**
     * Creates new instance of {@link OpacityEffect} based on a descriptor.
     *
     * @param item The descriptor.
     * @return new instance of {@link OpacityEffect} based on a descriptor.
     */
    public static OpacityEffect fromDescriptor(DescriptorItem2 item) {
        OpacityEffect result = new OpacityEffect();

        for (ResourceItem entry : item.getItems()) {
            String key = (entry.getKey().getClassName());
            switch (propertyKeys.indexOf(key)) {
                case 0:
                    result.setAmount(((NumberRecord) entry).getValue());
                    break;

                case 1:
                    result.setLocation(((IntegerItem) entry).getValue());
                    break;

                case 2:
                    result.setMidpoint(((IntegerItem) entry).getValue());
                    break;
            }
        }

        return result;
    }

    /**
     * Creates a descriptor of this opacity stop as a part of a gradient, with the midpoint of 50.
     *
     * @param amount         The opacity percents.
     * @param location      The opacity location along the interpolation array.
     * @return The descriptor.
     */
    public static ResourceItem createDescriptor(double amount, int location) {
        return createDescriptorWithMidpoint(amount, location, 50);
    }

    /**
     * Creates a descriptor of an opacity stop as a part of a gradient.
     *
     * @param amount         The opacity percents.
     * @param location      The opacity location along the interpolation array.
     * @param midpoint          value determines the change in the rate of blending between two color stops or opacity stops.
     * @return The descriptor.
     */
    public static ResourceItem createDescriptorWithMidpoint(double  amount, int location, int midpoint) {
        return new DescriptorItem2(new ClassIdentifier("VlLs"),
                new ClassIdentifier("TrnS"),
                "\u0000",
                new ResourceItem[]
                        {
                                NumberRecord.create(new ClassIdentifier("Opct"), 592474723 /*#Prc*/, amount),
                                IntegerItem.create(new ClassIdentifier("Lctn"), location),
                                IntegerItem.create(new ClassIdentifier("Mdpn"), midpoint)
                        });
    }

    /**
     * Creates a descriptor of this opacity stop as a part of a gradient.
     *
     * @return The descriptor.
     */
    public final ResourceItem toDescriptor() {
        return createDescriptorWithMidpoint(amount, location, midpoint);
    }

    private void notifyChanged() {
        if (stopChangedHandler != null) {
            stopChangedHandler.invoke(this, EventArgs2.Empty);
        }
    }
}
