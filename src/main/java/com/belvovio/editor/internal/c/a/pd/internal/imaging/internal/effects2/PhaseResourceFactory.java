/*
 * Reads and builds point descriptors that hold "Hrzn" and "Vrtc" items. fromDescriptor copies x
 * and y out of an existing descriptor and keeps it, so setX or setY followed by applyValues writes
 * the changed coordinates back into those same items. The static create overloads build new
 * descriptors of class "Pnt ", with either unit-float or plain double items. copy builds a fresh
 * "Ofst" descriptor from the current values and leaves the kept descriptor untouched.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2;

import com.belvovio.editor.internal.support.internal.KeywordTable;

public class PhaseResourceFactory
{
    /**
     * Index 0 maps to x and index 1 maps to y in the switch cases of fromDescriptor and
     * applyValues.
     */
    private static final KeywordTable keywords = new KeywordTable("Hrzn", "Vrtc");
    /**
     * Assigned only by fromDescriptor; applyValues dereferences it, so an instance made with new
     * throws NullPointerException there.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject descriptor;
    private double x;
    private double y;

    public static PhaseResourceFactory fromDescriptor(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject descriptor)
    {
        PhaseResourceFactory result = new PhaseResourceFactory();
        // Keys outside the table are skipped; a coordinate whose item is neither type stays 0;
        // with duplicate keys, the last one wins.
        for (int index = 0; index < descriptor.getItems().length; index++)
        {
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource item = descriptor.getItems()[index];
            String key = item.getKey().getName();
            switch (keywords.indexOf(key))
            {
                case 0:
                    if (item instanceof com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue)
                    {
                        result.x = ((com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue)item).getValue();
                    }
                    if (item instanceof com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue)
                    {
                        result.x = ((com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue)item).getValue();
                    }
                    break;
                case 1:
                    if (item instanceof com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue)
                    {
                        result.y = ((com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue)item).getValue();
                    }
                    if (item instanceof com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue)
                    {
                        result.y = ((com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue)item).getValue();
                    }
                    break;
            }
        }

        // x and y are copies taken now; later edits to the descriptor show up only through another
        // fromDescriptor call.
        result.descriptor = descriptor;
        return result;
    }

    public static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject create()
    {
        // Defaults to key "Ofst" at the origin, in unit-float form.
        return create("Ofst", 0, 0, false);
    }

    public static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject create(String key)
    {
        return create(key, 0, 0, false);
    }

    public static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject create(String key, double x)
    {
        return create(key, x, 0, false);
    }

    public static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject create(String key, double x, double y)
    {
        return create(key, x, y, false);
    }

    public static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject create(String key, double x, double y, boolean useDoubleValues)
    {
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource[] items;
        // Double items carry no unit, while unit-float items carry the unit code 0x23506E74; in
        // both forms the items are ordered Hrzn, then Vrtc.
        if (useDoubleValues)
        {
            items = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource[]{
                    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue.create(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId("Hrzn"), x),
                    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue.create(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId("Vrtc"), y)};
        }
        else
        {
            items = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource[]{
                    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue.create(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId("Hrzn"), 0x23506E74, x),
                    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue.create(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId("Vrtc"), 0x23506E74, y)};
        }

        return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject(
                new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId(key),
                new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId("Pnt "),
                "\0",
                items);
    }

    public final double getX()
    {
        return x;
    }

    public final void setX(double x)
    {
        this.x = x;
    }

    public final double getY()
    {
        return y;
    }

    public final void setY(double y)
    {
        this.y = y;
    }

    public final void applyValues()
    {
        // Only items whose key and type both match are written; items added to the descriptor
        // under other keys are left as they are.
        for (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource item : this.descriptor.getItems())
        {
            String key = item.getKey().getName();
            switch (keywords.indexOf(key))
            {
                case 0:
                    if (item instanceof com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue)
                    {
                        ((com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue)item).setValue(this.x);
                    }
                    if (item instanceof com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue)
                    {
                        ((com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue)item).setValue(this.x);
                    }
                    break;
                case 1:
                    if (item instanceof com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue)
                    {
                        ((com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue)item).setValue(this.y);
                    }
                    if (item instanceof com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue)
                    {
                        ((com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue)item).setValue(this.y);
                    }
                    break;
            }
        }
    }

    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject copy()
    {
        // Always uses key "Ofst" and the unit-float form, whatever key and item types the kept
        // descriptor had.
        return create("Ofst", this.x, this.y);
    }
}
