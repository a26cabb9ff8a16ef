/*
 * Holds a mutable stroke made of an int weight, an int opacity and a FillValue brush. There is no
 * constructor, so these start at 0, 0 and null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.stroke2;

import com.belvovio.editor.internal.c.a.pd.internal.fill.FillValue;

public class StrokeSettings {
    public final int getWeight() {

        return this.weight;
    }


    public final void setWeight(int value) {

        this.weight = value;
    }

    public final FillValue getBrush() {

        return this.brush;
    }


    /**
     * The reference is stored without copying, so later changes to that FillValue show through
     * getBrush.
     */
    public final void setBrush(FillValue value) {

        this.brush = value;
    }

    public final int getOpacity() {

        return this.opacity;
    }


    public final void setOpacity(int value) {

        this.opacity = value;
    }

    private int weight;

    private FillValue brush;

    private int opacity;

}
