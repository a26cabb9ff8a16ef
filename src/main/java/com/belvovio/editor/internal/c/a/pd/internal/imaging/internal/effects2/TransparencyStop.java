package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.IntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.TransparencyStopData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events.ChangeEventSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public class TransparencyStop implements TransparencyStopData
{
    private static final KeywordTable KEYWORDS = new KeywordTable("Opct", "Lctn", "Mdpn");

    /**
     * The dispatcher of the <see cref="TransparencyStop"/> events.
     */
    public final ChangeEventSource<ChangeEvent> dispatcher = new ChangeEventSource<ChangeEvent>();

    private final DeferredAction<ChangeEvent> deferredAction = dispatcher.createDeferredAction();
    private double opacity;
    private int location;
    private int midpoint;

    public TransparencyStop()
    {

    }

    public TransparencyStop(double opacity, int location, int midpoint)
    {
        this.opacity = opacity;
        this.location = location;
        this.midpoint = midpoint;
    }

    /**
     * Gets the opacity.
     *
     * @return The opacity.
     */
    @Override
    public final double getOpacity()
    {
        return this.opacity;
    }

    /**
     * Sets the opacity.
     */
    @Override
    public final void setOpacity(double value)
    {
        if (ExtendedMath.abs(this.opacity - value) < 0.0001)
            return;
        this.opacity = value;
        notifyChanged();
    }

    /**
     * Gets the location.
     *
     * @return The location.
     */
    @Override
    public final int getLocation()
    {
        return this.location;
    }

    /**
     * Sets the location.
     */
    @Override
    public final void setLocation(int value)
    {
        if (this.location == value)
            return;
        this.location = value;
        notifyChanged();
    }

    /**
     * Gets the midpoint.
     *
     * @return The midpoint.
     */
    @Override
    public final int getMidpoint()
    {
        return this.midpoint;
    }

    /**
     * Sets the midpoint.
     */
    @Override
    public final void setMidpoint(int value)
    {
        if (this.midpoint == value)
            return;
        this.midpoint = value;
        notifyChanged();
    }

    public static TransparencyStop fromDescriptor(StructuredObject descriptor)
    {
        TransparencyStop res = new TransparencyStop();
        for (KeyedResource value : descriptor.getItems())
        {
            String key = value.getKey().getName();
            switch (KEYWORDS.indexOf(key))
            {
                case 0:
                    res.setOpacity(((UnitFloatValue) value).getValue());
                    break;
                case 1:
                    res.setLocation(((IntegerValue) value).getValue());
                    break;
                case 2:
                    res.setMidpoint(((IntegerValue) value).getValue());
                    break;
            }

        }

        return res;
    }

    public static KeyedResource create(double opacity, int location)
    {
        return create(opacity, location, 50);
    }

    public static KeyedResource create(double opacity, int location, int midpoint)
    {
        return new StructuredObject(
                new ClassId("VlLs"),
                new ClassId("TrnS"),
                "\u0000", new KeyedResource[]
                {
                        // 592474723 is the unit tag '#Prc' (percent)
                        UnitFloatValue.create(new ClassId("Opct"), 592474723, opacity),
                        IntegerValue.create(new ClassId("Lctn"), location),
                        IntegerValue.create(new ClassId("Mdpn"), midpoint)
                });
    }

    public final KeyedResource toDescriptor()
    {
        return TransparencyStop.create(opacity, location, midpoint);
    }

    private void notifyChanged()
    {
        DeferredAction<ChangeEvent> action = this.deferredAction;
        if (action != null)
            action.execute(this, ChangeEvent.Empty);
    }
}
