package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.BooleanItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.EnumTypeItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.NumberRecord;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.psd.effects.GradientFill;
import com.belvovio.editor.internal.psd.effects.OffsetSettings;
import com.belvovio.editor.internal.c.a.i.internal.colors.ColorStop;
import com.belvovio.editor.internal.c.a.i.internal.colors.OpacityStop;
import com.belvovio.editor.internal.c.a.i.internal.colors.OpacityStopInfo;
import com.belvovio.editor.internal.c.a.i.internal.colors.PsdColorDescriptors;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PenStyle;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Gradient element. buildItems turns the fields into descriptor items, and both getLength and
 * writeData use it, so size and output come from the same list.
 */
public class GradientSettings extends ElementRecord
{
    private static final double EPSILON = 1e-4;
    private static final int DEFAULT_MIDPOINT = 50;
    /**
     * Used both as the default interpolation and as the location of the last default stop.
     */
    private static final int DEFAULT_INTERVAL = 4096;
    public static final int DEFAULT_SCALE = 100;
    public static final int GRADIENT_TYPE_ID = 0x4764466C;

    private double interval;
    private int scale;
    private double angle;
    private PenStyle[] colorStops;
    private OpacityStopInfo[] opacityStops;
    /**
     * dataSize is recomputed only while this flag is set; setters that set it force a rebuild on
     * the next getLength call.
     */
    private boolean dirty;
    private String name;
    private OffsetSettings randomSettings;
    private int dataSize;

    private final List<ResourceItem> extraItems = new List<>();
    private Color fillColor = new Color();

    private int gradientType;
    private boolean reverse;
    private boolean dither;
    private boolean alignment;

    public GradientSettings()
    {
        dirty = true;
        interval = DEFAULT_INTERVAL;
        scale = DEFAULT_SCALE;
        name = "Gradient\0";
        randomSettings = new OffsetSettings();
        colorStops = createDefaultColorStops();
        opacityStops = createDefaultOpacityStops();
    }

    public final Color getFillColor()
    {
        return fillColor.Clone();
    }

    public final void setFillColor(Color value)
    {
        fillColor = value.Clone();
    }

    @Override
    public int getSignature()
    {
        return 943868237;
    }

    @Override
    public int getId()
    {
        return GRADIENT_TYPE_ID;
    }

    @Override
    public int getLength()
    {
        if (dirty)
        {
            List<ResourceItem> items = buildItems();
            // Fixed bytes written before the items, counted together with the item data lengths.
            int length = 4;
            length += 6;
            length += 8;
            length += 4;

            for (ResourceItem item : items)
            {
                length += item.getDataLength();
            }

            dataSize = AlignmentUtil.alignUp(length);
            dirty = false;
        }
        return dataSize;
    }

    @Override
    public int getSize()
    {
        return 6;
    }

    public final double getAngle()
    {
        return angle;
    }

    public final void setAngle(double value)
    {
        // Both limits are inclusive; -180 and 180 are accepted.
        if (value < -180 || value > 180)
        {
            throw new InvalidValueException("Angle must be in range from -180 to 180");
        }

        angle = value;
    }

    public final double getRoughness()
    {
        // Roughness and maximum live in randomSettings. After setRandomSettings(null), these
        // accessors fail, while buildItems skips the null.
        return randomSettings.getHorizontal();
    }

    public final void setRoughness(double value)
    {
        randomSettings.setHorizontal(value);
    }

    public final double getMaximum()
    {
        return randomSettings.getVertical();
    }

    public final void setMaximum(double value)
    {
        randomSettings.setVertical(value);
    }

    public final int getGradientType()
    {
        return gradientType;
    }

    public final void setGradientType(int value)
    {
        gradientType = value;
    }

    public final PenStyle[] getColorStops()
    {
        return colorStops;
    }

    public final void setColorStops(PenStyle[] value)
    {
        colorStops = value;
        dirty = true;
    }

    public final OpacityStopInfo[] getOpacityStops()
    {
        return opacityStops;
    }

    public final void setOpacityStops(OpacityStopInfo[] value)
    {
        opacityStops = value;
        dirty = true;
    }

    public final String getName()
    {
        return name;
    }

    public final void setName(String value)
    {
        name = value;
        dirty = true;
    }

    public final double getInterval()
    {
        return interval;
    }

    public final void setInterval(double value)
    {
        // Zero as well as negative values is rejected.
        if (value <= 0)
        {
            throw new InvalidValueException("Gradient interval can not be less than 0. Default value is 4096");
        }

        interval = value;
    }

    public final int getScale()
    {
        return scale;
    }

