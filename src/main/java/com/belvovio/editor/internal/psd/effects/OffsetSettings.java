package com.belvovio.editor.internal.psd.effects;

import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DescriptorItem2;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.DoubleItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.NumberRecord;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public class OffsetSettings {

    private static final KeywordTable KEYS = new KeywordTable("Hrzn", "Vrtc");

    private DescriptorItem2 shape;

    /**
     * The horizontal offset
     *
     */
    private double horizontalOffset;
    /**
     * The vertical offset
     *
     */
    private double verticalOffset;

    /**
     * Parsing offset settings from dictionary
     */

    public static OffsetSettings parse(DescriptorItem2 shape) {
        OffsetSettings result = new OffsetSettings();

        for (int i = 0; i < shape.getItems().length; i++) {
            ResourceItem item = shape.getItems()[i];
            String key = item.getKey().getClassName();

            switch (KEYS.indexOf(key)) {
                case 0:
                    if (item instanceof NumberRecord) {
                        result.horizontalOffset = (double) ((NumberRecord) item).getValue();
                    }
                    if (item instanceof DoubleItem) {
                        result.horizontalOffset = ((DoubleItem) item).getValue();
                    }
                    break;
                case 1:
                    if (item instanceof NumberRecord) {
                        result.verticalOffset = (double) ((NumberRecord) item).getValue();
                    }
                    if (item instanceof DoubleItem) {
                        result.verticalOffset = ((DoubleItem) item).getValue();
                    }
                    break;
            }
        }

        result.shape = shape;
        return result;
    }

    public static DescriptorItem2 createDefault() {
        return build("Ofst", 0.0D, 0.0D, false);
    }

    public static DescriptorItem2 create(String type) {
        return build(type, 0.0D, 0.0D, false);
    }

    public static DescriptorItem2 createWithHorizontal(String type, double horizontal) {
        return build(type, horizontal, 0.0D, false);
    }

    public static DescriptorItem2 createWithOffsets(String type, double horizontal, double vertical) {
        return build(type, horizontal, vertical, false);
    }

    public static DescriptorItem2 build(String type, double horizontal, double vertical, boolean useFloat) {
        ResourceItem[] items = null;
        if (useFloat) {
            items = new ResourceItem[]{
                    DoubleItem.create(new ClassIdentifier("Hrzn"), horizontal),
                    DoubleItem.create(new ClassIdentifier("Vrtc"), vertical),
            };
        } else {
            items = new ResourceItem[]{
                    new NumberRecord(new ClassIdentifier("Hrzn"), horizontal),
                    new NumberRecord(new ClassIdentifier("Vrtc"), vertical),
            };
        }
        return new DescriptorItem2(new ClassIdentifier(type), new ClassIdentifier("Pnt "), "\u0000", items);
    }


    public final double getHorizontal() {
        return horizontalOffset;
    }


    public final void setHorizontal(double value) {
        horizontalOffset = value;
    }


    public final double getVertical() {
        return verticalOffset;
    }


    public final void setVertical(double value) {
        verticalOffset = value;
    }

    /**
     * Updating shape item with correct the horizontal and vertical values
     */
    public final void applyOffsets() {
        for (ResourceItem item : shape.getItems()) {
            String key = item.getKey().getClassName();

            switch (KEYS.indexOf(key)) {
                case 0:
                    if (item instanceof NumberRecord) {
                        ((NumberRecord) item).setValue(horizontalOffset);
                    }
                    if (item instanceof DoubleItem) {
                        ((DoubleItem) item).setValue(horizontalOffset);
                    }
                    break;
                case 1:
                    if (item instanceof NumberRecord) {
                        ((NumberRecord) item).setValue(verticalOffset);
                    }
                    if (item instanceof DoubleItem) {
                        ((DoubleItem) item).setValue(verticalOffset);
                    }
                    break;
            }
        }
    }


    public final DescriptorItem2 copy() {
        return createWithOffsets("Ofst", horizontalOffset, verticalOffset);
    }

}
