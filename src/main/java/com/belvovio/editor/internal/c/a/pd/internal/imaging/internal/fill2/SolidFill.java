/*
 * Holds the color of a solid fill and keeps it in step with a structured descriptor. setFillEntity
 * stores the descriptor and reads the color from its color item. applyColorToEntity writes the
 * current color's RGB back into that same item. setFillEntity must run first because
 * applyColorToEntity iterates the stored descriptor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Solid fill for an image.
 */
public class SolidFill extends GradientBase implements ColorSource {

    private Color2 color = new Color2();
    private StructuredObject fillEntity;
    /**
     * Items whose key name gives 0 from this table lookup are treated as the color item in both
     * directions.
     */
    private static final KeywordTable colorKey = new KeywordTable("Clr ");

    private SolidFill() {
    }

    public static SolidFill create() {
        return new SolidFill();
    }

    /**
     * Gets the fill color.
     *
     * @return The fill color.
     */
    @Override
    public final Color2 getColor() {
        return color;
    }

    /**
     * Sets the fill color.
     *
     * @param value The fill color.
     */
    @Override
    public final void setColor(Color2 value) {
        // Listeners are notified only when the color actually changes; setting an equal color does
        // nothing.
        if (Color2.op_Inequality(color, value)) {
            value.CloneTo(color);
            notifyChanged();
        }
    }

    @Override
    public int getFillType() {
        return FillType.COLOR;
    }

    public final void applyColorToEntity() {
        for (KeyedResource item : fillEntity.getItems()) {
            String itemKey = item.getKey().getName();
            if (colorKey.lookup(itemKey) == 0) {
                // The color item's first three children are cast to DoubleValue and taken as R, G
                // and B. The & 0xff mask keeps only the low 8 bits, so each channel is written in
                // the range 0..255.
                StructuredObject so = (StructuredObject) item;
                ((DoubleValue) so.getItems()[0]).setValue(color.getR() & 0xff);
                ((DoubleValue) so.getItems()[1]).setValue(color.getG() & 0xff);
                ((DoubleValue) so.getItems()[2]).setValue(color.getB() & 0xff);
            }
        }
    }

    public final void setFillEntity(KeyedResource entity) {
        // An entity that is not a StructuredObject fails here with a ClassCastException.
        this.fillEntity = (StructuredObject) entity;
        for (KeyedResource item : fillEntity.getItems()) {
            String itemKey = item.getKey().getName();
            if (colorKey.lookup(itemKey) == 0) {
                // If several items match, the last one read sets the color.
                PsdEffectDescriptors.readColor((StructuredObject) item).CloneTo(color);
            }
        }
    }
}