    public final void setScale(int value)
    {
        // Both limits are inclusive.
        if (value < 1 || value > 1000)
        {
            throw new InvalidValueException("Scale must be in range from 1 to 1000.");
        }

        scale = value;
    }

    public final boolean isReverse()
    {
        return reverse;
    }

    public final void setReverse(boolean value)
    {
        reverse = value;
    }

    public final boolean isDither()
    {
        return dither;
    }

    public final void setDither(boolean value)
    {
        dither = value;
    }

    public final boolean isAlignment()
    {
        return alignment;
    }

    public final void setAlignment(boolean value)
    {
        alignment = value;
    }

    public final OffsetSettings getRandomSettings()
    {
        return randomSettings;
    }

    public final void setRandomSettings(OffsetSettings value)
    {
        randomSettings = value;
        dirty = true;
    }

    @Override
    public void writeData(StreamContainer stream, int longVersion)
    {
        writeBlock(stream);

        // Recorded after writeBlock so writePadding aligns the payload from its own start.
        long start = stream.getPosition();
        stream.write(ByteConverter2.getBytes(16));
        PsdIoHelper.writeUnicodeString(stream, "\0");

        ClassIdentifier descriptor = new ClassIdentifier("null");
        descriptor.writeTo(stream);

        // Rebuilt on every write so current field values are emitted.
        List<ResourceItem> items = buildItems();

        int length = items.size();
        stream.write(ByteConverter2.getBytes(length));
        for (int i = 0; i < length; i++)
        {
            items.get_Item(i).writeTo(stream);
        }

        AlignmentUtil.writePadding(stream, start);
    }

    public final void addItem(ResourceItem item)
    {
        extraItems.addItem(item);
    }

    /**
     * Default ramp: white at location 0 to black at 4096, midpoint 50.
     */
    public static PenStyle[] createDefaultColorStops()
    {
        return new PenStyle[]
                {
                        ColorStop.create(Color.getWhite(), 0, DEFAULT_MIDPOINT),
                        ColorStop.create(Color.getBlack(), DEFAULT_INTERVAL, DEFAULT_MIDPOINT)
                };
    }

    /**
     * Default opacity: 100 at location 0 down to 0 at 4096, midpoint 50.
     */
    public static OpacityStopInfo[] createDefaultOpacityStops()
    {
        return new OpacityStopInfo[]
                {
                        OpacityStop.create(100.0, 0, DEFAULT_MIDPOINT),
                        OpacityStop.create(0.0, DEFAULT_INTERVAL, DEFAULT_MIDPOINT)
                };
    }

    private List<ResourceItem> buildItems()
    {
        GradientFill gradientFill = new GradientFill();
        gradientFill.setColorStopsFromPenStyles(colorStops);
        gradientFill.setOpacityStopsFromInfos(opacityStops);
        gradientFill.setName(name);
        gradientFill.setColorModel("CstS");
        gradientFill.setInterpolation(interval);

        List<ResourceItem> list = new List<>();
        // Rvrs and Dthr are emitted only when true; absence stands for false.
        if (reverse)
        {
            list.addItem(BooleanItem.create(new ClassIdentifier("Rvrs"), reverse));
        }

        if (dither)
        {
            list.addItem(BooleanItem.create(new ClassIdentifier("Dthr"), dither));
        }

        // These four items are always emitted, in this order.
        list.addRange(new ResourceItem[]{
                new EnumTypeItem(new ClassIdentifier("Type"),
                        new ClassIdentifier("GrdT"),
                        PsdColorDescriptors.toStyleKey(gradientType)),
                BooleanItem.create(new ClassIdentifier("Algn"), alignment),
                gradientFill.toDescriptor(),
                new NumberRecord(new ClassIdentifier("Angl"), angle, 591490663)});

        // Scl is omitted at the default of 100.
        if (scale != DEFAULT_SCALE)
        {
            NumberRecord sclRecord = new NumberRecord(new ClassIdentifier("Scl "));
            sclRecord.setValue((double)scale);
            list.addItem(sclRecord);
        }

        // Written only when both components exceed EPSILON in magnitude. Horizontal 0.5 with
        // vertical 0 is therefore omitted.
        if (randomSettings != null
                && MathUtils.abs(randomSettings.getHorizontal()) > EPSILON
                && MathUtils.abs(randomSettings.getVertical()) > EPSILON)
        {
            list.addItem(randomSettings.copy());
        }

        // Items from addItem are appended last, in insertion order.
        for (ResourceItem extraItem : extraItems)
        {
            list.addItem(extraItem);
        }

        return list;
    }
}
