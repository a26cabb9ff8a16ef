package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.IntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events.ChangeEventSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.PsdEffectDescriptors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * One color stop of a gradient descriptor ("Clrt": color, stop type, location and midpoint), the
 * color counterpart of TransparencyStop.
 */
public class ColorStop implements com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorStop
{
    private static final KeywordTable KEYWORDS = new KeywordTable("Clr ", "Type", "Lctn", "Mdpn", "UsrS");

    /**
     * The dispatcher of the color stop's change events, as in TransparencyStop.
     */
    public final ChangeEventSource<ChangeEvent> dispatcher = new ChangeEventSource<ChangeEvent>();

    private final DeferredAction<ChangeEvent> deferredAction = dispatcher.createDeferredAction();
    private Color2 color = new Color2();
    private int location;
    private int midpoint;
    private int type;

    public ColorStop()
    {
    }

    @Override
    public final Color2 getColor()
    {
        return this.color;
    }

    @Override
    public final void setColor(Color2 value)
    {
        this.color = value.Clone();
        notifyChanged();
    }

    @Override
    public final int getLocation()
    {
        return this.location;
    }

    @Override
    public final void setLocation(int value)
    {
        this.location = value;
        notifyChanged();
    }

    @Override
    public final int getMedianPoint()
    {
        return this.midpoint;
    }

    @Override
    public final void setMedianPoint(int value)
    {
        this.midpoint = value;
        notifyChanged();
    }

    public final void setType(int value)
    {
        this.type = value;
    }

    public static ColorStop fromDescriptor(StructuredObject descriptor)
    {
        ColorStop res = new ColorStop();
        for (KeyedResource value : descriptor.getItems())
        {
            switch (KEYWORDS.indexOf(value.getKey().getName()))
            {
                case 0:
                    res.setColor(PsdEffectDescriptors.readColor((StructuredObject) value));
                    break;
                case 1:
                    res.type = parseType((EnumValue) value);
                    break;
                case 2:
                    res.location = ((IntegerValue) value).getValue();
                    break;
                case 3:
                    res.midpoint = ((IntegerValue) value).getValue();
                    break;
            }
        }

        return res;
    }

    public static KeyedResource create(Color2 color, int location)
    {
        return create(color, location, 50);
    }

    public static KeyedResource create(Color2 color, int location, int midpoint)
    {
        return new StructuredObject(
                new ClassId("VlLs"),
                new ClassId("Clrt"),
                "\u0000", new KeyedResource[]
                {
                        PsdEffectDescriptors.createRgbDescriptor(color.getR(), color.getG(), color.getB()),
                        new EnumValue(new ClassId("Type"), new ClassId("Type"), new ClassId("UsrS")),
                        IntegerValue.create(new ClassId("Lctn"), location),
                        IntegerValue.create(new ClassId("Mdpn"), midpoint)
                });
    }

    /**
     * Only the user-color stop type "UsrS" is known; it is type 2.
     */
    private static int parseType(EnumValue value)
    {
        if (KEYWORDS.indexOf(value.getEnumName().getName()) == 4)
        {
            return 2;
        }

        throw new InvalidDescriptorException("Unknown color type");
    }

    private void notifyChanged()
    {
        DeferredAction<ChangeEvent> action = this.deferredAction;
        if (action != null)
            action.execute(this, ChangeEvent.Empty);
    }
}
