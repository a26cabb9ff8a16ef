package com.belvovio.editor.internal.psd.effects;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.internal.colors.PsdColorDescriptors;
import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;
import com.belvovio.editor.internal.c.a.i.internal.core.EventHandler2;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.EnumTypeItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.IntegerItem;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.events.ChangeSource;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PenStyle;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public class ColorStop implements PenStyle {
    // Fields
    private Color color = new Color();
    private int opacity;

    private int location;
    private int midpoint;

    public final ChangeSource<EventArgs2> changes = new ChangeSource<EventArgs2>();
    private final EventHandler2<EventArgs2> changeSubscription;

    // Properties
    @Override
    public final Color getColor() {
        return color;

    }

    @Override
    public final void setColor(Color value) {
        if (Color.op_Equality(color, value)) {
            return;
        }

        color = value.Clone();
        notifyChanged();
    }

    public final int getOpacity3() {
        return opacity;
    }

    public final void setOpacity3(int value) {
        if (this.opacity == value) {
            return;
        }

        this.opacity = value;
        notifyChanged();
    }

    @Override
    public final int getWidth() {
        return location;
    }

    @Override
    public final void setWidth(int value) {
        if (this.location == value) {
            return;
        }

        this.location = value;
        notifyChanged();
    }

    @Override
    public final int getOpacity() {
        return midpoint;
    }

    @Override
    public final void setOpacity(int value) {
        if (this.midpoint == value) {
            return;
        }

        this.midpoint = value;
        notifyChanged();
    }

    private static final KeywordTable colorStopKeys = new KeywordTable(
            "Clr ",
            "Type",
            "Lctn",
            "Mdpn",
            "UsrS"
    );

    public static ColorStop fromDescriptor(DescriptorItem2 stopInfo) {
        ColorStop result = new ColorStop();
        for (ResourceItem item : stopInfo.getItems()) {
            String key = item.getKey().getClassName();
            switch (colorStopKeys.indexOf(key)) {
                case 0:
                    result.setColor(PsdColorDescriptors.toColor((DescriptorItem2) item));
                    break;
                case 1:
                    result.opacity = parseColorType((EnumTypeItem) item);
                    break;
                case 2:
                    result.location = (((IntegerItem) item).getValue());
                    break;
                case 3:
                    result.midpoint = (((IntegerItem) item).getValue());
                    break;
            }
        }

        return result;
    }

    // Only the "UsrS" color type is supported; it maps to 2.
    public static int parseColorType(EnumTypeItem enumItem) {
        String keyName = enumItem.getEnumName().getClassName();
        switch (colorStopKeys.indexOf(keyName)) {
            case 4:
                return 2;
            default:
                throw new InvalidValueException("Unknown color type");
        }
    }

    public static ResourceItem toDescriptor(Color color, int location) {
        return toDescriptor(color, location, 50);
    }

    public static ResourceItem toDescriptor(Color color, int location, int midpoint) {
        return toDescriptor(color, location, midpoint, 2);
    }

    public static ResourceItem toDescriptor(Color color, int location, int midpoint, int opacity) {
        ResourceItem colorItem = PsdColorDescriptors.createRgbDescriptor(color.getR(), color.getG(), color.getB());

        ResourceItem descriptor = new DescriptorItem2(
                new ClassIdentifier("VlLs"),
                new ClassIdentifier("Clrt"),
                "\u0000",
                new ResourceItem[]{
                        colorItem,
                        new EnumTypeItem(
                                new ClassIdentifier("Type"),
                                new ClassIdentifier("Type"),
                                new ClassIdentifier(colorTypeKey(opacity))
                        ),
                        IntegerItem.create(new ClassIdentifier("Lctn"), location),
                        IntegerItem.create(new ClassIdentifier("Mdpn"), midpoint)
                }
        );

        return descriptor;
    }

    private static String colorTypeKey(int type) {
        switch (type) {
            case 2:
                return "UsrS";
            default:
                throw new InvalidValueException("Unknown color type");
        }
    }

    public final ResourceItem toDescriptor() {
        return toDescriptor(color, location, midpoint, opacity);
    }

    private void notifyChanged() {
        if (changeSubscription != null) {
            changeSubscription.invoke(this, EventArgs2.Empty);
        }
    }

    public ColorStop() {
        this.changeSubscription = changes.getHandler();
    }

    public ColorStop(Color color, int location, int midpoint, int opacity) {
        this();
        this.color = color.Clone();
        this.location = location;
        this.midpoint = midpoint;
        this.opacity = opacity;
    }
}
