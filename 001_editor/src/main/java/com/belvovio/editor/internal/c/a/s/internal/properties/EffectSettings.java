/*
 * Adds effect data to a record passed through BaseRecord: four flags read from separate bits of
 * the flags, and a style, amount, distance and Array2 colour that live only in this object.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.dotnet.System.Array2;

public class EffectSettings extends BaseRecord {

    public EffectSettings(PropertyRecord propertyRecord) {
        super(propertyRecord);
    }

    /**
     * Bit 15, mask 0x8000; when it is set the short flags are negative, but widening to int keeps
     * that bit, so the comparison still gives true.
     */
    public final boolean isShadow() {
        return this.testBit(15);
    }

    public final boolean isGlow() {
        return this.testBit(14);
    }

    public final boolean isReflection() {
        return this.testBit(13);
    }

    /**
     * Bit 11, mask 0x0800; flags 0xC800 make this, isShadow and isGlow true.
     */
    public final boolean isSoft() {
        return this.testBit(11);
    }

    private int style;

    public final int getStyle() {
        return this.style;
    }

    public final void setStyle(int value) {
        this.style = value;
    }

    private float amount;

    public final float getAmount() {
        return this.amount;
    }

    public final void setAmount(float value) {
        this.amount = value;
    }

    private int distance;

    public final int getDistance() {
        return this.distance;
    }

    public final void setDistance(int value) {
        this.distance = value;
    }

    private Array2 color;

    public final Array2 getColor() {
        return this.color;
    }

    /**
     * Stored by reference, not copied.
     */
    public final void setColor(Array2 value) {
        this.color = value;
    }
}
